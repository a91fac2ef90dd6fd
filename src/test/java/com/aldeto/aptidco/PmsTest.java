/*
 * Tests the PMS screens opened through drawer ids 60 to 66: an album screen (60), a site gallery
 * (61), a titled awareness screen (62), a septic tank form (63) and three infrastructure forms
 * sharing one layout (64 to 66). open logs in, opens a screen and idles. view, click, pick and
 * type then act on the fragment in the content container, looked up on each call because a save or
 * reset can replace it. Images come in through the screens' own paths: addImages calls the
 * TedBottomPicker's listener by reflection, while the gallery takes the camera intent's result.
 * awaitMessage follows the loading overlay through a success or failure message, and server state
 * is read back with TestSupport.http. Several tests leave or rebuild a screen while a reply or a
 * delayed reset is pending, and pass only if nothing throws.
 */
package com.aldeto.aptidco;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.activities.navigation.pms.AwarenessMEPMAFragment;
import com.aldeto.aptidco.app.custom.utils.BitMapUtils;
import com.aldeto.aptidco.dataModels.InfrastructureDTO;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.network.Upload.PostContentManager;

import androidx.test.platform.app.InstrumentationRegistry;

import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PMS screens 60-66: each fills, uploads two images and finds them on the server. */
@RunWith(RobolectricTestRunner.class)
public class PmsTest {

    /**
     * Holds the picked image files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Grants the camera and storage permissions the image screens use before any screen opens.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void open(String user, String password, int id) {
        home = TestSupport.homeAs(user, password);
        home.onViewClick(id, "PMS");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment screen() {
        // Looked up on every call, since a save or reset can put a new fragment or view in the
        // container.
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void pick(int spinnerId, String text) {
        TestSupport.pick((Spinner) view(spinnerId), text);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Waits for the overlay to show the message, then for it to close. */
    private void awaitMessage(String message) {
        // Both waits check for a view first, because the fragment can be between views while the
        // form resets.
        TestSupport.waitFor(() -> screen().getView() != null && view(R.id.idLoadingFrame).getVisibility() == View.VISIBLE
                && message.equals(((TextView) view(R.id.idLoadingMessage)).getText().toString()));
        TestSupport.waitFor(() -> screen().getView() != null && view(R.id.idLoadingFrame).getVisibility() == View.GONE);
    }

    /** The text of the error dialog the last tap opened (closing it). */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test when the last tap showed no dialog or the dialog was already closed.
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static void image(File file) throws Exception {
        // A blank 64 x 48 JPEG written with ImageIO; any readable image file serves the screens
        // and the upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** The image grid, laid out on a 600 x 1200 screen. */
    private RecyclerView grid() {
        RecyclerView grid = (RecyclerView) view(R.id.idRecyclerView);
        // RecyclerView creates view holders only in layout, so measuring and laying out by hand
        // lets findViewHolderForAdapterPosition return them instead of null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 1200);
        return grid;
    }

    /** Taps the grid's "add more" cell. */
    private void tapAddMore() {
        RecyclerView grid = grid();
        // The add-more cell is the adapter's last position: with one image the count is 2 and the
        // cell is at position 1.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        idle();
    }

    /** Adds the images through the picker the screen opens, as a user picking them would. */
    private void addImages(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            tapAddMore();
            // The tap opened the picker under this tag. Its private listener is read by reflection
            // and called with a file URI, as a pick in its grid would.
            TedBottomPicker picker = (TedBottomPicker) home.getSupportFragmentManager().findFragmentByTag("TedBottomPicker");
            Field listener = TedBottomPicker.class.getDeclaredField("mOnImageSelectedListener");
            listener.setAccessible(true);
            // nanoTime keeps the file names distinct within the test's folder.
            File photo = tmp.newFile("photo" + System.nanoTime() + ".jpg");
            image(photo);
            ((TedBottomPicker.OnImageSelectedListener) listener.get(picker)).onImageSelected(Uri.fromFile(photo));
            idle();
        }
    }

