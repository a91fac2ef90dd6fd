/*
 * Drives the Change Password screen of the home activity against the test server and checks the
 * result by logging in to the server directly. submit fills the three password fields, taps
 * Submit, runs the main looper and returns the text of any dialog still showing, or null when none
 * is open. A null result therefore means the entry passed the form's checks. login posts
 * credentials straight to the server and returns the raw reply, which the tests search for
 * "Invalid Credentials". Both tests change the same seeded user's password, so the second test
 * posts the old password back before it starts and again when it ends.
 */
package com.aldeto.aptidco;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.login.LoginActivity;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.custom.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    // the seeded user kept for this test; no other test logs in with it
    private static final String USER = "pwchange";
    /**
     * Password the user must have when each test starts. The first test leaves NEW in place; the
     * second test restores OLD both before and after its run.
     */
    private static final String OLD = "change123";
    private static final String NEW = "changed456";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Returns the message of the latest dialog only while it is showing, and dismisses it first. A
     * dialog from an earlier call is still the latest one but is no longer showing, so it is never
     * read twice.
     */
    private static String submit(HomeActivity home, String current, String fresh, String confirm) {
        ((TextView) home.findViewById(R.id.idCurrentPassWord)).setText(current);
        ((TextView) home.findViewById(R.id.idNewPassWord)).setText(fresh);
        ((TextView) home.findViewById(R.id.idConfirmPassWord)).setText(confirm);
        home.findViewById(R.id.btnSubmit).performClick();
        // Runs the work the click posted, so any validation dialog is shown before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String login(String password) throws Exception {
        // Builds the JSON by concatenation, so the password must hold no quote or backslash; USER,
        // OLD and NEW hold none.
        return TestSupport.http("POST", "api/Login", "{\"UserName\":\"" + USER + "\",\"Password\":\"" + password + "\"}");
    }

    @Test
    public void checksEachFieldThenChangesThePasswordOnTheServerAndReturnsToLogin() throws Exception {
        HomeActivity home = TestSupport.homeAs(USER, OLD);
        // Opens the screen through the drawer row, as a user would; the toolbar title confirms the
        // switch.
        HomeTest.tapRow(home, Constants.APP_NAVIGATION_ITEM_CHANGE_PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Change Password", ((TextView) home.findViewById(R.id.idToolbarTitle)).getText().toString());

        // Each refused entry shows its own dialog: a wrong current password, a new password equal
        // to the current one, and a confirmation with one extra trailing x.
        assertEquals("Please enter valid current password", submit(home, "wrong", NEW, NEW));
        assertEquals("Current password should not match with New password", submit(home, OLD, OLD, OLD));
        assertEquals("Confirm password should match with New password", submit(home, OLD, NEW, NEW + "x"));
        // None of the refused entries may reach the server: the old password still logs in.
        assertFalse(login(OLD).contains("Invalid Credentials"));

        // Spaces around all three entries must be stripped. The later logins only pass if the
        // server received NEW without spaces.
        assertNull(submit(home, " " + OLD + " ", " " + NEW, NEW + " "));
        TextView message = home.findViewById(R.id.idLoadingMessage);
        // The success text appears in the loading overlay, not in a dialog, hence the wait on the
        // overlay's message view.
        TestSupport.waitFor(() -> "Password changed successfully".equals(message.getText().toString()));
        assertFalse(login(NEW).contains("Invalid Credentials"));
        assertTrue(login(OLD).contains("Invalid Credentials"));

        // idleFor advances the main looper's clock by three seconds, which runs the delayed return
        // to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // After the return no stored user data is left for the next start to pick up.
        assertFalse(AppData.SharedInstance().RetrieveUserDataIfExists());
    }

    @Test
    public void leavingTheScreenDuringTheDelayStillReturnsToLogin() throws Exception {
        // Body that posts UserID 7 with OLD. It is sent before the test so the test starts from
        // OLD whatever order the tests ran in, and again at the end.
        String seeded = "{\"UserID\":7,\"Password\":\"" + OLD + "\"}";
        TestSupport.http("POST", "api/ChangePassword", seeded); // whichever test ran first
        HomeActivity home = TestSupport.homeAs(USER, OLD);
        HomeTest.tapRow(home, Constants.APP_NAVIGATION_ITEM_CHANGE_PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(submit(home, OLD, NEW, NEW));
        TextView message = home.findViewById(R.id.idLoadingMessage);
        TestSupport.waitFor(() -> "Password changed successfully".equals(message.getText().toString()));

        // Switches to another drawer screen while the return to login is still pending; that
        // return must still happen.
        home.onViewClick(Constants.APP_NAVIGATION_ITEM_MIVAN_SHUTTERING, "Mivan Shuttering");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(AppData.SharedInstance().RetrieveUserDataIfExists());
        TestSupport.http("POST", "api/ChangePassword", seeded);
    }
}
