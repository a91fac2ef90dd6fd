/*
 * Uploads locally captured images and their form fields to the server, with one background task
 * per kind of record. Each task is started with a reference id and reads the matching record from
 * a dictionary held by PostContentManager, locking on that dictionary. It then builds a multipart
 * POST from the record's image files and fields and sends it through a new OkHttp client. On an
 * HTTP success the response text goes to onPostExecute on the main thread; on any failure null
 * goes there instead. onPostExecute calls a PostContentManager publish method, broadcasts a
 * success flag through LocalMessageManager and removes the record from its dictionary. The outer
 * class holds only an eagerly created singleton, which the static nested tasks never use.
 */
package com.aldeto.aptidco.network.Upload;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.aldeto.aptidco.app.custom.utils.Constants;
import com.aldeto.aptidco.app.custom.utils.FileUtils;
import com.aldeto.aptidco.dataModels.BeneficiaryDetailsDTO;
import com.aldeto.aptidco.dataModels.InfrastructureDTO;
import com.aldeto.aptidco.dataModels.MediaAlbums;
import com.aldeto.aptidco.dataModels.SepticTankInagurationDTO;
import com.aldeto.aptidco.dataModels.UserSitesDetailsDTO;
import com.aldeto.aptidco.network.Upload.multipart.ProgressRequestBody;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {

    /**
     * Created when the class loads, so SharedInstance needs no lock and returns this same object
     * on every call.
     */
    private static UploadManager ourInstance = new UploadManager();


    public static UploadManager SharedInstance() {
        return ourInstance;
    }

    /**
     * Private, so ourInstance stays the only instance.
     */
    private UploadManager() {
    }

    // Upload Print media Images
    public static class UploadPrintMediaImages extends AsyncTask<Long, Void, String> {
        /**
         * Key of the record being sent. It is written on the worker thread and read in
         * onPostExecute, and AsyncTask makes that write visible on the main thread.
         */
        private long lPrintRefId;
        @Override
        protected void onPreExecute() {

        }


        /**
         * Sends the album's images and returns the server's body text on a 2xx status. It returns
         * null on any other status or on an IOException, and onPostExecute treats null as failure.
         */
        @Override
        protected String doInBackground(Long... params) {
            // The id has to be stored before the lookup, because onPostExecute uses the same
            // field to publish and remove the entry.
            lPrintRefId = params[0];
            MediaAlbums objRefMedia;
            // The lock is the dictionary object itself, the same monitor onPostExecute holds when
            // it removes the entry. Only the lookup is guarded; objRefMedia is used after the lock
            // is released.
            synchronized (PostContentManager.getInstance().dictMediaToBePublished) {
                objRefMedia = PostContentManager.getInstance().dictMediaToBePublished.get(lPrintRefId);
            }
            List<String> list_Images = objRefMedia.list_Images;
            Response response;
            try {

                // Each upload gets its own client with 30 second connect, read and write timeouts.
                // A pool that keeps zero idle connections means the connection is not held for
                // reuse after the call ends.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.HOURS))
                        .build();

                // FORM makes the body multipart/form-data, so files and plain fields travel in one
                // request.
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // Each part is named by its index in list_Images, not by a count of files actually
                // sent. With three paths where the second is missing, the parts are named "0" and
                // "2".
                for (int i = 0; i < list_Images.size(); i++) {
                    File file = new File(list_Images.get(i));
                    // A missing path is only logged and skipped. If every file is gone, the
                    // request still posts the album fields with no image parts.
                    if (file.exists()) {

                        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(new File(list_Images.get(i))));

                        // The file name is prefixed with a random long so that two paths with the
                        // same file name usually get different names in the form. A draw of 123
                        // with "photo.jpg" gives "123photo.jpg"; a negative draw adds a leading
                        // minus sign.
                        builder.addFormDataPart(String.valueOf(i), new Random().nextLong() + file.getName(), RequestBody.create(mediaType, file));
                    } else {
                        Log.d("File", "file not exist ");
                    }
                }

                // MediaID is always sent as 0; only the album id comes from the record.
                builder.addFormDataPart("MediaID", String.valueOf(0));
                builder.addFormDataPart("MediaAlbumID", String.valueOf(objRefMedia.lMediaAlbumID));
                MultipartBody body = builder.build();
                ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.Listener() {
                    public void onProgress(int progress) {


                    }
                });

                Request request = new Request.Builder().url(ApiUrls.GetUploadPrintMediaImageUrl())
                        .post(requestBody)
                        .build();


                // execute() blocks this worker thread until headers arrive. A connect, read or
                // write timeout throws IOException, which lands in the catch below.
                response = client.newCall(request).execute();
                // The body is never read on a non-2xx status, so the response is closed here
                // before returning null.
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                // Only requests a collection; the runtime may ignore it, and the result does not
                // depend on it.
                System.gc();
                // string() reads the whole body and closes it. An IOException while reading is
                // caught below as well.
                return response.body().string();


            } catch (IOException e) {
                // Every I/O failure, timeouts included, falls through to the final null.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The Bundle carries only the BUNDLE_KEY_IS_SUCCESS flag, so listeners tell the two
            // outcomes apart by that flag alone.
            Bundle bundle = new Bundle();
            // Called for both outcomes, before the status message is sent.
            PostContentManager.getInstance().PublishMediaImages(lPrintRefId);
            // null stands for a non-2xx status or an IOException. Any returned text, even an empty
            // string, counts as success.
            if (result != null) {
                // success case
                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, true);
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_PRINT_MEDIA_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictMediaToBePublished) {
                    PostContentManager.getInstance().dictMediaToBePublished.remove(lPrintRefId);
                }
            } else {
                // failer case

                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, false);
                // The failure path also removes the record, so after either outcome the id no
                // longer exists in the dictionary.
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_PRINT_MEDIA_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictMediaToBePublished) {
                    PostContentManager.getInstance().dictMediaToBePublished.remove(lPrintRefId);
                }
            }
        }
    }


    // Upload Site Wise Gallery Images

    public static class UploadSiteImages extends AsyncTask<Long, Void, String> {
        /**
         * Key into dictSiteImagesToBePublished. It is handed between threads the same way as in
         * the print media task.
         */
        private long lSiteRefId;
        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(Long... params) {
            lSiteRefId = params[0];
            UserSitesDetailsDTO objRefSite;
            // Site records are looked up under the map's own monitor, which onPostExecute also
            // holds when it removes them.
            synchronized (PostContentManager.getInstance().dictSiteImagesToBePublished) {
                objRefSite = PostContentManager.getInstance().dictSiteImagesToBePublished.get(lSiteRefId);
            }
            List<String> list_Images = objRefSite.list_Images;
            Response response;
            try {

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.HOURS))
                        .build();

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // Parts are named by list index as in the print media task, so a skipped file
                // leaves a gap in the numbering.
                for (int i = 0; i < list_Images.size(); i++) {
                    File file = new File(list_Images.get(i));
                    if (file.exists()) {

                        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(new File(list_Images.get(i))));

                        builder.addFormDataPart(String.valueOf(i), new Random().nextLong() + file.getName(), RequestBody.create(mediaType, file));
                    } else {
                        Log.d("File", "file not exist ");
                    }
                }

                // The site id, name and capture date follow the image parts. String.valueOf turns
                // each value into the text of its form field.
                builder.addFormDataPart("SiteId", String.valueOf(objRefSite.lSiteId));
                builder.addFormDataPart("SiteName", String.valueOf(objRefSite.strSiteName));
                builder.addFormDataPart("DateOfCapture", String.valueOf(objRefSite.dCreatedOn));
                MultipartBody body = builder.build();
                ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.Listener() {
                    public void onProgress(int progress) {


                    }
                });

                // Site images post to their own endpoint. The client settings and the
                // null-on-failure contract match the print media task.
                Request request = new Request.Builder().url(ApiUrls.GetUploadSiteWiseGalleryImageUrl())
                        .post(requestBody)
                        .build();


                response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                System.gc();
                return response.body().string();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Bundle bundle = new Bundle();
            // PublishSiteImages gets the site key before the status message goes out and before
            // the entry is removed.
            PostContentManager.getInstance().PublishSiteImages(lSiteRefId);
            if (result != null) {
                // success case
                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, true);
                // Site results go out under their own message id. Only the success flag differs
                // between the two branches.
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_SITE_IMAGES_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictSiteImagesToBePublished) {
                    PostContentManager.getInstance().dictSiteImagesToBePublished.remove(lSiteRefId);
                }
            } else {
                // failer case

                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, false);
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_SITE_IMAGES_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictSiteImagesToBePublished) {
                    // Removal uses the same map and lock as the lookup in doInBackground.
                    PostContentManager.getInstance().dictSiteImagesToBePublished.remove(lSiteRefId);
                }
            }
        }
    }


    // Upload  Mempa Images

    public static class UploadMempaImages extends AsyncTask<Long, Void, String> {
        /**
         * Key into dictMediaToBePublished, the same map the print media task reads.
         */
        private long lMempaRefId;
        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(Long... params) {
            lMempaRefId = params[0];
            MediaAlbums objRefMedia;
            // This task reads and removes ids in dictMediaToBePublished, as the print media task
            // does, and both lock the same map object.
            synchronized (PostContentManager.getInstance().dictMediaToBePublished) {
                objRefMedia = PostContentManager.getInstance().dictMediaToBePublished.get(lMempaRefId);
            }
            List<String> list_Images = objRefMedia.list_Images;
            Response response;

            try {

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.HOURS))
                        .build();

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // Parts are named by list index with a random file name prefix, as in the other
                // list-based tasks.
                for (int i = 0; i < list_Images.size(); i++) {
                    File file = new File(list_Images.get(i));
                    if (file.exists()) {

                        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(new File(list_Images.get(i))));

                        builder.addFormDataPart(String.valueOf(i), new Random().nextLong() + file.getName(), RequestBody.create(mediaType, file));
                    } else {
                        Log.d("File", "file not exist ");
                    }
                }

                // Sends a Title plus a fixed MediaID of 0. Unlike the print media task, no
                // MediaAlbumID is sent.
                builder.addFormDataPart("Title", String.valueOf(objRefMedia.strTitle));
                builder.addFormDataPart("MediaID", String.valueOf(0));

                MultipartBody body = builder.build();
                ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.Listener() {
                    public void onProgress(int progress) {


                    }
                });

                // Uses the Mempa endpoint. Success still means only a 2xx status with a readable
                // body.
                Request request = new Request.Builder().url(ApiUrls.GetUploadMempaImageUrl())
                        .post(requestBody)
                        .build();


                response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                System.gc();
                return response.body().string();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Bundle bundle = new Bundle();
            PostContentManager.getInstance().PublishSiteImages(lMempaRefId);
            if (result != null) {
                // success case
                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, true);
                // The status goes out under MESSAGE_ID_MEPMA_CONTENT_STATUS, which listeners can
                // tell apart from print media results.
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_MEPMA_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictMediaToBePublished) {
                    // The entry is removed from dictMediaToBePublished, the map it was read from,
                    // in both branches.
                    PostContentManager.getInstance().dictMediaToBePublished.remove(lMempaRefId);
                }
            } else {
                // failer case

                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, false);
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_MEPMA_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictMediaToBePublished) {
                    PostContentManager.getInstance().dictMediaToBePublished.remove(lMempaRefId);
                }
            }
        }
    }

    // Upload  beneficiary Image Image

    public static class BeneficiaryImage extends AsyncTask<Long, Void, String> {
        /**
         * Key into dictBeneficiaryImagesToBePublished, read back in onPostExecute.
         */
        private long lBeneficiaryImageRefId;
        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(Long... params) {
            lBeneficiaryImageRefId = params[0];
            BeneficiaryDetailsDTO objRefBeneficiary;
            synchronized (PostContentManager.getInstance().dictBeneficiaryImagesToBePublished) {
                // A beneficiary record holds a single image path rather than a list.
                objRefBeneficiary = PostContentManager.getInstance().dictBeneficiaryImagesToBePublished.get(lBeneficiaryImageRefId);
            }

            Response response;

            try {

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.HOURS))
                        .build();

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);


                // Only one file is checked and attached, under the fixed part name
                // "BeneficiaryImage".
                File file = new File(objRefBeneficiary.strBeneficiaryImage);
                if (file.exists()) {

                    MediaType mediaType = MediaType.parse(FileUtils.getMimeType(new File(objRefBeneficiary.strBeneficiaryImage)));

                    builder.addFormDataPart("BeneficiaryImage", new Random().nextLong() + file.getName(), RequestBody.create(mediaType, file));
                } else {

                    // When the file is missing, the request still goes out carrying only
                    // BeneficiaryId. Success then depends only on the server's status.
                    Log.d("File", "file not exist ");

                }


                // The beneficiary id is sent after the optional image part.
                builder.addFormDataPart("BeneficiaryId", String.valueOf(objRefBeneficiary.Beneficiary_Id));

                MultipartBody body = builder.build();
                ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.Listener() {
                    public void onProgress(int progress) {


                    }
                });

                // Posts to the beneficiary image endpoint with the same timeouts and pool settings
                // as the other tasks.
                Request request = new Request.Builder().url(ApiUrls.GetUploadBeneficiaryImageUrl())
                        .post(requestBody)
                        .build();


                response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                System.gc();
                return response.body().string();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Bundle bundle = new Bundle();
            PostContentManager.getInstance().PublishSiteImages(lBeneficiaryImageRefId);
            if (result != null) {
                // success case
                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, true);
                // Reported under the beneficiary message id, after which the record is removed
                // under its map's lock.
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_BENEFICIARY_IMAGE_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictBeneficiaryImagesToBePublished) {
                    PostContentManager.getInstance().dictBeneficiaryImagesToBePublished.remove(lBeneficiaryImageRefId);
                }
            } else {
                // failer case

                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, false);
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_BENEFICIARY_IMAGE_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictBeneficiaryImagesToBePublished) {
                    // The failure path also removes the record, matching the success branch.
                    PostContentManager.getInstance().dictBeneficiaryImagesToBePublished.remove(lBeneficiaryImageRefId);
                }
            }
        }
    }

    // Upload  Infrastructure Images Image

    public static class UploadInfrastructureImages extends AsyncTask<Long, Void, String> {
        /**
         * Key into dictInfrastructureImagesToBePublished.
         */
        private long lInfrastructureImageRefId;
        // Set in doInBackground and read in onPostExecute to choose the message code.
        private String strInfrastructureType;
        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(Long... params) {
            lInfrastructureImageRefId = params[0];
            InfrastructureDTO objRefInfrastructure;
            synchronized (PostContentManager.getInstance().dictInfrastructureImagesToBePublished) {
                objRefInfrastructure = PostContentManager.getInstance().dictInfrastructureImagesToBePublished.get(lInfrastructureImageRefId);
            }
            // Copied before the try block, so the type is set even when the upload later fails
            // with an IOException. onPostExecute needs it in both branches.
            strInfrastructureType = objRefInfrastructure.strType;
            List<String> list_Images = objRefInfrastructure.list_Images;
            Response response;
            try {

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.HOURS))
                        .build();

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                for (int i = 0; i < list_Images.size(); i++) {
                    File file = new File(list_Images.get(i));
                    if (file.exists()) {

                        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(new File(list_Images.get(i))));

                        builder.addFormDataPart(String.valueOf(i), new Random().nextLong() + file.getName(), RequestBody.create(mediaType, file));
                    } else {

                        Log.d("File", "file not exist ");
                    }
                }

                // Five fields go with the images. "Type" is the same string that later picks the
                // status message.
                builder.addFormDataPart("DistrictId", String.valueOf(objRefInfrastructure.iDistrictID));
                builder.addFormDataPart("UlbId", String.valueOf(objRefInfrastructure.iUlbID));
                builder.addFormDataPart("SiteId", String.valueOf(objRefInfrastructure.lSiteID));
                builder.addFormDataPart("SchemeYear", String.valueOf(objRefInfrastructure.strSchemeYear));
                builder.addFormDataPart("Type", String.valueOf(objRefInfrastructure.strType));

                MultipartBody body = builder.build();
                ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.Listener() {
                    public void onProgress(int progress) {


                    }
                });

                // Infrastructure images post to their own endpoint. A 2xx status with a readable
                // body is the only success case.
                Request request = new Request.Builder().url(ApiUrls.GetUpdateInfrastructureImagesUrl())
                        .post(requestBody)
                        .build();


                response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                System.gc();
                return response.body().string();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Bundle bundle = new Bundle();
            // Receives the infrastructure key before the three-way message choice below.
            PostContentManager.getInstance().PublishSiteImages(lInfrastructureImageRefId);
            if (result != null) {
                // success case
                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, true);
                // The comparison is case-sensitive. "social" picks the social id, "physical" the
                // physical id, and any other value, such as "Social" or an empty string, picks the
                // external electrification id.
                if (strInfrastructureType.equals("social")) {
                    LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_SOCIAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS, bundle);
                } else if (strInfrastructureType.equals("physical")) {
                    LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_PHYSICAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS, bundle);
                } else

                {

                    LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_EXTERNAL_ELECTRIFICATION_IMAGES_CONTENT_STATUS, bundle);
                }
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictInfrastructureImagesToBePublished) {
                    // The record leaves its dictionary only after the message is sent.
                    PostContentManager.getInstance().dictInfrastructureImagesToBePublished.remove(lInfrastructureImageRefId);
                }
            } else {
                // failer case

                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, false);
                // The failure branch makes the same three-way choice; only the flag in the bundle
                // differs.
                if (strInfrastructureType.equals("social")) {
                    LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_SOCIAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS, bundle);
                } else if (strInfrastructureType.equals("physical")) {
                    LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_PHYSICAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS, bundle);
                } else {
                    LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_EXTERNAL_ELECTRIFICATION_IMAGES_CONTENT_STATUS, bundle);
                }
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictInfrastructureImagesToBePublished) {
                    // Removed on failure too, so the id never stays in the dictionary once this
                    // task finishes.
                    PostContentManager.getInstance().dictInfrastructureImagesToBePublished.remove(lInfrastructureImageRefId);
                }
            }
        }
    }


