package com.aldeto.aptidco;

/*
 * Stand-in for the phone that hosts the app: starts the API replacement (stubs/server) on this
 * machine, then runs the launcher activity under Robolectric as a user would, logging in with the
 * user and password given as -Dapp.user / -Dapp.password, and prints what each screen shows.
 * Run it with the README's start command; it is not one of the tests.
 */

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        TestSupport.startServer();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        screen = next(screen);
        String user = System.getProperty("app.user", "");
        if (!user.isEmpty() && screen.getClass().getSimpleName().equals("LoginActivity")) {
            ((TextView) screen.findViewById(R.id.idEdt_username)).setText(user);
            ((TextView) screen.findViewById(R.id.idEdt_password)).setText(System.getProperty("app.password", ""));
            show(screen);
            screen.findViewById(R.id.idBtn_login).performClick();
            screen = next(screen);
        }
        show(screen);
        DrawerLayout drawer = screen.findViewById(R.id.idDrawerLayout);
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START, false);
            System.out.println("(drawer opened)");
            show(screen);
        }
    }

    private static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || from.findViewById(R.id.idErrorAnimatedTextView) != null
                && from.findViewById(R.id.idErrorAnimatedTextView).getVisibility() == View.VISIBLE);
        if (started[0] == null) {
            show(from);
            return from;
        }
        try {
            return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder out = new StringBuilder("\n=== " + activity.getClass().getSimpleName() + " ===\n");
        describe(activity.getWindow().getDecorView(), out);
        if (activity instanceof AppCompatActivity) {
            for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("[screen ").append(f.getClass().getSimpleName()).append("]\n");
            }
        }
        System.out.println(out);
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE && !(view.getParent() instanceof ListView)) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence value = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod && text.getText().length() > 0) {
                value = "********";
            }
            if (value != null && value.length() > 0) {
                out.append(view.isEnabled() ? "  " : "  (disabled) ").append(value).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
