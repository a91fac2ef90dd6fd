/*
 * Drives the Beneficiaries screen end to end under Robolectric against the test server from
 * TestSupport. The steps are: sign in, search by Aadhar number, pick and upload a photo, and, as
 * an admin, remove it, checking both the screen and the server's stored record after each step.
 * The helpers find views in whichever fragment fills the container, tap and run the main looper,
 * and wait for the loading overlay to show and close. All three tests use the same server data, so
 * each one ends with its beneficiary's picture cleared.
 */
package com.aldeto.aptidco;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.activities.navigation.beneficiaries.BeneficiariesFragment;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.google.gson.JsonParser;

import gun0912.tedbottompicker.TedBottomPicker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeneficiariesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Granted on the Robolectric shadow of the application, so no runtime permission request
        // is pending when the picker opens.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Fragment screen() {
        // Looked up afresh on every call, because navigation replaces the fragment in this
        // container.
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    private View view(int id) {
        // This throws if the fragment has no view yet, which is why the wait conditions check
        // getView() first.
        return screen().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A tap; the click debouncer re-arms on the next looper turn. */
    private void click(int id) {
        view(id).performClick();
        // idle runs only the tasks due now; delayed timers stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String aadhar) {
        ((TextView) view(R.id.idAadharNo)).setText(aadhar);
        click(R.id.idbtnSearch);
    }

    /** Waits for the overlay to show the message (the overlay closes two seconds later). */
    private void awaitMessage(String message) {
        // All three must hold: the view exists, the text matches, and the overlay is still
        // showing.
        TestSupport.waitFor(() -> screen().getView() != null && message.equals(text(R.id.idLoadingMessage))
                && view(R.id.idLoadingFrame).getVisibility() == View.VISIBLE);
        awaitOverlayClosed();
    }

    /**
     * The overlay covers the screen until it closes, so the user can tap again only then; they look
     * at the result a moment (the overlay's last timer runs out) before the next tap.
     */
    private void awaitOverlayClosed() {
        TestSupport.waitFor(() -> screen().getView() != null && view(R.id.idLoadingFrame).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Taps Upload Picture and picks a fresh image through the listener the screen gave the picker. */
    private File pickPhoto() throws Exception {
        click(R.id.idbtnUploadPicture);
        // The picker is a fragment found by tag. Its listener is a private field read by
        // reflection, so the test breaks if the library renames that field.
        TedBottomPicker picker = (TedBottomPicker) home.getSupportFragmentManager().findFragmentByTag("TedBottomPicker");
        Field listener = TedBottomPicker.class.getDeclaredField("mOnImageSelectedListener");
        listener.setAccessible(true);
        // nanoTime makes each name new, since TemporaryFolder.newFile fails on a name that already
        // exists and a test may pick twice.
        File photo = tmp.newFile("photo" + System.nanoTime() + ".png");
        // A real 64 by 48 PNG, so the file holds decodable image data.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((TedBottomPicker.OnImageSelectedListener) listener.get(picker)).onImageSelected(Uri.fromFile(photo));
        shadowOf(Looper.getMainLooper()).idle();
        return photo;
    }

    private String beneficiary(String aadhar) throws Exception {
        // Reads the record straight from the server, bypassing the app.
        return TestSupport.http("GET", "api/BeneficiaryDetailsByAadharNo/" + aadhar, null);
    }

    @Test
    public void searchUploadShowsStoredPhotoAndAdminDeletesIt() throws Exception {
        home = TestSupport.homeAs("benfdesk", "benf123");
        assertTrue(screen() instanceof BeneficiariesFragment);

        // too short: no beneficiary has it, refused with its message
        search("12345");
        awaitMessage("Beneficiary details not found");
        // A refused search leaves the labels without values.
        assertEquals("Name : ", text(R.id.idName));

        search("123456789012");
        TestSupport.waitFor(() -> "Name : Lakshmi Devi".equals(text(R.id.idName)));
        awaitOverlayClosed();
        assertEquals("Relation Name : Ramesh", text(R.id.idRelationName));
        assertEquals("Mobile : 9876543210", text(R.id.idMobile));
        assertTrue(view(R.id.idbtnUploadPicture).isEnabled());
        // Submit stays hidden until a photo is picked.
        assertEquals(View.GONE, view(R.id.btnSubmit).getVisibility());

        pickPhoto();
        assertEquals(View.VISIBLE, view(R.id.idflBeneficiarypicture).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnSubmit).getVisibility());
        click(R.id.btnSubmit);
        awaitMessage("Beneficiary details updated successfully");
        // A successful upload clears the search field.
        assertEquals("", text(R.id.idAadharNo));
        String stored = JsonParser.parseString(beneficiary("123456789012")).getAsJsonObject()
                .getAsJsonObject("value").get("Image_Path").getAsString();
        assertTrue(stored, stored.startsWith("Content/FlatAllotmentBeneficiary/"));
        // The stored path is fetched from the server; a result starting with "HTTP " is taken as a
        // failed fetch.
        assertFalse(TestSupport.http("GET", stored, null).startsWith("HTTP "));

        // a new search shows the stored photo: no new upload or submit offered
        search("123456789012");
        TestSupport.waitFor(() -> view(R.id.idflBeneficiarypicture).getVisibility() == View.VISIBLE);
        awaitOverlayClosed();
        assertEquals(View.GONE, view(R.id.btnSubmit).getVisibility());
        assertEquals(View.GONE, view(R.id.idbtnUploadPicture).getVisibility());
        assertEquals(View.GONE, view(R.id.idPublishImageSelectedItemRemove).getVisibility());

        // roles 1/11 see Remove, which deletes the photo on the server
        home = TestSupport.homeAs("admin", "admin123");
        // Opens the Beneficiaries screen through the home activity's menu handler, then lets the
        // transaction run.
        home.onViewClick(21, "Beneficiaries");
        shadowOf(Looper.getMainLooper()).idle();
        search("123456789012");
        TestSupport.waitFor(() -> view(R.id.idPublishImageSelectedItemRemove).getVisibility() == View.VISIBLE);
        awaitOverlayClosed();
        assertEquals(View.GONE, view(R.id.idbtnUploadPicture).getVisibility());
        click(R.id.idPublishImageSelectedItemRemove);
        awaitMessage("Beneficiary picture deleted successfully");
        // After removal the server reports Image_Path as JSON null.
        assertTrue(beneficiary("123456789012").contains("\"Image_Path\":null"));
    }

    @Test
    public void failedUploadReachesTheScreenAndKeepsTheFormForARetry() throws Exception {
        home = TestSupport.homeAs("benfdesk", "benf123");
        search("234567890123");
        TestSupport.waitFor(() -> "Name : Venkata Rao".equals(text(R.id.idName)));
        awaitOverlayClosed();

        // the compressed copy is gone before Submit: the server gets no image and refuses
        pickPhoto();
        // Reflection reaches the screen's private mediaDetails to find the path of the compressed
        // copy.
        Field details = screen().getClass().getDeclaredField("mediaDetails");
        details.setAccessible(true);
        String compressed = ((UploadImages) details.get(screen())).strMediaUri;
        assertTrue(new File(compressed).delete());
        click(R.id.btnSubmit);
        awaitMessage("Beneficiary details updated failed");
        assertTrue(beneficiary("234567890123").contains("\"Image_Path\":null"));
        // Both the Aadhar number and the found beneficiary stay on screen, so the user can pick
        // again and resubmit.
        assertEquals("234567890123", text(R.id.idAadharNo));
        assertEquals("Name : Venkata Rao", text(R.id.idName));

        pickPhoto();
        click(R.id.btnSubmit);
        awaitMessage("Beneficiary details updated successfully");
        assertTrue(beneficiary("234567890123").contains("Content/FlatAllotmentBeneficiary/"));
        // Raw cleanup: clears this beneficiary's picture on the server so that other tests start
        // without one.
        TestSupport.http("POST", "api/DeleteBeneficiaryImage", "{\"BeneficiaryId\":2}");
    }

    @Test
    public void leavingWhileTheResultShowsAndAFailedDeleteKeepTheAppWorking() throws Exception {
        // the upload succeeds, and the user opens another screen while its message shows
        home = TestSupport.homeAs("benfdesk", "benf123");
        search("234567890123");
        TestSupport.waitFor(() -> "Name : Venkata Rao".equals(text(R.id.idName)));
        awaitOverlayClosed();
        pickPhoto();
        click(R.id.btnSubmit);
        // Waits only for the message, not for the overlay to close, so the navigation below
        // happens while the overlay is still shown.
        TestSupport.waitFor(() -> "Beneficiary details updated successfully".equals(text(R.id.idLoadingMessage)));
        home.onViewClick(18, "Change Password");
        // Lets the overlay's timers fire after the screen has been replaced; the test passes only
        // if they do no harm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(screen() instanceof BeneficiariesFragment);

        // Signs in as admin. The activity this returns is not used; a fresh one is built with a
        // controller so that its lifecycle can be driven below.
        TestSupport.homeAs("admin", "admin123");
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        home = shown.get();
        home.onViewClick(21, "Beneficiaries");
        shadowOf(Looper.getMainLooper()).idle();
        search("234567890123");
        TestSupport.waitFor(() -> view(R.id.idPublishImageSelectedItemRemove).getVisibility() == View.VISIBLE);
        awaitOverlayClosed();

        // with the phone offline the delete fails: the failure shows, and the picture stays for a retry
        TestSupport.offline(() -> {
            click(R.id.idPublishImageSelectedItemRemove);
            awaitMessage("Beneficiary details updated failed");
        });
        assertEquals(View.VISIBLE, view(R.id.idPublishImageSelectedItemRemove).getVisibility());

        // online again the delete goes through, and the user leaves the app while its message shows
        click(R.id.idPublishImageSelectedItemRemove);
        TestSupport.waitFor(() -> "Beneficiary picture deleted successfully".equals(text(R.id.idLoadingMessage)));
        // Stopping the activity while the success message shows, then running 3 s of timers, makes
        // those timers fire while the screen is in the background.
        shown.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shown.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Once back in front, the screen shows the cleared form that the success path leaves, and
        // the server has no picture.
        assertEquals("", text(R.id.idAadharNo));
        assertTrue(beneficiary("234567890123").contains("\"Image_Path\":null"));
    }
}
