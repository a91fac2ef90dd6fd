/*
 * Checks app start and login under Robolectric against the local API server. With no stored user,
 * SplashActivity starts LoginActivity. The login button is disabled until both fields are filled,
 * a rejected password shows an error, and a correct one starts HomeActivity and stores the user,
 * so a later start goes straight to Home. Robolectric does not launch started activities, so the
 * tests read their intents from ShadowApplication's queue. One test also feeds LoginSuccess the
 * null that Gson returns for an empty answer.
 */
package com.aldeto.aptidco;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.SplashActivity;
import com.aldeto.aptidco.app.activities.login.LoginActivity;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.dataModels.UserDTO;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Shadow of the application whose queue collects started intents. Each getNextStartedActivity
     * call removes one intent.
     */
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private String nextStarted() {
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. Starts follow
        // asynchronous answers, so they are waited for.
        TestSupport.waitFor(() -> (started[0] = app.getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    @Test
    public void startWithoutStoredUserOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void loginChecksFieldsAndCredentialsThenStartsHomeAndNextStartLogsInAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView user = login.findViewById(R.id.idEdt_username);
        TextView password = login.findViewById(R.id.idEdt_password);
        View button = login.findViewById(R.id.idBtn_login);
        user.setText("admin");
        // With only the username filled, the button stays disabled.
        assertFalse(button.isEnabled());

        password.setText("wrong");
        assertTrue(button.isEnabled());
        button.performClick();
        TextView error = login.findViewById(R.id.idErrorAnimatedTextView);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The error text is compared exactly as the app shows it.
        assertEquals("Please Valid Credentials", error.getText().toString());
        assertTrue(button.isEnabled());
        // A rejected login leaves no stored user.
        assertFalse(AppData.SharedInstance().RetrieveUserDataIfExists());

        // The check expects the surrounding spaces not to stop this password from being accepted.
        password.setText(" admin123 ");
        button.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals(1, AppData.SharedInstance().mlUserID);

        // Clears the AppData singleton but leaves the stored preferences, so SplashActivity can
        // only log in again from what was stored.
        TestSupport.startServer(); // as a new process: only the stored preferences remain
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals("Admin", AppData.SharedInstance().mUserDTO.strRoleName);
    }

    @Test
    public void anEmptyLoginAnswerLeavesNoUserAndDoesNotStop() {
        // Gson returns null for empty input. LoginSuccess must cope with that without throwing and
        // leave the user id at 0.
        AppData.SharedInstance().LoginSuccess(new Gson().fromJson("", UserDTO.class));
        assertEquals(0, AppData.SharedInstance().mlUserID);
    }
}