// Upload Septic inaguration image

    public static class UploadSeptictankInagurationImages extends AsyncTask<Long, Void, String> {
        /**
         * Key into dictSepticTankInagurationImagesToBePublished.
         */
        private long lSepticTankImageRefId;
        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(Long... params) {
            lSepticTankImageRefId = params[0];
            SepticTankInagurationDTO objSepticTankInagurationDTO;
            synchronized (PostContentManager.getInstance().dictSepticTankInagurationImagesToBePublished) {
                // The record is looked up under the map's own monitor, as in every other task
                // here.
                objSepticTankInagurationDTO = PostContentManager.getInstance().dictSepticTankInagurationImagesToBePublished.get(lSepticTankImageRefId);
            }
            List<String> list_Images = objSepticTankInagurationDTO.list_Images;
            Response response;
            try {

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.HOURS))
                        .build();

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // Parts are named by list index as in the other list-based tasks. Missing files
                // are logged and skipped.
                for (int i = 0; i < list_Images.size(); i++) {
                    File file = new File(list_Images.get(i));
                    if (file.exists()) {

                        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(new File(list_Images.get(i))));

                        builder.addFormDataPart(String.valueOf(i), new Random().nextLong() + file.getName(), RequestBody.create(mediaType, file));
                    } else {

                        Log.d("File", "file not exist ");
                    }
                }

                // Sends the septic tank id, progress, stage id and site id. String.valueOf gives
                // each value its text form.
                builder.addFormDataPart("SepticTankID", String.valueOf(objSepticTankInagurationDTO.lSepticTankID));
                builder.addFormDataPart("SepticTankProgress", String.valueOf(objSepticTankInagurationDTO.dSepticTankProgress));
                builder.addFormDataPart("SepticTankStageID", String.valueOf(objSepticTankInagurationDTO.lSepticTankStageID));
                builder.addFormDataPart("SiteID", String.valueOf(objSepticTankInagurationDTO.lSiteID));

                MultipartBody body = builder.build();
                ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.Listener() {
                    public void onProgress(int progress) {


                    }
                });

                // Posts to the septic tank endpoint with the same client settings as the other
                // tasks.
                Request request = new Request.Builder().url(ApiUrls.GetUploadSeptictankInagurationUrl())
                        .post(requestBody)
                        .build();


                response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                System.gc();
                return response.body().string();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Bundle bundle = new Bundle();
            // Publishing runs before the status is reported and the record is removed.
            PostContentManager.getInstance().PublishSiteImages(lSepticTankImageRefId);
            if (result != null) {
                // success case
                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, true);
                // Septic tank results use their own message id, with the flag set to true here.
                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_SEPTIC_TANK_IMAGES_CONTENT_STATUS, bundle);
                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictSepticTankInagurationImagesToBePublished) {
                    PostContentManager.getInstance().dictSepticTankInagurationImagesToBePublished.remove(lSepticTankImageRefId);
                }
            } else {
                // failer case

                bundle.putBoolean(Constants.BUNDLE_KEY_IS_SUCCESS, false);

                LocalMessageManager.getInstance().send(Constants.MESSAGE_ID_SEPTIC_TANK_IMAGES_CONTENT_STATUS, bundle);

                // remove refID from archive
                synchronized (PostContentManager.getInstance().dictSepticTankInagurationImagesToBePublished) {
                    // Removal takes the same lock as the lookup, so the lookup and the removal
                    // never run on this map at the same time.
                    PostContentManager.getInstance().dictSepticTankInagurationImagesToBePublished.remove(lSepticTankImageRefId);
                }
            }
        }
    }

}
