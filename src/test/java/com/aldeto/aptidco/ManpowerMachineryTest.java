package com.aldeto.aptidco;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;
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

    private Fragment screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        HomeActivity home = TestSupport.homeAs("admin", "admin123");
        home.onViewClick(11, "Manpower & Machinery");
        screen = home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    /** Waits until the (current) view's spinner lists the text, then picks it. */
    private void pick(int spinnerId, String text) {
        TestSupport.waitFor(() -> position(spinnerId, text) >= 0);
        Spinner spinner = screen.getView().findViewById(spinnerId);
        spinner.setSelection(position(spinnerId, text));
    }

    private int position(int spinnerId, String text) {
        if (screen.getView() == null) return -1;
        Spinner spinner = screen.getView().findViewById(spinnerId);
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (text.equals(spinner.getAdapter().getItem(i))) return i;
        return -1;
    }

    private TextView field(int id) {
        return screen.getView().findViewById(id);
    }

    private View view(int id) {
        return screen.getView().findViewById(id);
    }

    private void pickSite(String year, String site) {
        pick(R.id.idDistrictsSpinner, "Guntur");
        pick(R.id.idULBSpinner, "Tenali");
        pick(R.id.idSchemeYearSpinner, year);
        pick(R.id.idSiteSpinner, site);
    }

    @Test
    public void eachSiteShowsItsOwnRecordAndAnEmptySiteSavesAsANewRecord() throws Exception {
        pickSite("2017-2018", "Tenali Site A");
        TestSupport.waitFor(() -> "220".equals(field(R.id.idLabour).getText().toString()));
        assertEquals(View.VISIBLE, view(R.id.idManpowerArea).getVisibility());
        assertEquals("480", field(R.id.idHouses).getText().toString());
        assertEquals("6", field(R.id.idEngineers).getText().toString());
        assertEquals("Steel shortage", field(R.id.idRemarks).getText().toString());

        pickSite("2018-2019", "Tenali Site B");
        TestSupport.waitFor(() -> field(R.id.idLabour).getText().length() == 0);
        assertEquals("", field(R.id.idEngineers).getText().toString());
        assertEquals("", field(R.id.idRemarks).getText().toString());

        // a blank form sends nothing
        view(R.id.btnSave).performClick();
        assertEquals(View.GONE, view(R.id.idLoadingFrame).getVisibility());

        field(R.id.idLabour).setText("50");
        field(R.id.idshetteringsetsAvailable).setText("3");
        view(R.id.btnSave).performClick();
        TestSupport.waitFor(() -> "Site information updated successfully.".equals(ShadowToast.getTextOfLatestToast()));

        String siteB = TestSupport.http("GET", "api/ManpowerMachinery/1002", null);
        assertTrue(siteB, siteB.contains("\"SiteId\":1002") && siteB.contains("\"NoOfLabour\":50"));
        assertFalse(siteB, siteB.contains("\"SiteInfoId\":1,"));
        String siteA = TestSupport.http("GET", "api/ManpowerMachinery/1001", null);
        assertTrue(siteA, siteA.contains("\"SiteInfoId\":1,") && siteA.contains("\"NoOfLabour\":220"));

        // the screen was rebuilt; picking the site again shows the saved values
        pickSite("2018-2019", "Tenali Site B");
        TestSupport.waitFor(() -> "50".equals(field(R.id.idLabour).getText().toString()));
        assertEquals("3", field(R.id.idshetteringsetsAvailable).getText().toString());
        assertEquals("", field(R.id.idJCBs).getText().toString());
    }
}