    private static int count(String text, String part) {
        // split with limit -1 keeps trailing empty parts, so a match at the very end still counts.
        // For example, "aXbX" split on "X" gives three parts, so two matches. part is a regular
        // expression; the paths passed hold only letters and slashes.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void printMediaCreatesRenamesAnAlbumAndUploadsTwoImagesIntoIt() throws Exception {
        open("admin", "admin123", 60);
        // nanoTime makes the album name new on each run, so the duplicate-name check does not
        // refuse it.
        String name = "Press Tour " + System.nanoTime();
        click(R.id.btnAddMedia);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows the error under the field and keeps the dialog open.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TextView error = dialog.findViewById(R.id.idMediaAlbumNameError);
        assertEquals("Please enter album name", error.getText().toString());
        ((TextView) dialog.findViewById(R.id.idEditMediaAlbumName)).setText("TV Coverage");
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The duplicate answer comes from the server, hence the wait; the test expects TV Coverage
        // to exist already.
        TestSupport.waitFor(() -> "Album Name already exists.".equals(error.getText().toString()));
        ((TextView) dialog.findViewById(R.id.idEditMediaAlbumName)).setText(name);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        awaitMessage("Media Album Updated Successfully");

        pick(R.id.idMediaAlbumSpinner, name);
        // Opens the name dialog again, this time for the album picked above.
        click(R.id.idEditText);
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.idEditMediaAlbumName)).setText(name + " Renamed");
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        awaitMessage("Media Album Updated Successfully");

        pick(R.id.idMediaAlbumSpinner, name + " Renamed");
        // Upload has no click listener until images are added.
        assertFalse(view(R.id.btnUpload).hasOnClickListeners());
        addImages(2);
        click(R.id.btnUpload);
        awaitMessage("Images Uploaded Successfully");
        String albums = TestSupport.http("GET", "api/MediaAlbums", null);
        // Cuts the reply from the renamed album to the first "]" after it, taken as the end of
        // that album's image list; count must find exactly two PrintMedia paths there.
        String album = albums.substring(albums.indexOf(name + " Renamed"));
        album = album.substring(0, album.indexOf("]"));
        assertEquals(album, 2, count(album, "Content/PrintMedia/"));
    }

    @Test
    public void galleryUploadsTwoCameraShotsForTheSite() throws Exception {
        // The gallery's camera output goes to external storage, so the storage folders are set
        // first.
        deviceStorage();
        open("admin", "admin123", 61);
        pick(R.id.idSitesSpinner, "Guntur Site A");
        assertFalse(view(R.id.btnUpload).hasOnClickListeners());
        ShadowActivity activity = shadowOf(home);
        for (int i = 0; i < 2; i++) {
            tapAddMore();
            // Writes an image at the path getOutputMediaFile returns, then delivers RESULT_OK with
            // no data to the camera request the tap started.
            image(BitMapUtils.getOutputMediaFile());
            activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            idle();
        }
        click(R.id.btnUpload);
        awaitMessage("Images Uploaded Successfully");
        // The site's images are read back from the user sites reply for UserID 1, cut at the first
        // "]" as for albums.
        String sites = TestSupport.http("POST", "api/UserSitesDetails", "{\"UserID\":1}");
        String site = sites.substring(sites.indexOf("Guntur Site A"));
        assertEquals(site, 2, count(site.substring(0, site.indexOf("]")), "Content/SiteGallery/"));
    }

    @Test
    public void mepmaNeedsATitleThenUploadsTwoImages() throws Exception {
        open("admin", "admin123", 62);
        addImages(2);
        // Images alone do not enable Upload while the title is empty.
        assertFalse(view(R.id.btnUpload).hasOnClickListeners());
        type(R.id.idEditTitle, "Awareness Rally");
        // the title's text watcher turns Upload on
        click(R.id.btnUpload);
        awaitMessage("Images Uploaded Successfully");
        // A successful upload clears the title.
        assertEquals("", ((TextView) view(R.id.idEditTitle)).getText().toString());
    }

    /** Waits for the first ULB's site and its seeded record (Tenali Site A, 40), then picks Guntur Site A. */
    private void pickGunturSepticSite() {
        // Waits until the first ULB's site has loaded with progress 40 and stage PCC Bed, so the
        // picks that follow are not made while that load is pending.
        TestSupport.waitFor(() -> "40".equals(((TextView) view(R.id.idSepticTankProgress)).getText().toString()));
        assertEquals("PCC Bed", ((Spinner) view(R.id.idSepticTankStageSpinner)).getSelectedItem());
        pick(R.id.idULBSpinner, "Guntur");
        pick(R.id.idSiteSpinner, "Guntur Site A");
    }

    @Test
    public void septicTankRecordIsSavedAndShownWhenTheSiteIsPickedAgain() throws Exception {
        open("inaug", "inaug123", 63);
        // This user gets no district spinner.
        assertEquals(View.GONE, view(R.id.idDistrictsSpinner).getVisibility());
        pickGunturSepticSite();
        click(R.id.btnSubmit);
        // Progress is checked before the stage.
        assertEquals("Please enter Septic Tank Progress", alert());
        type(R.id.idSepticTankProgress, "65");
        click(R.id.btnSubmit);
        assertEquals("Please select Septic Tank Stage", alert());
        pick(R.id.idSepticTankStageSpinner, "Plastering");
        addImages(2);
        click(R.id.btnSubmit);
        awaitMessage("External Inauguration updated Successfully");

        pickGunturSepticSite();
        // The saved progress arrives in a later reply, hence the wait.
        TestSupport.waitFor(() -> "65".equals(((TextView) view(R.id.idSepticTankProgress)).getText().toString()));
        assertEquals("Plastering", ((Spinner) view(R.id.idSepticTankStageSpinner)).getSelectedItem());
    }

    /** Social, physical and electrification: the same form, each stored under its own type. */
    @Test
    public void infrastructureScreensNeedASiteThenStoreTheirRecord() throws Exception {
        int[] ids = {64, 65, 66};
        int[] buttons = {R.id.btnSocialSubmit, R.id.btnPhysicalSubmit, R.id.btnElectrificationSubmit};
        String[] types = {"social", "physical", "electrification"};
        String[] titles = {"Social Infrastructure", "Physical Infrastructure", "External Electrification"};
        for (int i = 0; i < 3; i++) {
            open("admin", "admin123", ids[i]);
            // the first district, ULB and year (Guntur, Tenali, 2015-2016) load on their own: no site that year
            TestSupport.waitFor(() -> ((Spinner) view(R.id.idSiteSpinner)).getAdapter() != null);
            // The year spinner starts on its first entry, for which this ULB has no site.
            assertEquals("2015-2016", ((Spinner) view(R.id.idSchemeYearSpinner)).getSelectedItem());
            click(buttons[i]);
            // Submitting with no site is refused before any image check.
            assertEquals("Please select Site", alert());
            pick(R.id.idSchemeYearSpinner, "2017-2018");
            pick(R.id.idSiteSpinner, "Tenali Site A");
            addImages(2);
            click(buttons[i]);
            awaitMessage(titles[i] + " updated Successfully");
            String record = TestSupport.http("POST", "api/InfrastructureDetails",
                    "{\"SiteId\":1001,\"SchemeYear\":\"2017-2018\",\"Type\":\"" + types[i] + "\"}");
            // The stored record for that site, year and type must hold an InfraID and DistrictID
            // 1.
            assertTrue(record, record.contains("\"InfraID\"") && record.contains("\"DistrictID\":1"));
        }
    }

    /** The server refuses an upload whose files are gone; after the failure Upload works again. */
    @Test
    public void failedUploadLeavesUploadWorkingForARetry() throws Exception {
        // The album screen and the awareness screen, both filled through the picker.
        for (int id : new int[]{60, 62}) {
            open("admin", "admin123", id);
            if (id == 62) type(R.id.idEditTitle, "Retry Rally");
            addImages(2);
            TestSupport.waitFor(() -> view(R.id.btnUpload).hasOnClickListeners());
            // Reads the screen's private list of picked images by reflection. Each delete must
            // succeed, which shows the file existed and is now gone.
            Field details = screen().getClass().getDeclaredField("mMediaDetails");
            details.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<UploadImages> images = (List<UploadImages>) details.get(screen());
            for (UploadImages img : images) assertTrue(new File(img.strMediaUri).delete());
            click(R.id.btnUpload);
            awaitMessage("Images Uploading Failed");
            // The failure keeps both picked images for the retry.
            assertEquals(2, images.size());
            assertTrue(view(R.id.btnUpload).hasOnClickListeners());

            // Writing the same paths again lets the retry succeed without picking again.
            for (UploadImages img : images) image(new File(img.strMediaUri));
            click(R.id.btnUpload);
            awaitMessage("Images Uploaded Successfully");
        }
    }

    /** Only the cover image wears the cover border; a click on an image cell's own frame (keyboard, accessibility) opens the picker. */
    @Test
    public void uploadGridBordersOnlyTheCoverAndTakesAClickOnACellFrame() throws Exception {
        open("admin", "admin123", 62);
        addImages(2);
        RecyclerView grid = grid();
        // Position 0 is the cover and has the indicator background; position 1 has none.
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.idPublishSelectedItemIndicator).getBackground());
        assertNull(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.idPublishSelectedItemIndicator).getBackground());
        // The picker left open by addImages; after the click on cell 1's frame, the tag must find
        // a different picker.
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("TedBottomPicker");
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertNotSame(picker, home.getSupportFragmentManager().findFragmentByTag("TedBottomPicker"));
    }

    /**
     * Storage root for the whole run, created once and reused by every test that needs it.
     */
    private static Path sStorage;

    /** Storage laid out as on a device (Pictures inside the external storage the provider shares); one folder for the run, as the provider keeps the first it sees. */
    private static void deviceStorage() throws Exception {
        // The external storage folder and its public Pictures folder both point at the same
        // folder.
        if (sStorage == null) sStorage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(sStorage);
        ShadowEnvironment.setExternalStoragePublicDirectory(sStorage);
    }

    /** Takes one photo through the camera app the Gallery screen starts. */
    private void cameraShot() throws Exception {
        tapAddMore();
        image(BitMapUtils.getOutputMediaFile());
        ShadowActivity activity = shadowOf(home);
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The user leaves each upload screen while its success shows; the reset due 3 s later is skipped. */
    @Test
    public void leavingWhileTheUploadSuccessShowsDoesNotCrash() throws Exception {
        deviceStorage();
        for (int id : new int[]{60, 61, 62}) {
            open("admin", "admin123", id);
            // Upload needs an album on 60, a site on 61 and a title on 62; 61 takes its image from
            // the camera, the others from the picker.
            if (id == 60) pick(R.id.idMediaAlbumSpinner, "TV Coverage");
            if (id == 61) pick(R.id.idSitesSpinner, "Tenali Site A");
            if (id == 62) type(R.id.idEditTitle, "Leaving Rally");
            if (id == 61) cameraShot(); else addImages(1);
            click(R.id.btnUpload);
            TestSupport.waitFor(() -> "Images Uploaded Successfully".equals(((TextView) view(R.id.idLoadingMessage)).getText().toString()));
            // Id 9 with title Home switches away while the success shows; idling four seconds runs
            // past the pending reset.
            home.onViewClick(9, "Home");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
    }

    /** The user leaves the album or site screen before its list arrives. */
    @Test
    public void leavingBeforeTheListArrivesDoesNotCrash() throws Exception {
        for (int id : new int[]{60, 61}) {
            home = TestSupport.homeAs("admin", "admin123");
            // Opens the screen and leaves at once, then settles, so the list replies arrive after
            // the screen is gone.
            home.onViewClick(id, "PMS");
            home.onViewClick(9, "Home");
            TestSupport.settle();
        }
    }

    /** The activity is rebuilt while the camera app is in front (inaug has no start screen to replace Gallery). */
    @Test
    public void galleryKeepsTheCameraShotWhenTheActivityIsRebuiltMeanwhile() throws Exception {
        deviceStorage();
        // Stores the login through homeAs. A second HomeActivity is then built with a controller
        // that can recreate it.
        TestSupport.homeAs("inaug", "inaug123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.onViewClick(61, "PMS");
        idle();
        tapAddMore();
        // The camera intent is taken from the first instance and its result is delivered to the
        // recreated one, as when the system rebuilds the activity while the camera is in front.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        image(BitMapUtils.getOutputMediaFile());
        home = controller.recreate().get();
        idle();
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // One image cell plus the add-more cell.
        assertEquals(2, ((RecyclerView) view(R.id.idRecyclerView)).getAdapter().getItemCount());
    }

    /** A district with no ULB, a year with no site, a site with no record: nothing of the earlier pick is kept. */
    @Test
    public void idsOfTheEarlierPickAreDroppedWhenTheNewListHasNone() throws Exception {
        int[] ids = {64, 65, 66};
        int[] buttons = {R.id.btnSocialSubmit, R.id.btnPhysicalSubmit, R.id.btnElectrificationSubmit};
        for (int i = 0; i < 3; i++) {
            open("admin", "admin123", ids[i]);
            pick(R.id.idSchemeYearSpinner, "2017-2018");
            pick(R.id.idSiteSpinner, "Tenali Site A");
            // After a site is picked, a district with no ULB must drop the earlier ULB and site,
            // so submit names the ULB.
            pick(R.id.idDistrictsSpinner, "Prakasam");
            click(buttons[i]);
            assertEquals("Please select Ulb", alert());
            // Krishna's one ULB has no site in 2015-2016, the year that comes first
            pick(R.id.idDistrictsSpinner, "Krishna");
            click(buttons[i]);
            assertEquals("Please select Site", alert());
        }
        open("secretary", "secret123", 63);
        TestSupport.waitFor(() -> "40".equals(((TextView) view(R.id.idSepticTankProgress)).getText().toString()));
        // Site A's record fills the progress; Site B has none, so the field must empty instead of
        // keeping 40.
        pick(R.id.idSiteSpinner, "Tenali Site B");
        assertEquals("", ((TextView) view(R.id.idSepticTankProgress)).getText().toString());
        click(R.id.btnSubmit);
        assertEquals("Please enter Septic Tank Progress", alert());
        pick(R.id.idDistrictsSpinner, "Prakasam");
        click(R.id.btnSubmit);
        assertEquals("Please select Ulb", alert());
    }

    /** Leaving while the success message shows: to the phone's home screen (the form is reset meanwhile), then to another screen. */
    @Test
    public void leavingDuringTheSuccessMessageKeepsTheAppRunning() throws Exception {
        int[] ids = {63, 64, 65, 66};
        int[] buttons = {R.id.btnSubmit, R.id.btnSocialSubmit, R.id.btnPhysicalSubmit, R.id.btnElectrificationSubmit};
        String[] titles = {"External Inauguration", "Social Infrastructure", "Physical Infrastructure", "External Electrification"};
        // Instrumentation drives pause, stop, restart, start and resume by hand, as leaving for
        // the phone's home screen and coming back would.
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        for (int i = 0; i < 4; i++) {
            open(i == 0 ? "inaug" : "admin", i == 0 ? "inaug123" : "admin123", ids[i]);
            for (int round = 0; round < 2; round++) {
                if (i == 0) {
                    TestSupport.waitFor(() -> "40".equals(((TextView) view(R.id.idSepticTankProgress)).getText().toString()));
                } else {
                    pick(R.id.idSchemeYearSpinner, "2017-2018");
                }
                TestSupport.settle();
                click(buttons[i]);
                String done = titles[i] + " updated Successfully";
                TestSupport.waitFor(() -> done.equals(((TextView) view(R.id.idLoadingMessage)).getText().toString()));
                View form = screen().getView();
                // Round 0 goes to the background during the message and lets four seconds pass
                // while stopped, so the reset runs then. After the return the form view must have
                // been replaced.
                if (round == 0) {
                    phone.callActivityOnPause(home);
                    phone.callActivityOnStop(home);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                    phone.callActivityOnRestart(home);
                    phone.callActivityOnStart(home);
                    phone.callActivityOnResume(home);
                    idle();
                    assertTrue(form != screen().getView());
                } else {
                    // Round 1 opens screen 62 instead; the pending reset must not throw or replace
                    // the new screen.
                    home.onViewClick(62, "PMS");
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                    assertTrue(screen() instanceof AwarenessMEPMAFragment);
                }
            }
        }
    }

    /** Two uploads of one kind, both sent before the first result is handled: each reports under its own type. */
    @Test
    public void twoInfrastructureUploadsInARowReportUnderTheirOwnTypes() throws Exception {
        List<Integer> reported = new ArrayList<>();
        // One callback listens on both ids and records each message id in the order the messages
        // arrive.
        LocalMessageCallback callback = message -> reported.add(message.getId());
        LocalMessageManager.getInstance().addListener(1006, callback);
        LocalMessageManager.getInstance().addListener(1007, callback);
        try {
            for (String type : new String[]{"social", "physical"}) {
                InfrastructureDTO dto = new InfrastructureDTO();
                dto.strType = type;
                dto.list_Images = new ArrayList<>();
                // Queued directly on PostContentManager with random ids and no images, without a
                // screen.
                PostContentManager.getInstance().AddInfrastructureImages(new Random().nextLong(), dto);
            }
            CountDownLatch sent = new CountDownLatch(1);
            // AsyncTask's serial executor runs tasks one at a time in order, so when this task
            // runs, any task queued on it before has already run.
            AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
            sent.await();
            TestSupport.waitFor(() -> reported.size() == 2);
            // The social upload must report under 1006 and the physical one under 1007, in that
            // order.
            assertEquals(Arrays.asList(1006, 1007), reported);
        } finally {
            // Removed in finally so the listeners on the shared LocalMessageManager do not reach
            // later tests.
            LocalMessageManager.getInstance().removeListener(1006, callback);
            LocalMessageManager.getInstance().removeListener(1007, callback);
        }
    }
}
