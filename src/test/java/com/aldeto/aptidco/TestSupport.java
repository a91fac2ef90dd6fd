package com.aldeto.aptidco;

import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.dataModels.UserDTO;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.requests.LoginRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.LoginResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the API replacement in-process, waiting for answers, logging in. */
public final class TestSupport {

    private static boolean sStarted;
    /**
     * Request events may arrive from Volley's worker threads as well as the main thread, hence the
     * synchronized set.
     */
    private static final Set<Request<?>> sPending = Collections.synchronizedSet(new HashSet<>());

    /** Starts the replacement server once per JVM; the app then begins as a new process (AppData forgotten). */
    public static void startServer() throws Exception {
        if (!sStarted) {
            try {
                // Each Robolectric sandbox loads this class anew, so sStarted can be false while
                // the port is already taken; the BindException then means the server is running.
                ApiServer.start(Uri.parse(ApiUrls.strBaseURL).getPort());
            } catch (BindException alreadyRunning) {
                // started by another sandbox of this JVM
            }
            sStarted = true;
        }
        Field instance = AppData.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the singleton makes the next SharedInstance() build AppData afresh, as in a new
        // process.
        instance.set(null, null);
        sPending.clear();
        AppController.SharedInstance().GetRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sPending.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) sPending.remove(request);
        });
    }

    /** Waits until no request is out and the looper has run three calm rounds (answers and the selections they cause handled). */
    public static void settle() {
        for (int calm = 0; calm < 3; ) {
            waitFor(sPending::isEmpty);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // One answer can start further requests, such as a spinner selection that loads the
            // next list, so the count of calm rounds restarts whenever a request is out.
            calm = sPending.isEmpty() ? calm + 1 : 0;
        }
    }

    /** Picks the text in the spinner as a user would: once the cascade has settled, then lets the pick take effect. */
    public static void pick(Spinner spinner, String text) {
        settle();
        int position = -1;
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (text.equals(spinner.getAdapter().getItem(i))) position = i;
        assertTrue(text + " is not listed", position >= 0);
        spinner.setSelection(position);
        settle();
    }

    /** Runs the steps with the API address pointing where no server listens, then puts it back. */
    public static void offline(Runnable steps) throws Exception {
        Field api = ApiUrls.class.getDeclaredField("strApiURL");
        api.setAccessible(true);
        Object online = api.get(null);
        // Nothing listens on port 1, so every request fails; the finally block restores the
        // address even when the steps fail.
        api.set(null, "http://localhost:1/api/");
        try {
            steps.run();
        } finally {
            api.set(null, online);
        }
    }

    /** Runs the main looper (advancing its clock) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 20 seconds of real time. Each round advances the looper's clock by 100 ms,
        // so delayed posts run, and the sleep gives network threads time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the app's LoginRequest, stores the session as LoginActivity does, and opens Home. */
    public static HomeActivity homeAs(String user, String password) {
        final ApiResponses.UserResponses[] answer = new ApiResponses.UserResponses[1];
        new LoginRequest(user, password, new LoginResponseHandler() {
            @Override
            public void LoginResponseSuccess(ApiResponses.UserResponses response) {
                answer[0] = response;
            }

            @Override
            public void LoginResponseFailed(int code) {
                fail("login failed " + code);
            }
        }).Request();
        waitFor(() -> answer[0] != null);
        // This stores the session the way LoginActivity does, so Home starts logged in.
        AppData.SharedInstance().LoginSuccess(new Gson().fromJson(answer[0].strValue, UserDTO.class));
        AppData.SharedInstance().LoginUserDetils(user, password);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Plain HTTP to the replacement server; returns the body, or "HTTP <code>" for an error status. */
    public static String http(String method, String path, String jsonBody) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.strBaseURL + path).openConnection();
        c.setRequestMethod(method);
        if (jsonBody != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(jsonBody.getBytes("UTF-8"));
            }
        }
        int code = c.getResponseCode();
        // getInputStream throws for an error status, so the status code is returned as text
        // instead.
        if (code >= 400) {
            return "HTTP " + code;
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        }
    }
}
