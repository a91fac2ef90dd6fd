/*
 * Collects a title and picked images, submits them as one album to PostContentManager, and waits
 * for the result as a local message. Each pick is compressed and appended to mMediaDetails, which
 * the adapter displays, and every change re-gates the upload button so it responds only with at
 * least one image and a non-blank title. handleMessage reads a success flag, clears the form on
 * success and shows the outcome for three seconds, after which a success rebuilds the fragment's
 * view. The message listener added in onCreateView is removed in onDestroy.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.activities.navigation.adapters.UploadImagesAdapter;
import com.aldeto.aptidco.app.custom.utils.BitMapUtils;
import com.aldeto.aptidco.app.custom.utils.Constants;
import com.aldeto.aptidco.app.custom.utils.ManifestUtils;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.MediaAlbums;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.network.Upload.PostContentManager;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AwarenessMEPMAFragment extends Fragment implements UploadImagesAdapter.IActionCallback, View.OnClickListener, LocalMessageCallback {

    //region Variables
    @BindView(R.id.idRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnUpload)
    Button btnUpload;
    UploadImagesAdapter mAdapter;
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;
    @BindView(R.id.idEditTitle)
    TextInputEditText mEditTitle;
    /**
     * The same instance is handed to the adapter by SetSelectedImage, so appending to or clearing
     * it here changes what the grid shows.
     */
    private ArrayList<UploadImages> mMediaDetails;
    //endregion

    public static AwarenessMEPMAFragment newInstance() {

        return new AwarenessMEPMAFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awareness_mepma, container, false);
        ButterKnife.bind(this, view);
        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
        mMediaDetails = new ArrayList<>();
        btnUpload.setAlpha(0.4f);
        // The view binding attached a click listener to this button; clearing it here, together
        // with the dimmed alpha, leaves the button inert until UploadButtonEnableAndDisable
        // installs this fragment as its listener.
        btnUpload.setOnClickListener(null);
        // 1003: images-uploaded message id
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_MEPMA_CONTENT_STATUS, this);
        // Setting even a null listener makes the overlay clickable, so while it is visible taps do
        // not fall through to the views beneath it.
        mLoadingFrame.setOnClickListener(null);
        InitComps();
        mEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                UploadButtonEnableAndDisable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    @OnClick(R.id.btnUpload)
    @Override
    public void onClick(View v) {

        int nViewID = v.getId();
        if (nViewID == R.id.btnUpload) {

            ShowLoadingIndicator();
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            // The album is built and sent only when at least one image and a non-blank trimmed
            // title are present.
            if (mMediaDetails.size() != 0 && mEditTitle.getText().toString().trim().length() > 0) {
                // Dropping the listener blocks a second submission while this one is pending;
                // handleMessage re-gates it on failure and Clear re-gates it on success.
                btnUpload.setOnClickListener(null);
                MediaAlbums mediaAlbums = new MediaAlbums();
                mediaAlbums.lMediaAlbumID = 0L;
                mediaAlbums.strTitle = mEditTitle.getText().toString().trim();
                for (int i = 0; i < mMediaDetails.size(); i++) {
                    list.add(mMediaDetails.get(i).strMediaUri);
                }
                mediaAlbums.list_Images = list;
                mediaAlbums.iType = Constants.APP_NAVIGATION_ITEM_PMS_AWARENESS_MEPAM;

                PostContentManager.getInstance().AddPrintMediaImages(new Random().nextLong(), mediaAlbums);


            }
        }
    }

    private void UploadButtonEnableAndDisable() {

        if (mMediaDetails.size() != 0 && mEditTitle.getText().toString().trim().length() > 0) {
            btnUpload.setAlpha(1.0f);
            btnUpload.setOnClickListener(this);
        } else {
            btnUpload.setAlpha(0.4f);
            btnUpload.setOnClickListener(null);
        }
    }

    void InitComps() {

        mAdapter = new UploadImagesAdapter(this);
        mAdapter.mWithFooter = true;
        // Each cell gets the screen width less 60, split over the columns: a width of 1080 gives
        // 1020 / 3 = 340, so three columns stay; a width of 300 gives 240 / 3 = 80, below 100, so
        // the loop moves to 240 / 2 = 120 and the grid uses two columns.
        int ScreenSize = (int) AppController.SharedInstance().GetScreenWidth() - 60;
        int SpanCount = 3;
        mAdapter.iCellDimension = ScreenSize / SpanCount;
        // Reduce the column count until each cell is at least 100 wide
        while (mAdapter.iCellDimension < 100) {
            mAdapter.iCellDimension = ScreenSize / (--SpanCount);
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(SpanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void RemovedSelectedItem(int nPosition) {

        UploadButtonEnableAndDisable();
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void AddMore() {

        // Without camera permission the picker is not opened and the permission request is made
        // instead, so the user has to tap add again afterwards.
        if (ManifestUtils.HasCameraPermission(getContext())) {

            new TedBottomPicker.Builder(getContext()).setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                @Override
                public void onImageSelected(Uri uri) {

                    if (uri != null) {

                        UploadImages MediaDetails = new UploadImages();
                        // compressImage is given the picked file's path, and the path it returns
                        // is what gets stored and later uploaded.
                        String filePath = BitMapUtils.compressImage(uri.getPath());
                        MediaDetails.strMediaUri = new File(filePath).getPath();
                        mMediaDetails.add(MediaDetails);
                        UploadButtonEnableAndDisable();
                        mAdapter.SetSelectedImage(mMediaDetails);
                    }
                    System.gc();
                }
            }).create().show(getFragmentManager());
        } else {

            ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
        }

    }


    @Override
    public void onDestroy() {
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_MEPMA_CONTENT_STATUS, this);
        super.onDestroy();
    }

    //region Progress Bar Visibility Handler

    protected void ShowLoadingIndicator() {
        // While waiting, the overlay is black at 30% opacity; HideLoadingIndicator turns it opaque
        // white to show the result.
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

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


        // Posting to the main looper with a 3000 ms delay keeps the result visible for three
        // seconds before the overlay hides and, on success, the view is rebuilt.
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
     * Emptying the title fires the text watcher, and the final call re-gates once the list is also
     * empty, so the button ends dimmed and inert.
     */
    private void Clear() {

        mEditTitle.setText("");
        mMediaDetails.clear();
        mAdapter.SetSelectedImage(mMediaDetails);
        UploadButtonEnableAndDisable();
    }

    @Override
    public void handleMessage(@NonNull LocalMessage message) {

        if (message.getId() == Constants.MESSAGE_ID_MEPMA_CONTENT_STATUS) {
            // The message object is expected to be a Bundle that carries the flag under
            // BUNDLE_KEY_IS_SUCCESS; a missing key reads as false.
            Bundle bundle = (Bundle) message.getObject();
            boolean isSuccess = bundle.getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);

            if (isSuccess) {

                Clear();
                HideLoadingIndicator(isSuccess);
            } else {
                HideLoadingIndicator(isSuccess);
                // Puts the Upload listener back, so the user can try again.
                UploadButtonEnableAndDisable();
            }

        }
    }

    private void FragmentReset() {

        // A fragment the user has left has no fragment manager, so it is skipped.
        if (!isAdded()) return;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Detaching and then reattaching destroys and recreates this fragment's view, so
        // onCreateView runs again with a fresh list; state loss is allowed because this runs from
        // a delayed callback that may fire after state was saved.
        ft.detach(this).attach(this).commitAllowingStateLoss();
    }

}
