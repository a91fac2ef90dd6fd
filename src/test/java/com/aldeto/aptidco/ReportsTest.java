/*
 * Robolectric tests that open report entries from the home screen against a test server started
 * before each test, logged in as admin. Each test selects a menu entry through
 * HomeActivity.onViewClick and idles the main looper so the report screen is in the container. A
 * web report is then checked by the URL its WebView loaded and by the server's own page for that
 * path. A spreadsheet report is checked by the VIEW intent the app starts, and the workbook at
 * that URL is fetched and read with Apache POI. Started intents are read from the application's
 * shared queue, and each read consumes one.
 */
package com.aldeto.aptidco;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private HomeActivity home;

    /**
     * Every test begins with a fresh server and a HomeActivity logged in as admin. The page paths
     * below that contain Admin/1 depend on this user.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        home = TestSupport.homeAs("admin", "admin123");
    }

    /**
     * Selecting an entry posts its work to the main thread, so the looper is idled before the
     * toolbar title is compared and the fragment in flContainerFragment is returned. The returned
     * fragment is the screen that the other helpers search for spinners, buttons and the web view.
     */
    private Fragment open(int id, String title) {
        home.onViewClick(id, title);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) home.findViewById(R.id.idToolbarTitle)).getText().toString());
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    /** Each web report row opens its screen, which loads its own page; the page holds the seed figures. */
    @Test
    public void everyWebReportLoadsItsOwnPageHoldingTheSeedFigures() throws Exception {
        // id, title, page (the admin user 1 is no contractor), figures from seed rows no other test changes
        String[][] mis = {
                {"9", "Inauguration Dashboard", "inaugdashview", "Guntur Site A", "960"},
                {"17", "Mivan Shuttering", "myvonshutteringview/Admin/1/1/0", "Guntur Site A", "Sri Sai Constructions"},
                {"104", "Mis Reports - Agent Audit", "agentauditview", "Agent Audit"},
                {"105", "Mis Reports - Mivon shuttering", "myvontabreportview/Admin/1/0", "Guntur Site A", "960"},
                {"106", "Mis Reports - Balance To Be Grounded", "balancetenderedmobileview/Admin/1/0", "Guntur Site A", "896"},
                {"107", "Mis Reports - Population Vs Houses Sanctioned", "populationmobileview", "743354", "1048240"}};
        // Each row holds a menu id, title and page path, and columns 3 onward are texts that must
        // appear in that page. For example, id 9 requires "Guntur Site A" and "960" in the
        // inaugdashview page.
        for (String[] r : mis) {
            String page = loadedPage(open(Integer.parseInt(r[0]), r[1]), r[2]);
            for (int i = 3; i < r.length; i++) assertTrue(r[2] + " lacks " + r[i], page.contains(r[i]));
        }

        // finance (200-209) and CL TC (301-305): each page lists every figure of its seed table
        String[][] web = {
                {"200", "Finance Reports - Project Codes", "projectcodesmobileview"},
                {"201", "Finance Reports - GOI Releases", "goireleasesmobileview"},
                {"202", "Finance Reports - GOAP Releases", "goapreleasesmobileview"},
                {"203", "Finance Reports - Beneficiary Contribution Details", "benfcontributionmobileview"},
                {"204", "Finance Reports - Beneficiary Loan Details", "benfloanmobileview"},
                {"205", "Finance Reports - Details Of Receipts", "receiptsmobileview"},
                {"206", "Finance Reports - Payment Details", "paymentsmobileview"},
                {"207", "Finance Reports - Receipts & Payments", "receiptspaymentsmobileview"},
                {"208", "Finance Reports - Contractor Details", "contractorsmobileview"},
                {"209", "Finance Reports - Finance Report", "financereportmobileview"},
                {"301", "CLTC Reports - Details of Ben.Selection", "benselectionmobileview"},
                {"302", "CLTC Reports - Category wise Demand and Construction Details", "categorydemandmobileview"},
                {"303", "CLTC Reports - Ulb Wise Allotment Status Report", "ulballotmentmobileview"},
                {"304", "CLTC Reports - Ulb Wise Bank Linkage Details", "ulbbanklinkagemobileview"},
                {"305", "CLTC Reports - Individual Bank Loan Details", "individualbankloanmobileview"}};
        // The reports object of the test seed is keyed by page path, and each key holds a "rows"
        // array. It is read from the test classpath, so it matches the data the server serves.
        JsonObject reports;
        try (InputStream in = getClass().getResourceAsStream("/apiserver/seed.json")) {
            reports = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject().getAsJsonObject("reports");
        }
        // Every cell of every seed row, except the UlbID key, must appear in the page as its
        // string form. getAsString expects each cell to be a primitive value.
        for (String[] r : web) {
            String page = loadedPage(open(Integer.parseInt(r[0]), r[1]), r[2]);
            for (JsonElement row : reports.getAsJsonObject(r[2]).getAsJsonArray("rows"))
                for (Map.Entry<String, JsonElement> cell : row.getAsJsonObject().entrySet())
                    if (!cell.getKey().equals("UlbID"))
                        assertTrue(r[2] + " lacks " + cell.getValue(), page.contains(cell.getValue().getAsString()));
        }
    }

    /**
     * First checks that the screen's web view loaded exactly the web base URL plus path. The text
     * is then fetched from the server with a plain GET for the same path, so the figure checks run
     * on the server's response rather than on anything the web view holds.
     */
    private static String loadedPage(Fragment screen, String path) throws Exception {
        WebView webView = screen.getView().findViewById(R.id.idWebView);
        assertEquals(ApiUrls.strWebBaseURL + path, shadowOf(webView).getLastLoadedUrl());
        return TestSupport.http("GET", path, null);
    }

    private Spinner spinner(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * Finds the spinner by id in the screen's view and leaves choosing the entry with that text to
     * TestSupport.pick.
     */
    private void pick(Fragment screen, int spinnerId, String text) {
        TestSupport.pick(spinner(screen, spinnerId), text);
    }

    /** 102: the server writes the manpower workbook for the picked district, ULB and year, and the app opens exactly that file. */
    @Test
    public void manpowerSpreadsheetIsWrittenForThePickedYearAndOpened() throws Exception {
        // asked before any scheme year is picked: a Home not yet on screen, whose spinners have not selected
        ActivityController<HomeActivity> notShown = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
        // This screen runs on an activity that was resumed but never made visible, and no scheme
        // year is chosen on it. Download must then show the "Select Scheme Year" toast and start
        // no activity.
        notShown.get().onViewClick(102, "Mis Reports - Manpower & Machinery");
        shadowOf(Looper.getMainLooper()).idle();
        notShown.get().getSupportFragmentManager().findFragmentById(R.id.flContainerFragment).getView().findViewById(R.id.btnDownload).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Select Scheme Year", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        notShown.visible(); // on screen, the button's posted re-enable (ButterKnife debouncing) runs
        shadowOf(Looper.getMainLooper()).idle();

        // The real flow runs on the logged-in home, picking district, ULB and year before tapping
        // Download.
        Fragment screen = open(102, "Mis Reports - Manpower & Machinery");
        pick(screen, R.id.idDistrictsSpinner, "Guntur");
        pick(screen, R.id.idULBSpinner, "Guntur");
        pick(screen, R.id.idSchemeYearSpinner, "2017-2018");
        screen.getView().findViewById(R.id.btnDownload).performClick();
        Intent[] started = new Intent[1];
        // waitFor polls until an intent is queued. The one-element array lets the lambda keep the
        // intent it consumed.
        TestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // The expected file name is district_ULB_year_ManpowerMachinery.xlsx, here
        // Guntur_Guntur_2017-2018_ManpowerMachinery.xlsx.
        String url = ApiUrls.strBaseURL + "Content/ExcelFiles/Guntur_Guntur_2017-2018_ManpowerMachinery.xlsx";
        assertEquals(url, started[0].getDataString());

        try (InputStream in = new URL(url).openStream(); XSSFWorkbook book = new XSSFWorkbook(in)) {
            Sheet sheet = book.getSheetAt(0);
            // A last row index of 1 means a header in row 0 and exactly one data row for the
            // picked year.
            assertEquals(1, sheet.getLastRowNum());
            Row row = sheet.getRow(1);
            assertEquals("Guntur Site A", row.getCell(2).getStringCellValue());
            assertEquals("2017-2018", row.getCell(3).getStringCellValue());
            // The labour column is located by its header text instead of a fixed index. If no
            // header matches, labour stays -1.
            int labour = -1;
            for (int c = 0; c < sheet.getRow(0).getLastCellNum(); c++)
                if ("NoOfLabour".equals(sheet.getRow(0).getCell(c).getStringCellValue())) labour = c;
            assertEquals(410, (int) row.getCell(labour).getNumericCellValue());
        }
    }

    /** Taps Download, checks the app opens exactly that workbook, and returns the server's workbook. */
    private static Sheet downloaded(Fragment screen, String name) throws Exception {
        // Taps Download on a screen whose choices are already picked and consumes the next started
        // intent.
        screen.getView().findViewById(R.id.btnDownload).performClick();
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // Spaces are encoded as %20 to match the intent's data string. For example, "Tenali Site
        // A" becomes "Tenali%20Site%20A".
        String url = ApiUrls.strBaseURL + "Content/ExcelFiles/" + name.replace(" ", "%20");
        assertEquals(url, started[0].getDataString());
        // Only the first sheet is returned. Callers check its row count and cells.
        try (InputStream in = new URL(url).openStream()) {
            return new XSSFWorkbook(in).getSheetAt(0);
        }
    }

    /** 101: the land workbook of the picked district, ULB and year holds that year's sites. */
    @Test
    public void landSpreadsheetIsWrittenForThePickedYearAndOpened() throws Exception {
        Fragment screen = open(101, "Mis Reports - Site Wise Land Details");
        pick(screen, R.id.idDistrictsSpinner, "Guntur");
        pick(screen, R.id.idULBSpinner, "Tenali");
        pick(screen, R.id.idSchemeYearSpinner, "2017-2018");
        Sheet sheet = downloaded(screen, "Guntur_Tenali_2017-2018_LandDetails.xlsx");
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("Tenali Site A", sheet.getRow(1).getCell(2).getStringCellValue());
    }

    /** 103: the progress workbook of the picked site, year and report date lists the site's blocks. */
    @Test
    public void progressSpreadsheetIsWrittenForThePickedSiteAndDateAndOpened() throws Exception {
        Fragment screen = open(103, "Mis Reports - Construction Progress");
        pick(screen, R.id.idDistrictsSpinner, "Guntur");
        pick(screen, R.id.idULBSpinner, "Tenali");
        pick(screen, R.id.idSiteSpinner, "Tenali Site A");
        pick(screen, R.id.idSchemeYearSpinner, "2017-2018");
        // Tapping the report date field opens a DatePickerDialog, and idling the looper lets it
        // show before ShadowDialog returns it.
        screen.getView().findViewById(R.id.idReportDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (2019, 1, 1) is 1 February 2019. That date
        // appears as 2019-02-01 in the expected file name.
        picker.updateDate(2019, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Sheet sheet = downloaded(screen, "Guntur_Tenali_Tenali Site A_2017-2018_ConstructionProgress_2019-02-01.xlsx");
        // Two data rows are expected, the site's blocks A1-1 and A1-12 in column index 4.
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("A1-1", sheet.getRow(1).getCell(4).getStringCellValue());
        assertEquals("A1-12", sheet.getRow(2).getCell(4).getStringCellValue());
    }

    /** Leaving a spreadsheet report while the server still writes its workbook opens nothing, and the app goes on. */
    @Test
    public void leavingWhileTheWorkbookIsWrittenOpensNothing() throws Exception {
        Fragment land = open(101, "Mis Reports - Site Wise Land Details");
        pick(land, R.id.idDistrictsSpinner, "Guntur");
        pick(land, R.id.idULBSpinner, "Tenali");
        pick(land, R.id.idSchemeYearSpinner, "2017-2018");
        // Download is tapped and the test switches report at once. executePendingTransactions
        // commits the switch synchronously, so the land screen is replaced before its request can
        // finish.
        land.getView().findViewById(R.id.btnDownload).performClick();
        home.onViewClick(103, "Mis Reports - Construction Progress");
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment progress = home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
        // settle lets the pending download complete. No VIEW intent may then be queued, because
        // the screen that asked has gone.
        TestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same check runs the other way: the progress screen starts a download, then the land
        // screen replaces it.
        pick(progress, R.id.idDistrictsSpinner, "Guntur");
        pick(progress, R.id.idULBSpinner, "Tenali");
        pick(progress, R.id.idSiteSpinner, "Tenali Site A");
        pick(progress, R.id.idSchemeYearSpinner, "2017-2018");
        progress.getView().findViewById(R.id.btnDownload).performClick();
        home.onViewClick(101, "Mis Reports - Site Wise Land Details");
        home.getSupportFragmentManager().executePendingTransactions();
        TestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 17: a link tapped in the Mivan Shuttering page is left to its web view to follow. */
    @Test
    public void mivanShutteringPageFollowsItsLinks() {
        // A false result from shouldOverrideUrlLoading leaves the web view to load the tapped URL
        // itself.
        WebView webView = open(17, "Mivan Shuttering").getView().findViewById(R.id.idWebView);
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                ApiUrls.strWebBaseURL + "myvonshutteringview/Admin/1/1/0"));
    }

    /** 17: Back, through the home screen, goes back in the page after a followed link and keeps the app open. */
    @Test
    public void backOnMivanShutteringGoesBackInItsPage() {
        WebView webView = open(17, "Mivan Shuttering").getView().findViewById(R.id.idWebView);
        // Two history entries give the web view a page to return to. Back, sent as down and up
        // through the activity, must call goBack exactly once and leave the activity running.
        shadowOf(webView).pushEntryToHistory(ApiUrls.strWebBaseURL + "myvonshutteringview/Admin/1/1/0");
        shadowOf(webView).pushEntryToHistory(ApiUrls.strWebBaseURL + "myvonshutteringview/Admin/1/1/1");
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(home.isFinishing());
    }
}
