/*
 * Drives the site-wise land screen of HomeActivity under Robolectric against the local API server
 * that TestSupport starts, acting as a user would through spinners, dialogs and list rows. Each
 * test begins in setUp, which clears the app's session, logs in and opens a new
 * SiteWiseLandFragment into the screen field. Every view helper looks its view up inside that
 * fragment. Loads and cascaded spinner selections finish asynchronously, so steps wait through
 * TestSupport.waitFor and pick, and loaded() reads the adapter's private bCanLoadMore flag to tell
 * when a list has its answer. The tests cover listing, adding, editing, removing, validation
 * colours, balance arithmetic, saving, a failed save and a screen turn.
 */
package com.aldeto.aptidco;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.activities.navigation.adapters.SiteDetailsAdapter;
import com.aldeto.aptidco.app.activities.navigation.fragments.SiteWiseLandFragment;
import com.aldeto.aptidco.app.custom.adapters.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteWiseLandTest {

    /**
     * Label prefix of the sanctioned-count text. Checks compare the whole text, for example COUNT
     * + "1200", so the two trailing spaces must match exactly.
     */
    private static final String COUNT = "No. of Units Sanctioned by GOI:  ";

    private HomeActivity home;
    /**
     * The fragment shown in flContainerFragment. open() replaces it, and every view lookup goes
     * through it, so it must be refreshed after the screen is reopened.
     */
    private Fragment screen;

    @Before
    public void setUp() throws Exception {
        // Must run before logging in: startServer also forgets the AppData singleton and the
        // pending requests, so each test starts like a new process.
        TestSupport.startServer();
        // homeAs fails the test if the server rejects these credentials.
        home = TestSupport.homeAs("admin", "admin123");
        open();
    }

    private void open() {
        // The previous fragment is kept so that the wait below demands a new instance rather than
        // the one already held. On the first call it is null.
        Fragment before = screen;
        home.onViewClick(10, "Site Wise Land Details");
        // The assignment inside the condition refreshes screen on every round. The view must exist
        // because view() dereferences getView().
        TestSupport.waitFor(() -> (screen = home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment))
                instanceof SiteWiseLandFragment && screen != before && screen.getView() != null);
    }

    /** Picks district, ULB and year as a user would, each once the cascade has brought its list. */
    private void select(String district, String ulb, long ulbId, String year) {
        pick(R.id.idDistrictsSpinner, district);
        // The ULB list is filled only after the district pick's requests answer; pick settles
        // before and after selecting.
        pick(R.id.idULBSpinner, ulb);
        // The recycler's adapter is rebuilt for each ULB, so this waits until the current adapter
        // carries the picked ULB id. sites() is null before any adapter is set.
        TestSupport.waitFor(() -> sites() != null && sites().mULBID == ulbId);
        pick(R.id.idSchemeYearSpinner, year);
        // Without loaded(), later assertions could read a list that is still fetching and appears
        // empty.
        TestSupport.waitFor(() -> sites().mULBID == ulbId && year.equals(sites().mYear) && loaded());
    }

    private void pick(int spinnerId, String text) {
        TestSupport.pick((Spinner) view(spinnerId), text);
    }

    private SiteDetailsAdapter sites() {
        return (SiteDetailsAdapter) rows().getAdapter();
    }

    /** The current list adapter has its answer (the adapter stops loading after one). */
    private boolean loaded() {
        try {
            RecyclerView.Adapter adapter = rows().getAdapter();
            // Reads a private field by reflection. It is false once the adapter has stopped
            // loading, so a renamed field shows up here as a wrapped NoSuchFieldException.
            Field more = BaseRecyclerAdapter.class.getDeclaredField("bCanLoadMore");
            more.setAccessible(true);
            // A missing adapter counts as not loaded.
            return adapter != null && !more.getBoolean(adapter);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private View view(int id) {
        return screen.getView().findViewById(id);
    }

    private RecyclerView rows() {
        return (RecyclerView) view(R.id.idSiteRecyclerView);
    }

    private View row(int position) {
        // RecyclerView binds only rows it lays out, so the list scrolls first. Otherwise the
        // holder lookup returns null and the itemView access fails.
        rows().scrollToPosition(position);
        TestSupport.waitFor(() -> rows().findViewHolderForAdapterPosition(position) != null);
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks, then runs what the click posted (ButterKnife re-arms its click debouncing that way). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // This is the newest alert dialog, so it must be read right after the click that opens it;
        // an older dialog is no longer returned.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void fill(AlertDialog d, String name, String units, String required, String available) {
        ((TextView) d.findViewById(R.id.idAlt_SiteName)).setText(name);
        ((TextView) d.findViewById(R.id.idAlt_Units)).setText(units);
        ((TextView) d.findViewById(R.id.idAlt_LandRequired)).setText(required);
        ((TextView) d.findViewById(R.id.idAlt_Available)).setText(available);
    }

    private static void answer(int button) {
        click(dialog().getButton(button));
    }

    private int colour(AlertDialog d, int markerId) {
        // The error markers are text views that show state by colour: pink marks the field at
        // fault and grey the rest, as the validation test checks.
        return ((TextView) d.findViewById(markerId)).getCurrentTextColor();
    }

    @Test
    public void sitesOfAYearAreListedAddedEditedRemovedAndSaved() throws Exception {
        // A ULB and year that already have a stored site: count 1200, one row, and its remove
        // button hidden because the site was loaded rather than added.
        select("Guntur", "Tenali", 101, "2017-2018");
        TestSupport.waitFor(() -> text(screen.getView(), R.id.idSanctionedCount).equals(COUNT + "1200"));
        assertEquals(View.VISIBLE, view(R.id.btnSave).getVisibility());
        assertEquals("Tenali Site A", text(row(0), R.id.idSiteName));
        assertEquals("Balance to be Acquired: 1.5", text(row(0), R.id.idBalance));
        assertEquals("Date Of Master Plan: 2017-09-01", text(row(0), R.id.idMasterPlanDate));
        assertEquals(View.GONE, row(0).findViewById(R.id.btnRemove).getVisibility());

        // a ULB and year with no sites and no sanction
        select("Krishna", "Vijayawada", 201, "2018-2019");
        TestSupport.waitFor(() -> text(screen.getView(), R.id.idSanctionedCount).equals(COUNT + "0"));
        assertEquals(0, rows().getAdapter().getItemCount());

        // btnEdit inside the dialog confirms it, and a valid form closes the dialog.
        click(view(R.id.btnAdd));
        AlertDialog add = dialog();
        fill(add, "Vja North", "300", "10", "4");
        click(add.findViewById(R.id.btnEdit));
        assertFalse(add.isShowing());
        click(view(R.id.btnAdd));
        fill(dialog(), "Vja South", "200", "8", "8");
        click(dialog().findViewById(R.id.btnEdit));
        // New sites go on top, so Vja South is row 0 and Vja North moves to row 1. Unsaved rows
        // show a remove button.
        assertEquals("Vja South", text(row(0), R.id.idSiteName));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btnRemove).getVisibility());

        // edit the first-added site (now second), then remove the other one
        click(row(1).findViewById(R.id.btnEdit));
        AlertDialog edit = dialog();
        // The same dialog in edit mode labels its confirm button Update and comes filled with the
        // row's values.
        assertEquals("Update", ((TextView) edit.findViewById(R.id.btnEdit)).getText().toString());
        assertEquals("Vja North", ((TextView) edit.findViewById(R.id.idAlt_SiteName)).getText().toString());
        ((TextView) edit.findViewById(R.id.idAlt_Available)).setText("6.5");
        click(edit.findViewById(R.id.btnEdit));
        click(row(0).findViewById(R.id.btnRemove));
        assertEquals("Are you sure want to Delete?", shadowOf(dialog()).getMessage().toString());
        // Removing asks for confirmation first; only the positive answer drops the row.
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> rows().getAdapter().getItemCount() == 1);
        // With Vja South gone, Vja North remains: required 10 minus available 6.5 gives 3.5.
        assertEquals("Balance to be Acquired: 3.5", text(row(0), R.id.idBalance));

        // the row that moved up still edits its own site; a date picked is written into the dialog
        click(row(0).findViewById(R.id.btnEdit));
        AlertDialog again = dialog();
        assertEquals("Vja North", ((TextView) again.findViewById(R.id.idAlt_SiteName)).getText().toString());
        click(again.findViewById(R.id.idAlt_HandoveryDate));
        // The picker is a DialogFragment tagged DatePicker and is added asynchronously, so it is
        // awaited.
        TestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("DatePicker")).getDialog();
        // Months are zero-based in DatePicker, so 0 is January and the field shows 2019-01-15.
        picker.updateDate(2019, 0, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2019-01-15", ((TextView) again.findViewById(R.id.idAlt_HandoveryDate)).getText().toString());
        click(again.findViewById(R.id.btnEdit));
        assertEquals("Date Of Handovery Site: 2019-01-15", text(row(0), R.id.idHandoveryDate));

        click(view(R.id.btnSave));
        // Saving asks for confirmation. The toast and the reload that re-enables Save follow the
        // server's answer.
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "Site wise land details added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> loaded() && view(R.id.btnSave).isEnabled());
        // Reads the stored data straight from the server. The check expects LandAcquired to be
        // 3.5, the balance shown for 10 required and 6.5 available, and the removed site to be
        // absent.
        String stored = TestSupport.http("GET", "api/Sites/201/2018-2019", null);
        assertTrue(stored, stored.contains("\"SiteName\":\"Vja North\"") && stored.contains("\"LandAcquired\":3.5")
                && stored.contains("\"DateOfHandoverySite\":\"2019-01-15\"") && !stored.contains("Vja South"));

        // a saved site can be edited but no longer removed; the screen opened again shows what was saved
        open();
        select("Krishna", "Vijayawada", 201, "2018-2019");
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("Vja North", text(row(0), R.id.idSiteName));
        assertEquals("No. of Units: 300", text(row(0), R.id.idUnits));
        assertEquals("Date Of Handovery Site: 2019-01-15", text(row(0), R.id.idHandoveryDate));
        // Once saved, a site loads with its remove button hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.btnRemove).getVisibility());
    }

    @Test
    public void dialogMarksTheFirstMissingFieldAndRefusesMoreAvailableThanRequired() {
        // Uses whatever the screen selects by default, waiting for its count and list.
        TestSupport.waitFor(() -> text(screen.getView(), R.id.idSanctionedCount).startsWith(COUNT) && loaded());
        // Colours are resolved from resources so that they compare equal to the markers' text
        // colours.
        int pink = ContextCompat.getColor(home, R.color.colorPink);
        int grey = ContextCompat.getColor(home, R.color.colorGrey);
        click(view(R.id.btnAdd));
        AlertDialog d = dialog();
        View ok = d.findViewById(R.id.btnEdit);
        int[] markers = {R.id.idAlt_SiteName_Error, R.id.idAlt_Units_Error, R.id.idAlt_Required_Error,
                R.id.idAlt_Available_Error, R.id.idAlt_Balance_Error};
        // Form f leaves field f empty, and the last form has available 7 above required 5, so
        // exactly marker f should turn pink. For example, form 4 marks only the balance marker.
        String[][] forms = {{"", "10", "5", "2"}, {"Site", "", "5", "2"}, {"Site", "10", "", "2"},
                {"Site", "10", "5", ""}, {"Site", "10", "5", "7"}};
        // The same dialog is reused for every form, which also checks that an earlier pink marker
        // goes back to grey.
        for (int f = 0; f < forms.length; f++) {
            fill(d, forms[f][0], forms[f][1], forms[f][2], forms[f][3]);
            click(ok);
            assertTrue(d.isShowing());
            for (int m = 0; m < markers.length; m++) {
                assertEquals("form " + f + " marker " + m, m == f ? pink : grey, colour(d, markers[m]));
            }
        }
        // No rejected form added a row.
        assertEquals(0, rows().getAdapter().getItemCount());

        // equal land is accepted: the new site goes on top, removable, with no balance left
        fill(d, "Site", "10", "5", "5");
        click(ok);
        assertFalse(d.isShowing());
        assertEquals("Balance to be Acquired: 0", text(row(0), R.id.idBalance));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btnRemove).getVisibility());
    }

    @Test
    public void balanceFollowsAvailableOnlyWhileLessThanRequired() {
        TestSupport.waitFor(() -> text(screen.getView(), R.id.idSanctionedCount).startsWith(COUNT) && loaded());
        click(view(R.id.btnAdd));
        AlertDialog d = dialog();
        TextView required = d.findViewById(R.id.idAlt_LandRequired);
        TextView available = d.findViewById(R.id.idAlt_Available);
        TextView balance = d.findViewById(R.id.idAlt_Balance);
        required.setText("10");
        // The balance stays empty until available has been typed.
        assertEquals("", balance.getText().toString());
        available.setText("4");
        // The balance is updated as text changes: 10 minus 4 gives 6.0, formatted as a double.
        assertEquals("6.0", balance.getText().toString());
        available.setText("");
        assertEquals("10.0", balance.getText().toString());
        available.setText("12");
        // Available 12 is not below required 10, so the balance keeps 10.0 instead of showing
        // -2.0.
        assertEquals("10.0", balance.getText().toString());
    }

    @Test
    public void answeringNoToSaveLeavesSaveUsable() {
        TestSupport.waitFor(() -> text(screen.getView(), R.id.idSanctionedCount).startsWith(COUNT) && loaded());
        click(view(R.id.btnSave));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering no must leave Save enabled, so the user can save later.
        assertTrue(view(R.id.btnSave).isEnabled());
    }

    @Test
    public void aLoneDecimalPointInALandFieldIsMarkedAsMissing() {
        TestSupport.waitFor(() -> text(screen.getView(), R.id.idSanctionedCount).startsWith(COUNT) && loaded());
        int pink = ContextCompat.getColor(home, R.color.colorPink);
        click(view(R.id.btnAdd));
        AlertDialog d = dialog();
        // A lone decimal point is not a number, so the field counts as missing and the dialog
        // stays open.
        fill(d, "Site", "10", "5", ".");
        click(d.findViewById(R.id.btnEdit));
        assertEquals(pink, colour(d, R.id.idAlt_Available_Error));
        fill(d, "Site", "10", ".", "2");
        click(d.findViewById(R.id.btnEdit));
        assertEquals(pink, colour(d, R.id.idAlt_Required_Error));
        assertTrue(d.isShowing());
    }

    @Test
    public void aFailedSaveIsToldAndARefreshDropsTheShownRowsUntilItsAnswer() throws Exception {
        select("Guntur", "Tenali", 101, "2017-2018");
        // offline points the API at localhost port 1 and restores it in a finally block, so a
        // timed-out wait cannot leave later tests offline.
        TestSupport.offline(() -> {
            click(view(R.id.btnSave));
            answer(DialogInterface.BUTTON_POSITIVE);
            TestSupport.waitFor(() -> "Site wise land details saving Failed".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After a failure, Save is usable again.
        assertTrue(view(R.id.btnSave).isEnabled());

        // the refresh a save starts, then the next frame before its answer: no row of the cleared list is left to tap
        sites().ClearAndRefreshData();
        RecyclerView list = rows();
        // Forces a measure and layout pass at the current size, like the next frame, so the
        // RecyclerView syncs its children with the emptied adapter. Zero children means no stale
        // row is left to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(0, list.getChildCount());
        // Once the refresh answers, the stored site is listed again.
        TestSupport.waitFor(this::loaded);
        assertEquals("Tenali Site A", text(row(0), R.id.idSiteName));
    }

    /** Turned while the date picker is open: the picker, whose field went with the old screen, closes. */
    @Test
    public void aDatePickerOpenWhenTheScreenTurnsCloses() {
        TestSupport.waitFor(() -> text(screen.getView(), R.id.idSanctionedCount).startsWith(COUNT) && loaded());
        click(view(R.id.btnAdd));
        click(dialog().findViewById(R.id.idAlt_HandoveryDate));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Recreating the activity destroys the fragment whose date field the picker writes to.
        // Idling lets the dialog close before the check.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
