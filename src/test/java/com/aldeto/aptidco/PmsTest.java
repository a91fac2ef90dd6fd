package com.aldeto.aptidco;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldeto.aptidco.app.activities.navigation.HomeActivity;
import com.aldeto.aptidco.app.custom.utils.BitMapUtils;
import com.aldeto.aptidco.dataModels.InfrastructureDTO;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.network.Upload.PostContentManager;

import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;
import gun0912.tedbottompicker.TedBottomPicker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PMS screens 60-66: each fills, uploads two images and finds them on the server. */
@RunWith(RobolectricTestRunner.class)
public class PmsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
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
        TestSupport.waitFor(() -> screen().getView() != null && view(R.id.idLoadingFrame).getVisibility() == View.VISIBLE
                && message.equals(((TextView) view(R.id.idLoadingMessage)).getText().toString()));
        TestSupport.waitFor(() -> screen().getView() != null && view(R.id.idLoadingFrame).getVisibility() == View.GONE);
    }

    /** The text of the error dialog the last tap opened (closing it). */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static void image(File file) throws Exception {
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** Taps the grid's "add more" cell. */
    private void tapAddMore() {
        RecyclerView grid = (RecyclerView) view(R.id.idRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 1200);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        idle();
    }

    /** Adds the images through the picker the screen opens, as a user picking them would. */
    private void addImages(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            tapAddMore();
            TedBottomPicker picker = (TedBottomPicker) home.getSupportFragmentManager().findFragmentByTag("TedBottomPicker");
            Field listener = TedBottomPicker.class.getDeclaredField("mOnImageSelectedListener");
            listener.setAccessible(true);
            File photo = tmp.newFile("photo" + System.nanoTime() + ".jpg");
            image(photo);
            ((TedBottomPicker.OnImageSelectedListener) listener.get(picker)).onImageSelected(Uri.fromFile(photo));
            idle();
        }
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void printMediaCreatesRenamesAnAlbumAndUploadsTwoImagesIntoIt() throws Exception {
        open("admin", "admin123", 60);
        String name = "Press Tour " + System.nanoTime();
        click(R.id.btnAddMedia);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TextView error = dialog.findViewById(R.id.idMediaAlbumNameError);
        assertEquals("Please enter album name", error.getText().toString());
        ((TextView) dialog.findViewById(R.id.idEditMediaAlbumName)).setText("TV Coverage");
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestSupport.waitFor(() -> "Album Name already exists.".equals(error.getText().toString()));
        ((TextView) dialog.findViewById(R.id.idEditMediaAlbumName)).setText(name);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        awaitMessage("Media Album Updated Successfully");

        pick(R.id.idMediaAlbumSpinner, name);
        click(R.id.idEditText);
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.idEditMediaAlbumName)).setText(name + " Renamed");
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        awaitMessage("Media Album Updated Successfully");

        pick(R.id.idMediaAlbumSpinner, name + " Renamed");
        assertFalse(view(R.id.btnUpload).hasOnClickListeners());
        addImages(2);
        click(R.id.btnUpload);
        awaitMessage("Images Uploaded Successfully");
        String albums = TestSupport.http("GET", "api/MediaAlbums", null);
        String album = albums.substring(albums.indexOf(name + " Renamed"));
        album = album.substring(0, album.indexOf("]"));
        assertEquals(album, 2, count(album, "Content/PrintMedia/"));
    }

    @Test
    public void galleryUploadsTwoCameraShotsForTheSite() throws Exception {
        // storage laid out as on a device: Pictures inside the external storage the provider shares
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(tmp.getRoot().toPath());
        open("admin", "admin123", 61);
        pick(R.id.idSitesSpinner, "Guntur Site A");
        assertFalse(view(R.id.btnUpload).hasOnClickListeners());
        ShadowActivity activity = shadowOf(home);
        for (int i = 0; i < 2; i++) {
            tapAddMore();
            image(BitMapUtils.getOutputMediaFile());
            activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            idle();
        }
        click(R.id.btnUpload);
        awaitMessage("Images Uploaded Successfully");
        String sites = TestSupport.http("POST", "api/UserSitesDetails", "{\"UserID\":1}");
        String site = sites.substring(sites.indexOf("Guntur Site A"));
        assertEquals(site, 2, count(site.substring(0, site.indexOf("]")), "Content/SiteGallery/"));
    }

    @Test
    public void mepmaNeedsATitleThenUploadsTwoImages() throws Exception {
        open("admin", "admin123", 62);
        addImages(2);
        assertFalse(view(R.id.btnUpload).hasOnClickListeners());
        type(R.id.idEditTitle, "Awareness Rally");
        // the title's text watcher turns Upload on
        click(R.id.btnUpload);
        awaitMessage("Images Uploaded Successfully");
        assertEquals("", ((TextView) view(R.id.idEditTitle)).getText().toString());
    }

    /** Waits for the first ULB's site and its seeded record (Tenali Site A, 40), then picks Guntur Site A. */
    private void pickGunturSepticSite() {
        TestSupport.waitFor(() -> "40".equals(((TextView) view(R.id.idSepticTankProgress)).getText().toString()));
        assertEquals("PCC Bed", ((Spinner) view(R.id.idSepticTankStageSpinner)).getSelectedItem());
        pick(R.id.idULBSpinner, "Guntur");
        pick(R.id.idSiteSpinner, "Guntur Site A");
    }

    @Test
    public void septicTankRecordIsSavedAndShownWhenTheSiteIsPickedAgain() throws Exception {
        open("inaug", "inaug123", 63);
        assertEquals(View.GONE, view(R.id.idDistrictsSpinner).getVisibility());
        pickGunturSepticSite();
        click(R.id.btnSubmit);
        assertEquals("Please enter Septic Tank Progress", alert());
        type(R.id.idSepticTankProgress, "65");
        click(R.id.btnSubmit);
        assertEquals("Please select Septic Tank Stage", alert());
        pick(R.id.idSepticTankStageSpinner, "Plastering");
        addImages(2);
        click(R.id.btnSubmit);
        awaitMessage("External Inauguration updated Successfully");

        pickGunturSepticSite();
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
            assertEquals("2015-2016", ((Spinner) view(R.id.idSchemeYearSpinner)).getSelectedItem());
            click(buttons[i]);
            assertEquals("Please select Site", alert());
            pick(R.id.idSchemeYearSpinner, "2017-2018");
            pick(R.id.idSiteSpinner, "Tenali Site A");
            addImages(2);
            click(buttons[i]);
            awaitMessage(titles[i] + " updated Successfully");
            String record = TestSupport.http("POST", "api/InfrastructureDetails",
                    "{\"SiteId\":1001,\"SchemeYear\":\"2017-2018\",\"Type\":\"" + types[i] + "\"}");
            assertTrue(record, record.contains("\"InfraID\"") && record.contains("\"DistrictID\":1"));
        }
    }

    /** The server refuses an upload whose files are gone; after the failure Upload works again. */
    @Test
    public void failedUploadLeavesUploadWorkingForARetry() throws Exception {
        for (int id : new int[]{60, 62}) {
            open("admin", "admin123", id);
            if (id == 62) type(R.id.idEditTitle, "Retry Rally");
            addImages(2);
            TestSupport.waitFor(() -> view(R.id.btnUpload).hasOnClickListeners());
            Field details = screen().getClass().getDeclaredField("mMediaDetails");
            details.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<UploadImages> images = (List<UploadImages>) details.get(screen());
            for (UploadImages img : images) assertTrue(new File(img.strMediaUri).delete());
            click(R.id.btnUpload);
            awaitMessage("Images Uploading Failed");
            assertEquals(2, images.size());
            assertTrue(view(R.id.btnUpload).hasOnClickListeners());

            for (UploadImages img : images) image(new File(img.strMediaUri));
            click(R.id.btnUpload);
            awaitMessage("Images Uploaded Successfully");
        }
    }

    /** Two uploads of one kind, both sent before the first result is handled: each reports under its own type. */
    @Test
    public void twoInfrastructureUploadsInARowReportUnderTheirOwnTypes() throws Exception {
        List<Integer> reported = new ArrayList<>();
        LocalMessageCallback callback = message -> reported.add(message.getId());
        LocalMessageManager.getInstance().addListener(1006, callback);
        LocalMessageManager.getInstance().addListener(1007, callback);
        try {
            for (String type : new String[]{"social", "physical"}) {
                InfrastructureDTO dto = new InfrastructureDTO();
                dto.strType = type;
                dto.list_Images = new ArrayList<>();
                PostContentManager.getInstance().AddInfrastructureImages(new Random().nextLong(), dto);
            }
            CountDownLatch sent = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
            sent.await();
            TestSupport.waitFor(() -> reported.size() == 2);
            assertEquals(Arrays.asList(1006, 1007), reported);
        } finally {
            LocalMessageManager.getInstance().removeListener(1006, callback);
            LocalMessageManager.getInstance().removeListener(1007, callback);
        }
    }
}
