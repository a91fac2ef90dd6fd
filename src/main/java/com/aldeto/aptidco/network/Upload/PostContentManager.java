/*
 * Keeps five in-memory queues of image records waiting to be uploaded, one for each kind of
 * record, in a single shared instance. Each Add method stores a record under a caller-chosen
 * reference id and then starts the matching UploadManager task with that id. Each Publish method
 * starts a short-lived thread that, holding the same queue's lock, looks up that id and removes
 * its entry. All reads and writes of a queue synchronize on that queue object, so Add and Publish
 * for one kind exclude each other, while different kinds never block one another.
 */
package com.aldeto.aptidco.network.Upload;

import android.support.v4.util.LongSparseArray;

import com.aldeto.aptidco.app.custom.utils.Constants;
import com.aldeto.aptidco.dataModels.BeneficiaryDetailsDTO;
import com.aldeto.aptidco.dataModels.InfrastructureDTO;
import com.aldeto.aptidco.dataModels.MediaAlbums;
import com.aldeto.aptidco.dataModels.SepticTankInagurationDTO;
import com.aldeto.aptidco.dataModels.UserSitesDetailsDTO;

public class PostContentManager {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares
     * these five queues.
     */
    private static PostContentManager ourInstance = new PostContentManager();

    /**
     * Each queue maps a reference id to its pending record; LongSparseArray has no locking of its
     * own, which is why every access here is wrapped in synchronized on the queue itself.
     */
    final LongSparseArray<UserSitesDetailsDTO> dictSiteImagesToBePublished = new LongSparseArray<>();
    final LongSparseArray<MediaAlbums> dictMediaToBePublished = new LongSparseArray<>();
    final LongSparseArray<BeneficiaryDetailsDTO> dictBeneficiaryImagesToBePublished = new LongSparseArray<>();
    final LongSparseArray<SepticTankInagurationDTO> dictSepticTankInagurationImagesToBePublished = new LongSparseArray<>();
    final LongSparseArray<InfrastructureDTO> dictInfrastructureImagesToBePublished = new LongSparseArray<>();

    private PostContentManager() {}

    public static PostContentManager getInstance() {
        return ourInstance;
    }

//INFRASTRUCTURE IMAGES

    public void AddInfrastructureImages(long lReferenceId, InfrastructureDTO infrastructureDTO) {
        // Adding a second record under an id already present replaces the first, so reference ids
        // should be unique per pending upload.
        synchronized (dictInfrastructureImagesToBePublished) {
            dictInfrastructureImagesToBePublished.put(lReferenceId, infrastructureDTO);
        }

        // The record is stored before the task is started, so it is already in the queue when the
        // task receives this id.
        new UploadManager.UploadInfrastructureImages().execute(lReferenceId);
    }

    void PublishInfrastructureImages(long lReferenceId) {
        PublishInfrastructureImagesThread thread = new PublishInfrastructureImagesThread();
        // The id is assigned before start(), and start() makes that write visible to the new
        // thread; left unset it would stay 0.
        thread.lReferenceId = lReferenceId;
        thread.start();
    }

    private class PublishInfrastructureImagesThread extends Thread {
        long lReferenceId = 0;

        public void run() {
            // Because the instance is a singleton, this is the same object that
            // AddInfrastructureImages locks, so a put and this removal never interleave.
            synchronized (PostContentManager.getInstance().dictInfrastructureImagesToBePublished) {
                InfrastructureDTO infrastructureDto = dictInfrastructureImagesToBePublished.get(lReferenceId);

                // Removing an id with no entry changes nothing, so publishing the same id twice is
                // harmless.
                dictInfrastructureImagesToBePublished.remove(lReferenceId);
                return;
            }
        }
    }


    public void AddSiteImages(long lReferenceId, UserSitesDetailsDTO siteDetailDto) {
        synchronized (dictSiteImagesToBePublished) {
            // Same store-then-upload order as the infrastructure queue, for site records.
            dictSiteImagesToBePublished.put(lReferenceId, siteDetailDto);
        }

        new UploadManager.UploadSiteImages().execute(lReferenceId);
    }

    void PublishSiteImages(long lReferenceId) {
        PublishSiteImagesThread thread = new PublishSiteImagesThread();
        thread.lReferenceId = lReferenceId;
        thread.start();
    }

    private class PublishSiteImagesThread extends Thread {
        long lReferenceId = 0;

