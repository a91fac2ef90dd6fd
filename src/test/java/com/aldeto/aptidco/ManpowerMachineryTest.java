/*
 * Tests the Manpower & Machinery screen, opened through FormScreen with drawer id 11. Picking
 * district, ULB, year and site loads that site's record into text fields, and Save posts the
 * fields back. text and type read and write a field by id, and pickSite walks the four spinners in
 * chain order. The first test checks a seeded site's values, a blank site that saves as a new
 * record on the server, and the saved values on a later pick. The second leaves the screen while a
 * save is still pending.
 */
package com.aldeto.aptidco;

import android.view.View;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManpowerMachineryTest {

    private FormScreen screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        screen = new FormScreen(11, "Manpower & Machinery");
    }

    private String text(int id) {
        return ((TextView) screen.view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) screen.view(id)).setText(text);
    }

    /**
     * Each pick fills the next spinner, so the order matters.
     */
    private void pickSite(String year, String site) {
        screen.pick(R.id.idDistrictsSpinner, "Guntur");
        screen.pick(R.id.idULBSpinner, "Tenali");
        screen.pick(R.id.idSchemeYearSpinner, year);
        screen.pick(R.id.idSiteSpinner, site);
    }

    @Test
    public void eachSiteShowsItsOwnRecordAndAnEmptySiteSavesAsANewRecord() throws Exception {
        pickSite("2017-2018", "Tenali Site A");
        assertEquals(View.VISIBLE, screen.view(R.id.idManpowerArea).getVisibility());
        // Site A's seeded record fills the fields.
        assertEquals("480", text(R.id.idHouses));
        assertEquals("6", text(R.id.idEngineers));
        assertEquals("220", text(R.id.idLabour));
        assertEquals("Steel shortage", text(R.id.idRemarks));

        pickSite("2018-2019", "Tenali Site B");
        // Site B has no record, so the fields are empty instead of keeping site A's values.
        assertEquals("", text(R.id.idHouses));
        assertEquals("", text(R.id.idLabour));
        assertEquals("", text(R.id.idRemarks));

        // a blank form sends nothing
        screen.tap(R.id.btnSave);
        // The loading overlay stays hidden, which shows no request was made.
        assertEquals(View.GONE, screen.view(R.id.idLoadingFrame).getVisibility());

        type(R.id.idLabour, "50");
        type(R.id.idshetteringsetsAvailable, "3");
        View form = screen.fragment.getView();
        screen.tap(R.id.btnSave);
        // A successful save rebuilds the screen's view; the old view tells the wait when that has
        // happened.
        TestSupport.waitFor(() -> screen.fragment.getView() != form);
        assertEquals("Site information updated successfully.", ShadowToast.getTextOfLatestToast());

        String siteB = TestSupport.http("GET", "api/ManpowerMachinery/1002", null);
        assertTrue(siteB, siteB.contains("\"SiteId\":1002") && siteB.contains("\"NoOfLabour\":50"));
        // Site B's record is new and has not taken site A's SiteInfoId 1.
        assertFalse(siteB, siteB.contains("\"SiteInfoId\":1,"));
        String siteA = TestSupport.http("GET", "api/ManpowerMachinery/1001", null);
        // Site A keeps its own record and values.
        assertTrue(siteA, siteA.contains("\"SiteInfoId\":1,") && siteA.contains("\"NoOfLabour\":220"));

        // the screen was rebuilt; picking the site again shows the saved values
        pickSite("2018-2019", "Tenali Site B");
        assertEquals("50", text(R.id.idLabour));
        assertEquals("3", text(R.id.idshetteringsetsAvailable));
        // A field left blank comes back blank, not as zero.
        assertEquals("", text(R.id.idJCBs));
    }

    @Test
    public void leavingTheScreenBeforeTheSaveAnswersKeepsTheAppRunning() {
        pickSite("2017-2018", "Tenali Site A");
        // No idle follows the click, so the save is still pending when the screen changes, and its
        // toast must still appear.
        screen.view(R.id.btnSave).performClick();
        ((HomeActivity) screen.fragment.getActivity()).onViewClick(12, "Construction Progress");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Site information updated successfully.", ShadowToast.getTextOfLatestToast());
    }
}
