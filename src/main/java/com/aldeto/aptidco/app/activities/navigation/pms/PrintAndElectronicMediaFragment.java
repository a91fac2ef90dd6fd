/*
 * Lets the user pick a media album from a spinner filled from the server, gather compressed images
 * into a grid and send them for upload, and also create or rename albums through a dialog.
 * onCreateView wires it all together: BindMedia loads the albums, the spinner listener records the
 * chosen album, and InitComps builds the grid. The Upload button gets a click listener only when
 * at least one image and an album are both chosen, and UploadButtonEnableAndDisable checks this
 * again after each change. Upload results arrive later as a local message handled in
 * handleMessage, while album saves report through HideLoadingIndicator(int). Both paths end on a
 * full-screen overlay that, on success, calls FragmentReset to clear the state and rebuild the
 * view.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.activities.navigation.adapters.UploadImagesAdapter;
import com.aldeto.aptidco.app.custom.utils.BitMapUtils;
import com.aldeto.aptidco.app.custom.utils.Constants;
import com.aldeto.aptidco.app.custom.utils.ManifestUtils;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.utils.ValidationHelpers;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.MediaAlbums;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.network.Upload.PostContentManager;
import com.aldeto.aptidco.network.webServices.requests.InsertUpdateMediaAlbumRequest;
import com.aldeto.aptidco.network.webServices.requests.MediaAlbumsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.MediaAlbumsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.StringResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the grid adapter's callback (AddMore, RemovedSelectedItem), as the click handler for the
 * bound buttons, and as the listener for upload-status local messages.
 */
public class PrintAndElectronicMediaFragment extends Fragment implements UploadImagesAdapter.IActionCallback, View.OnClickListener, LocalMessageCallback {
    @BindView(R.id.idMediaAlbumSpinner)
    SearchableSpinner mMediaAlbumSpinner;
    /**
     * Album names shown in the spinner, built in the same order as list_MediaAlbums so that a
     * spinner position indexes both lists.
     */
    List<String> mList_MediaAlbum = new ArrayList<>();

    @BindView(R.id.idRecyclerView)
    RecyclerView mRecyclerView;
    UploadImagesAdapter mAdapter;
    @BindView(R.id.btnUpload)
    Button btnUpload;
    ViewGroup mContainer;
    LayoutInflater mInflater;
    /**
     * Images picked for upload, each holding the compressed file path; this same list object is
     * handed to the adapter after every change.
     */
    private ArrayList<UploadImages> mMediaDetails;
    private ArrayAdapter<String> dataAdapter;
    /**
     * isAlbumSelect, lMediaId and strmAlbumName are set together by the spinner and reset together
     * by Clear; an lMediaId of 0 or less means no album is chosen, and the rename path rejects
     * that.
     */
    private boolean isAlbumSelect = false;
    private long lMediaId;
    private ArrayList<MediaAlbums> list_MediaAlbums;
    private String strmAlbumName;
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    public PrintAndElectronicMediaFragment() {

    }

