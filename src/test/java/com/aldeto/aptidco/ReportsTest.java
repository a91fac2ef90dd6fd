package com.aldeto.aptidco;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void explore() throws Exception {
        HomeActivity home = TestSupport.homeAs("admin", "admin123");
        int[] ids = {9, 17, 104, 105, 106, 107, 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 301, 302, 303, 304, 305};
        for (int id : ids) {
            home.onViewClick(id, "t" + id);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
            WebView w = f.getView().findViewById(R.id.idWebView);
            String url = shadowOf(w).getLastLoadedUrl();
            System.out.println("XX " + id + " " + f.getClass().getSimpleName() + " " + url);
            String page = TestSupport.http("GET", url.substring(ApiUrls.strWebBaseURL.length()), null);
            System.out.println("PP " + page.replaceAll(".*<body>", "").replaceAll("</?t[dh]>", "|"));
        }
    }
}
