/*
 * Tests the Home activity's navigation drawer: the screen each user starts on, a screen of its own
 * for every row and sub-row with the matching toolbar title, and logout. screen idles the main
 * looper and returns the fragment in the content container, title reads the toolbar, and tapRow
 * clicks a top-level row by its item id. ChangePasswordTest also uses tapRow. Rows whose ids fall
 * between the MIS and CL TC report constants are groups: tapping one expands a sub-list instead of
 * opening a screen.
 */
package com.aldeto.aptidco;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.login.LoginActivity;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.activities.navigation.beneficiaries.BeneficiariesFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.InaugurationDashboardFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.SiteWiseLandFragment;
import com.aldeto.aptidco.app.custom.utils.Constants;
import com.aldeto.aptidco.app.custom.utils.NavigationDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    static Fragment screen(HomeActivity home) {
        // Idles first, so a fragment transaction the last click started is committed before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.idToolbarTitle)).getText().toString();
    }

    /** Taps the drawer row with this id, as the drawer list does. */
    static void tapRow(HomeActivity home, int id) {
        ListView list = home.findViewById(R.id.idDrawerList);
        ListAdapter adapter = list.getAdapter();
        for (int p = 0; p < adapter.getCount(); p++) {
            if (adapter.getItemId(p) == id) {
                // Passes a row view built by the adapter, the position and the id, as ListView
                // does on a real tap.
                list.performItemClick(adapter.getView(p, null, list), p, id);
                return;
            }
        }
        // Fails the calling test when no row carries the id.
        throw new AssertionError("no drawer row " + id);
    }

    @Test
    public void adminStartsOnDashboardAndEveryDrawerRowAndSubRowOpensItsOwnScreenWithItsTitle() {
        HomeActivity home = TestSupport.homeAs("admin", "admin123");
        // Admin's first screen is the inauguration dashboard.
        assertTrue(screen(home) instanceof InaugurationDashboardFragment);

        ListView list = home.findViewById(R.id.idDrawerList);
        ListAdapter adapter = list.getAdapter();
        Set<Class<?>> opened = new HashSet<>();
        int rows = 0;
        for (int p = 0; p < adapter.getCount(); p++) {
            NavigationDrawerItem item = (NavigationDrawerItem) adapter.getItem(p);
            View row = adapter.getView(p, null, list);
            // Logout would leave the activity, so it is left to the logout test.
            if (item.mId == Constants.APP_NAVIGATION_ITEM_LOGOUT) {
                continue;
            }
            // Any row outside the group range is a plain row. It must open a fragment class not
            // yet seen, because HashSet.add returns false on a repeat, and it must set its own
            // title.
            if (item.mId < Constants.APP_NAVIGATION_ITEM_MIS_REPORTS || item.mId > Constants.APP_NAVIGATION_ITEM_CL_TC_REPORTS) {
                list.performItemClick(row, p, item.mId);
                assertTrue(item.mTitle, opened.add(screen(home).getClass()));
                assertEquals(item.mTitle, title(home));
                rows++;
                continue;
            }
            // a group row opens its sub-list, whose rows open the group's screens
            row.performClick();
            // The tap expands the group's sub-list.
            assertEquals(View.VISIBLE, row.findViewById(R.id.idExpandCollapseLayout).getVisibility());
            ListView sub = row.findViewById(R.id.idRightDrawerSubList);
            for (int s = 0; s < sub.getAdapter().getCount(); s++) {
                NavigationDrawerItem subItem = (NavigationDrawerItem) sub.getAdapter().getItem(s);
                sub.performItemClick(sub.getAdapter().getView(s, null, sub), s, sub.getAdapter().getItemId(s));
                assertTrue(subItem.mTitle, opened.add(screen(home).getClass()));
                assertTrue(title(home), title(home).endsWith(" - " + subItem.mTitle));
                rows++;
            }
            // A second click collapses the group before the loop moves on.
            row.performClick();
        }
        // 14 top-level screens, 7 MIS, 10 finance and 5 CL TC reports
        assertEquals(36, rows);
    }

    @Test
    public void aPlainRowTappedAfterScrollingPastTheGroupRowsStillOpensItsScreen() {
        HomeActivity home = TestSupport.homeAs("admin", "admin123");
        ListView list = home.findViewById(R.id.idDrawerList);
        // down to the group rows and back: the row views are reused for other positions
        for (int k = 0; k < 40; k++) {
            // Forty steps of 30 pixels down, then the same back up, make ListView recycle row
            // views across positions, so a plain row may get a view that last showed a group.
            list.scrollListBy(30);
        }
        for (int k = 0; k < 40; k++) {
            list.scrollListBy(-30);
        }
        // Position 2 is on screen again after scrolling back; the test expects it to open the
        // site-wise land screen.
        View row = list.getChildAt(2);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real touch down and up at the row's centre, 50 ms apart, goes through ListView's own
        // click handling instead of performItemClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets the click that the touch posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(((NavigationDrawerItem) list.getItemAtPosition(2)).mTitle, title(home));
        // The reused row must not keep a group's expanded sub-list.
        assertEquals(View.GONE, row.findViewById(R.id.idExpandCollapseLayout).getVisibility());
        assertTrue(screen(home) instanceof SiteWiseLandFragment);
    }

    @Test
    public void beneficiaryDeskStartsOnBeneficiariesAndLogoutReturnsToLoginForgettingTheUser() throws Exception {
        HomeActivity home = TestSupport.homeAs("benfdesk", "benf123");
        // The beneficiary desk user starts on the beneficiaries screen instead of the dashboard.
        assertTrue(screen(home) instanceof BeneficiariesFragment);

        tapRow(home, Constants.APP_NAVIGATION_ITEM_LOGOUT);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TASK removes Home from the task, so back cannot return to it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        TestSupport.startServer(); // the next start: only the stored preferences remain
        assertFalse(AppData.SharedInstance().RetrieveUserDataIfExists());
    }

    @Test
    public void aReportGroupOpensWhileAnotherGroupIsOpen() {
        // Expands every group in turn without collapsing the one before; each must still open its
        // sub-list.
        HomeActivity home = TestSupport.homeAs("admin", "admin123");
        ListView list = home.findViewById(R.id.idDrawerList);
        ListAdapter adapter = list.getAdapter();
        for (int p = 0; p < adapter.getCount(); p++) {
            long id = adapter.getItemId(p);
            if (id >= Constants.APP_NAVIGATION_ITEM_MIS_REPORTS && id <= Constants.APP_NAVIGATION_ITEM_CL_TC_REPORTS) {
                View row = adapter.getView(p, null, list);
                row.performClick();
                assertEquals(View.VISIBLE, row.findViewById(R.id.idExpandCollapseLayout).getVisibility());
            }
        }
    }
}