    public static PrintAndElectronicMediaFragment newInstance() {

        return new PrintAndElectronicMediaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        View rootview = mInflater.inflate(R.layout.fragment_print_and_electronic_media, mContainer, false);

        ButterKnife.bind(this, rootview);
        // Requests camera permission up front; AddMore checks it again before opening the picker.
        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
        mMediaDetails = new ArrayList<>();
        // Starts Upload dimmed, and the null listener also removes the click listener ButterKnife
        // bound just above, so only UploadButtonEnableAndDisable can make the button clickable.
        btnUpload.setAlpha(0.4f);
        btnUpload.setOnClickListener(null);

        // On Android a null listener still marks the overlay clickable, so while it is visible
        // taps on it do not reach the controls underneath.
        mLoadingFrame.setOnClickListener(null);
        // Subscribes to upload results; the matching removal is in onDestroy.
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_PRINT_MEDIA_CONTENT_STATUS, this);
        BindMedia();
        mMediaAlbumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isAlbumSelect = true;
                // The position is valid for list_MediaAlbums because BindMedia filled the
                // spinner's names from it in the same order.
                lMediaId = list_MediaAlbums.get(position).lMediaAlbumID;
                strmAlbumName = list_MediaAlbums.get(position).strAlbumName;
                UploadButtonEnableAndDisable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        InitComps();
        return rootview;
    }

    private void BindMedia() {
        // Asynchronous: the spinner stays empty until MediaAlbumsResponseSuccess runs, and a
        // failure only shows an error dialog.
        new MediaAlbumsRequest(new MediaAlbumsResponseHandler() {
            @Override
            public void MediaAlbumsResponseSuccess(ApiResponses.MediaAlbumsResponse response) {
                // The reply can arrive after the fragment has left its activity, when getContext
                // would no longer give a usable context.
                if (!isAdded()) return;
                // Clearing first means a reload, for example after an album save, replaces the
                // names instead of appending duplicates.
                mList_MediaAlbum.clear();
                list_MediaAlbums = response.list_MediaAlbums;
                for (int i = 0; i < list_MediaAlbums.size(); i++) {
                    MediaAlbums mAlbums = list_MediaAlbums.get(i);
                    mList_MediaAlbum.add(mAlbums.strAlbumName);
                }

                dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                        mList_MediaAlbum);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mMediaAlbumSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void MediaAlbumsResponseFailed(int iStatus) {
                if (!isAdded()) return;
                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Unable to load media albums").show();
            }
        }).Request();
    }

    /**
     * Shows one dialog for both create (false) and rename (true); rename pre-fills the current
     * album name and sends the selected lMediaId with the new name.
     */
    private void AddUpdateMediaAlbumName(boolean isUpdate) {
        final View mContentView = mInflater.inflate(R.layout.add_popup_media_album, null);
        final TextInputEditText mEditMediaAlbumName = mContentView.findViewById(R.id.idEditMediaAlbumName);
        final AppCompatTextView mMediaAlbumNameError = mContentView.findViewById(R.id.idMediaAlbumNameError);
        String strTitle = "Create Media Album";
        if (isUpdate) {
            // A rename needs a selected album; without one the method only shows an error and no
            // dialog opens.
            if (lMediaId <= 0) {
                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select media album").show();
                return;
            }
            mEditMediaAlbumName.setText(strmAlbumName);
            strTitle = "Update Media Album";
        }

        SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE).setTitleText(strTitle)
                .setConfirmText("Save")
                .setCancelText("Cancel").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        mMediaAlbumNameError.setVisibility(View.GONE);
                        // The name is trimmed before this check and again before it is sent, so
                        // leading and trailing spaces never reach the server.
                        if (ValidationHelpers.isEmptyEditText(mEditMediaAlbumName.getText().toString().trim())) {
                            mMediaAlbumNameError.setText("Please enter album name");
                            mMediaAlbumNameError.setVisibility(View.VISIBLE);
                            return;
                        }
                        // lMediaId is read when Save is tapped, so a create request also carries
                        // whatever album is selected at that moment.
                        new InsertUpdateMediaAlbumRequest(isUpdate, lMediaId, mEditMediaAlbumName.getText().toString().trim(), new StringResponseHandler() {
                            @Override
                            public void StringSuccess(ApiResponses.StringResponse response) {
                                if (response != null) {
                                    if (response.response != null) {
                                        // The duplicate-name reply is recognised only by this
                                        // exact server text; the dialog stays open with the error
                                        // so the user can edit the name.
                                        if (response.response.equals("Album Name already existed!")) {
                                            mMediaAlbumNameError.setText("Album Name already exists.");
                                            mMediaAlbumNameError.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                        mMediaAlbumNameError.setVisibility(View.GONE);
                                        mEditMediaAlbumName.clearComposingText();
                                        sDialog.dismissWithAnimation();

                                        // Success closes the dialog, shows the overlay (which
                                        // resets the fragment a few seconds later) and reloads the
                                        // spinner straight away.
                                        HideLoadingIndicator(HttpURLConnection.HTTP_OK);
                                        BindMedia();

                                    }
                                }
                            }

                            @Override
                            public void StringFailed(int iStatusCode) {
                                // On failure the dialog stays open and the overlay reports the
                                // status code.
                                HideLoadingIndicator(iStatusCode);
                            }
                        }).Request();


                    }
                });
        mSweetAlertDialog.setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                mMediaAlbumNameError.setVisibility(View.GONE);
                mEditMediaAlbumName.clearComposingText();
                sweetAlertDialog.dismissWithAnimation();
            }

        });
        mSweetAlertDialog.setCustomView(mContentView);
        mSweetAlertDialog.show();
    }

    @Override
    @OnClick({R.id.btnAddMedia, R.id.btnUpload, R.id.idEditText})
    public void onClick(View v) {
        // Upload is reached only through the listener that UploadButtonEnableAndDisable sets; the
        // other two buttons keep their ButterKnife listeners.
        switch (v.getId()) {
            case R.id.btnAddMedia: {
                AddUpdateMediaAlbumName(false);
                break;
            }
            case R.id.btnUpload: {
                // The overlay is shown before the checks below.
                ShowLoadingIndicator();
                ArrayList<String> mList = new ArrayList<>();
                mList.clear();
                if (mMediaDetails.size() != 0 && isAlbumSelect == true) {
                    // Removing the listener stops a second upload while one is in flight;
                    // handleMessage puts it back on failure.
                    btnUpload.setOnClickListener(null);
                    MediaAlbums mPrintMediaDetails = new MediaAlbums();
                    mPrintMediaDetails.lMediaAlbumID = lMediaId;
                    for (int i = 0; i < mMediaDetails.size(); i++) {
                        mList.add(mMediaDetails.get(i).strMediaUri);
                    }
                    mPrintMediaDetails.list_Images = mList;
                    mPrintMediaDetails.iType = Constants.APP_NAVIGATION_ITEM_PMS_PRINT_AND_ELECTRONIC_MEDIA;
                    // Hands the album id, image paths and type to PostContentManager under a
                    // random long id; the outcome comes back later as a local message, not as a
                    // return value.
                    PostContentManager.getInstance().AddPrintMediaImages(new Random().nextLong(), mPrintMediaDetails);
                }
                break;
            }
            case R.id.idEditText: {
                AddUpdateMediaAlbumName(true);
                break;
            }

        }
    }

    /**
     * Keeps the button look and its listener in step with the two upload preconditions; it is
     * called after each selection, image change, failure and Clear.
     */
    private void UploadButtonEnableAndDisable() {
        if (mMediaDetails.size() != 0 && isAlbumSelect == true) {
            btnUpload.setAlpha(1.0f);
            btnUpload.setOnClickListener(this);
        } else {
            btnUpload.setAlpha(0.4f);
            btnUpload.setOnClickListener(null);
        }
    }

    /**
     * Fits the image grid to the screen: the width minus 60 is split into up to three square cells
     * of at least 100 px. For example 1080 gives 1020/3 = 340 with 3 columns, and 300 gives 240/3
     * = 80, too small, so 240/2 = 120 with 2 columns.
     */
    void InitComps() {
        mAdapter = new UploadImagesAdapter(this);
        mAdapter.mWithFooter = true;
        int iWidth = (int) AppController.SharedInstance().GetScreenWidth();
        iWidth -= 60;
        mAdapter.iCellDimension = iWidth / 3;
        int iColumnCount = 3;
        // Each pass drops one column and recomputes the cell size from the same reduced width.
        while (mAdapter.iCellDimension < 100) {
            mAdapter.iCellDimension = iWidth / --iColumnCount;
        }

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(iColumnCount, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void RemovedSelectedItem(int iImageIndex) {
        UploadButtonEnableAndDisable();
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void AddMore() {
        if (ManifestUtils.HasCameraPermission(getContext())) {
            new TedBottomPicker.Builder(getContext())
                    .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                        @Override
                        public void onImageSelected(Uri uri) {

                            if (uri != null) {
                                UploadImages mDetails = new UploadImages();

                                String strFilePath;
                                // The compressed copy's path is stored rather than the picked
                                // image's path, so it is the compressed file that gets uploaded.
                                strFilePath = BitMapUtils.compressImage(uri.getPath());

                                mDetails.strMediaUri = (new File(strFilePath)).getPath();

                                mMediaDetails.add(mDetails);
                                UploadButtonEnableAndDisable();
                                mAdapter.SetSelectedImage(mMediaDetails);
                            }
                            System.gc();
                        }
                    })
                    .create().show(getFragmentManager());
        } else
            ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());


    }

    @Override
    public void onDestroy() {
        // Removing the listener here stops upload results from reaching a destroyed fragment.
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_PRINT_MEDIA_CONTENT_STATUS, this);
        super.onDestroy();
    }

    /**
     * Puts up a dimmed, semi-transparent overlay in its waiting state.
     */
    protected void ShowLoadingIndicator() {
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    /**
     * Timing for album saves: the waiting overlay stays for 2 s, the result then shows for 3 s,
     * and the overlay closes. For example a 200 shows success at 2 s, then hides it and resets the
     * fragment at 5 s.
     */
    protected void HideLoadingIndicator(final int iStatusCode) {

        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingFrame.setAlpha(1);
                mLoadingFrame.setBackgroundColor(Color.WHITE);
                // Codes 200 and 409 show the same message and state 1, any other code shows state
                // 2, and only 200 goes on to reset the fragment.
                if (iStatusCode == HttpURLConnection.HTTP_OK) {
                    mLoadingMessage.setText("Media Album Updated Successfully");
                    mLoadingView.setViewState(1);
                } else if (iStatusCode == HttpURLConnection.HTTP_CONFLICT) {
                    mLoadingMessage.setText("Media Album Updated Successfully");
                    mLoadingView.setViewState(1);
                } else {
                    mLoadingMessage.setText("Media Album Add Failed");
                    mLoadingView.setViewState(2);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingFrame.setVisibility(View.GONE);
                        if (iStatusCode == HttpURLConnection.HTTP_OK) {
                            FragmentReset();
                        }
                    }
                }, 3000);
            }
        }, 2000);
    }

    /**
     * Used for upload results: the result shows at once on an opaque white overlay, hides after 3
     * s and resets the fragment only on success.
     */
    protected void HideLoadingIndicator(final boolean isSuccess) {
        mLoadingFrame.setAlpha(1);
        mLoadingFrame.setBackgroundColor(Color.WHITE);
        if (isSuccess) {
            mLoadingMessage.setText("Images Uploaded Successfully");
            mLoadingView.setViewState(1);
        } else {
            mLoadingMessage.setText("Images Uploading Failed");
            mLoadingView.setViewState(2);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingFrame.setVisibility(View.GONE);
                if (isSuccess) {
                    FragmentReset();
                }
            }
        }, 3000);
    }

    /**
     * Clear comes before detach/attach, so the view rebuilt with the same fields starts empty.
     * Detach/attach runs onCreateView again, which reloads the albums. A fragment the user has
     * left has no fragment manager, so it is skipped.
     */
    private void FragmentReset() {
        if (!isAdded()) return;
        Clear();
        getFragmentManager().beginTransaction()
                .detach(this)
                .attach(this)
                .commitAllowingStateLoss();
    }

    /**
     * Resets both the selection and the images, and the final call dims the button and removes its
     * listener again.
     */
    private void Clear() {
        isAlbumSelect = false;
        lMediaId = 0;
        strmAlbumName = "";
        mMediaDetails.clear();
        mAdapter.SetSelectedImage(mMediaDetails);
        UploadButtonEnableAndDisable();
    }

    @Override
    public void handleMessage(@NonNull LocalMessage localMessage) {
        switch (localMessage.getId()) {
            case Constants.MESSAGE_ID_PRINT_MEDIA_CONTENT_STATUS: {
                // The message is expected to carry a Bundle holding the success flag under
                // Constants.BUNDLE_KEY_IS_SUCCESS.
                Bundle bundle = (Bundle) localMessage.getObject();
                boolean isSuccess = bundle.getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);
                if (isSuccess) {
                    HideLoadingIndicator(isSuccess);
                } else {
                    HideLoadingIndicator(isSuccess);
                    // Puts the Upload listener back, so the user can try again.
                    UploadButtonEnableAndDisable();
                }
                break;
            }
        }
    }
}