        public void run() {
            // Locks the site queue only, so site publishing never waits on the other four queues.
            synchronized (PostContentManager.getInstance().dictSiteImagesToBePublished) {
                UserSitesDetailsDTO siteDetailDto = dictSiteImagesToBePublished.get(lReferenceId);

                dictSiteImagesToBePublished.remove(lReferenceId);
                return;
            }
        }
    }

    public void AddSepticTankInagurationImages(long lReferenceId,SepticTankInagurationDTO septicTankInagurationDto){
        synchronized (dictSepticTankInagurationImagesToBePublished){
            // A repeated id overwrites the pending septic tank record.
            dictSepticTankInagurationImagesToBePublished.put(lReferenceId,septicTankInagurationDto);
        }

        new UploadManager.UploadSeptictankInagurationImages().execute(lReferenceId);
    }

    void PublishSepticTankInagurationImages(long lReferenceId) {
        PublishSepticTankInagurationImagesThread thread = new PublishSepticTankInagurationImagesThread();
        thread.lReferenceId = lReferenceId;
        thread.start();
    }

    private class PublishSepticTankInagurationImagesThread extends Thread {
        long lReferenceId = 0;

        public void run() {
            // Lookup and removal happen under one lock, so no concurrent Add for this queue can
            // slip in between them.
            synchronized (PostContentManager.getInstance().dictSepticTankInagurationImagesToBePublished) {
                SepticTankInagurationDTO septicTankInagurationDto = dictSepticTankInagurationImagesToBePublished.get(lReferenceId);

                dictSepticTankInagurationImagesToBePublished.remove(lReferenceId);
                return;
            }
        }
    }

    public void AddBeneficiaryImage(long lReferenceId, BeneficiaryDetailsDTO beneficiaryDetailDto) {
        // Beneficiary records follow the same pattern, started through
        // UploadManager.BeneficiaryImage.
        synchronized (dictBeneficiaryImagesToBePublished) {
            dictBeneficiaryImagesToBePublished.put(lReferenceId, beneficiaryDetailDto);
        }

        new UploadManager.BeneficiaryImage().execute(lReferenceId);
    }

    void PublishBeneficiaryImages(long lReferenceId) {
        PublishBeneficiaryImagesThread thread = new PublishBeneficiaryImagesThread();
        thread.lReferenceId = lReferenceId;
        thread.start();
    }

    private class PublishBeneficiaryImagesThread extends Thread {
        long lReferenceId = 0;

        public void run() {
            // Locks the beneficiary queue for both the lookup and the removal of this id.
            synchronized (PostContentManager.getInstance().dictBeneficiaryImagesToBePublished) {
                BeneficiaryDetailsDTO beneficiaryImageDetailDto = dictBeneficiaryImagesToBePublished.get(lReferenceId);

                dictBeneficiaryImagesToBePublished.remove(lReferenceId);
                return;
            }
        }
    }


    public void AddPrintMediaImages(long lReferenceId, MediaAlbums mediaModelDetailDto) {
        // The record is stored before its type is read, so it is queued whichever branch below
        // runs.
        synchronized (dictMediaToBePublished) {
            dictMediaToBePublished.put(lReferenceId, mediaModelDetailDto);
        }

        // Only the print media and MEPMA types start an upload; any other value leaves the entry stored with no
        // task started.
        if (Constants.APP_NAVIGATION_ITEM_PMS_PRINT_AND_ELECTRONIC_MEDIA == mediaModelDetailDto.iType) {
            new UploadManager.UploadPrintMediaImages().execute(lReferenceId);
        } else if (Constants.APP_NAVIGATION_ITEM_PMS_AWARENESS_MEPAM == mediaModelDetailDto.iType) {
            new UploadManager.UploadMempaImages().execute(lReferenceId);
        }
    }

    /**
     * Shared by both media types, since they are held in one queue.
     */
    void PublishMediaImages(long lReferenceId) {
        PublishMediaImagesThread thread = new PublishMediaImagesThread();
        thread.lReferenceId = lReferenceId;
        thread.start();
    }

    private class PublishMediaImagesThread extends Thread {
        long lReferenceId = 0;

        public void run() {
            // Removes the entry whether it came from the print media or the MEPMA path.
            synchronized (PostContentManager.getInstance().dictMediaToBePublished) {
                MediaAlbums mediaModelDetailDto = dictMediaToBePublished.get(lReferenceId);

                dictMediaToBePublished.remove(lReferenceId);
                return;
            }
        }
    }
}
