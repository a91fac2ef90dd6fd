/*
 * Lets a user photograph a site with the camera, choose the site and a capture date, and queue the
 * photos for upload. onCreateView binds the views, registers for upload status messages, sets the
 * date to today and loads the user's sites into the spinner. Picking a site fills lSiteId and
 * strSiteName, and photos taken through the adapter's AddMore callback fill mMediaDetails.
 * UploadButtonEnableAndDisable gives the upload button a listener only while at least one photo
 * exists and a site is chosen. Tapping upload hands a UserSitesDetailsDTO to PostContentManager,
 * and the outcome arrives in handleMessage, which shows success or failure and, on success,
 * rebuilds the view.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.dataModels.UserSitesDetailsDTO;
import com.aldeto.aptidco.network.Upload.PostContentManager;
import com.aldeto.aptidco.network.webServices.requests.UserSitesDetailsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.UserSitesDetailsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GalleryFragment extends Fragment implements UploadImagesAdapter.IActionCallback, View.OnClickListener, LocalMessageCallback {

    @BindView(R.id.idDateOfCapture)
    AppCompatTextView mDateOfCapture;

    @BindView(R.id.idSitesSpinner)
    SearchableSpinner mSitesSpinner;

    @BindView(R.id.idRecyclerView)
    RecyclerView mRecyclerView;

    UploadImagesAdapter mAdapter;

    /**
     * Holds the chosen capture date, starting at the moment the fragment is created; the date
     * picker writes into it and updateLabel reads it.
     */
    Calendar mCalendar = Calendar.getInstance();

    @BindView(R.id.btnUpload)
    Button btnUpload;

    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;

    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    private ArrayAdapter<String> dataAdapter;

    List<String> mList_UserSites = new ArrayList<>();

    /**
     * Date sent with the upload, built by updateLabel as "yyyy/MM/dd 00:00:00.000Z", so its time
     * part is always midnight.
     */
    private String strDateOfCapture;

    private long lSiteId;

    private ArrayList<UserSitesDetailsDTO> list_UserSites;

    private ArrayList<UploadImages> mMediaDetails;

    private String strSiteName;

    /**
     * Set once any spinner item is picked; together with a non-empty mMediaDetails it enables
     * upload.
     */
    private boolean isSiteSelect = false;

    /**
     * file is the FileProvider content uri handed to the camera app; orginalFile is the plain file
     * uri whose path is compressed once the camera returns.
     */
    private Uri file, orginalFile;

    public GalleryFragment() {
    }

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, view);
        mSitesSpinner.setTitle("Select Site");
        // The capture path outlives an activity rebuilt while the camera app is in front.
        if (savedInstanceState != null) orginalFile = savedInstanceState.getParcelable("orginalFile");

        // Registered here and removed in onDestroy, so upload results reach this fragment while it
        // exists.
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_SITE_IMAGES_CONTENT_STATUS, this);

        // Shows today's date and fills strDateOfCapture, so an upload without a picked date still
        // carries one.
        updateLabel();

        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());

        mMediaDetails = new ArrayList<>();

        // Must come after ButterKnife.bind, which attached a click listener to btnUpload; setting
        // null replaces it, so the button stays inert until UploadButtonEnableAndDisable allows
        // it.
        btnUpload.setAlpha(0.4f);
        btnUpload.setOnClickListener(null);

        // setOnClickListener makes a view clickable even with a null listener, so the overlay
        // swallows taps meant for the form beneath it.
        mLoadingFrame.setOnClickListener(null);

        InitComps();

        new UserSitesDetailsRequest(new UserSitesDetailsResponseHandler() {
            @Override
            public void UserSitesDetailsResponseSuccess(ApiResponses.UserSitesDetailsResponses response) {
                // The response can arrive after the user has left, and getContext below would then
                // be null.
                if (!isAdded()) return;
                // Names are rebuilt in the same order as list_UserSites, so a spinner position
                // indexes straight into that list.
                mList_UserSites.clear();
                list_UserSites = response.list_UserSites;

                for (int iCounter = 0; iCounter < list_UserSites.size(); iCounter++) {
                    UserSitesDetailsDTO dto = list_UserSites.get(iCounter);
                    mList_UserSites.add(dto.strSiteName);
                }
                dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, mList_UserSites);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSitesSpinner.setAdapter(dataAdapter);
            }

            // On failure the spinner stays empty, and with no site to pick the upload button never
            // enables.
            @Override
            public void UserSitesDetailsResponseFailed(int iStatusCode) {

            }
        }).Request();

        mSitesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                isSiteSelect = true;
                // Relies on the spinner's adapter having been built from list_UserSites in the
                // same order.
                lSiteId = list_UserSites.get(pos).lSiteId;
                strSiteName = list_UserSites.get(pos).strSiteName;
                UploadButtonEnableAndDisable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return view;
    }

    /**
     * Image adapter and grid layout initialization
     */
    void InitComps() {
        mAdapter = new UploadImagesAdapter(this);
        mAdapter.mWithFooter = true;
        // Picks the column count: starting at 3, it drops a column until each cell is at least 100
        // wide after 60 is taken off the screen width. For a width of 1080, 1020 / 3 gives 340 and
        // three columns stay; for 300, 240 / 3 is 80, so it falls to two columns of 120.
        final int screenWidth = (int) AppController.SharedInstance().GetScreenWidth();
        int iSize = screenWidth - 60;
        int gridCols = 3;
        mAdapter.iCellDimension = iSize / gridCols;
        while (mAdapter.iCellDimension < 100) {
            gridCols--;
            mAdapter.iCellDimension = iSize / gridCols;
        }
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(gridCols, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Starts the camera app with a uri to write the photo into and grants it write access in the
     * way each API level supports; the result comes back in onActivityResult under
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        orginalFile = Uri.fromFile(BitMapUtils.getOutputMediaFile());
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        file = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", BitMapUtils.getOutputMediaFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        /* Grant the camera app write access to the output uri, depending on the API level */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Before Lollipop the grant flag applies only to uris in the intent's ClipData, so the
            // output uri is placed there as well.
            ClipData clip =
                    ClipData.newUri(getActivity().getContentResolver(), "Aptidco",
                            file);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            // On older versions each app that can handle the intent gets an explicit write grant
            // instead.
            List<ResolveInfo> resInfoList =
                    getActivity().getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, file,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        try {
            startActivityForResult(intent, Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // With no app able to take the picture, the whole host activity is closed.
            getActivity().finish();
        }
    }

    /**
     * Resets the site choice and photo list after a successful upload and re-runs the gate, which
     * disables upload; strDateOfCapture and mCalendar keep the last date even though the label is
     * emptied.
     */
    private void Clear() {
        lSiteId = 0;
        strSiteName = "";
        mDateOfCapture.setText("");
        isSiteSelect = false;
        mMediaDetails.clear();
        mAdapter.SetSelectedImage(mMediaDetails);
        UploadButtonEnableAndDisable();
    }

    @OnClick({R.id.idDateOfCapture, R.id.btnUpload})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idDateOfCapture:
                // The picker opens on today rather than on the last chosen date, and today is also
                // its upper limit, so no future capture date can be picked.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                mDatePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                mDatePickerDialog.show();
                break;
            case R.id.btnUpload:
                ShowLoadingIndicator();
                ArrayList<String> list_ImagesUri = new ArrayList<>();
                list_ImagesUri.clear();
                if (mMediaDetails.size() != 0 && isSiteSelect) {
                    // Detaching the listener blocks a second submission while this one is pending;
                    // handleMessage restores it on failure.
                    btnUpload.setOnClickListener(null);

                    UserSitesDetailsDTO userSitesDetailsDTO = new UserSitesDetailsDTO();
                    userSitesDetailsDTO.dCreatedOn = strDateOfCapture;
                    userSitesDetailsDTO.lSiteId = lSiteId;
                    userSitesDetailsDTO.strSiteName = strSiteName;

                    for (int iCounter = 0; iCounter < mMediaDetails.size(); iCounter ++) {
                        list_ImagesUri.add(mMediaDetails.get(iCounter).strMediaUri);
                    }

                    userSitesDetailsDTO.list_Images = list_ImagesUri;
                    // Each upload gets a fresh random long as its first argument; the result is
                    // expected back as a MESSAGE_ID_SITE_IMAGES_CONTENT_STATUS message in
                    // handleMessage.
                    PostContentManager.getInstance().AddSiteImages(new Random().nextLong(), userSitesDetailsDTO);
                }
                break;
        }
    }

    /**
     * The picker reports a zero-based month, the same base Calendar.MONTH uses, so the value is
     * stored unchanged.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    /**
     * Writes the same date twice, as "dd/MMM/yyyy" for the label and as strDateOfCapture for the
     * upload. Locale.US keeps the month abbreviation and digits in English form whatever the
     * device language.
     */
    private void updateLabel() {
        String myFormat = "dd/MMM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        mDateOfCapture.setText(sdf.format(mCalendar.getTime()));

        String reportDate = "yyyy/MM/dd";
        SimpleDateFormat reportSdf = new SimpleDateFormat(reportDate, Locale.US);
        strDateOfCapture = String.format(Locale.US, "%s 00:00:00.000Z", reportSdf.format(mCalendar.getTime()));
    }


    @Override
    public void onDestroy() {
        // Unregistering here stops the message manager from holding and calling a destroyed
        // fragment.
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_SITE_IMAGES_CONTENT_STATUS, this);

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView can restore it, since onActivityResult needs the capture path
        // after the host is rebuilt.
        outState.putParcelable("orginalFile", orginalFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constants.PERMISSIONS_REQUEST_CAMERA) {
            // Opens the camera only if the first two requested permissions were both granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                cameraIntent();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture or any other request code adds nothing.
        if (requestCode == Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            UploadImages uploadImages = new UploadImages();
            // Compresses the captured file and keeps the path compressImage returns, not the
            // camera's own path.
            String filePath = BitMapUtils.compressImage(orginalFile.getPath());
            uploadImages.strMediaUri = new File(filePath).getPath();
            mMediaDetails.add(uploadImages);
            UploadButtonEnableAndDisable();
            // The adapter receives the same list object this fragment keeps adding to.
            mAdapter.SetSelectedImage(mMediaDetails);
        }
        System.gc();
    }


    /**
     * Adapter callback for a removed photo; re-running the gate disables upload if no photo
     * remains.
     */
    @Override
    public void RemovedSelectedItem(int pos) {
        UploadButtonEnableAndDisable();
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    private void UploadButtonEnableAndDisable() {
        // Upload needs at least one photo and a chosen site; otherwise the dimmed alpha and null
        // listener make taps do nothing. The listener set here is the fragment itself, without the
        // debouncing used at bind time.
        if (mMediaDetails.size() != 0 && isSiteSelect) {
            btnUpload.setAlpha(1f);
            btnUpload.setOnClickListener(this);
        } else {
            btnUpload.setAlpha(0.4f);
            btnUpload.setOnClickListener(null);
        }
    }

    @Override
    public void AddMore() {
        // Without permission it asks again; the answer arrives in onRequestPermissionsResult,
        // which opens the camera if granted.
        if (ManifestUtils.HasCameraPermission(getContext())) {
            cameraIntent();
        } else {
            ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
        }
    }

    protected void ShowLoadingIndicator() {
        // Translucent black overlay with loading state 0 while the upload runs.
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    protected void HideLoadingIndicator(final boolean isSuccess) {
        // Switches the overlay to opaque white with state 1 on success or 2 on failure, then hides
        // it after 3000 ms on the main thread; on success the fragment's view is rebuilt at that
        // point too.
        mLoadingFrame.setAlpha(1f);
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

    @Override
    public void handleMessage(@NonNull LocalMessage localMessage) {
        if (localMessage.getId() == Constants.MESSAGE_ID_SITE_IMAGES_CONTENT_STATUS) {
            // The message object is expected to be a Bundle holding BUNDLE_KEY_IS_SUCCESS; a
            // missing key reads as false and takes the failure path.
            Bundle data = (Bundle)localMessage.getObject();
            boolean isSuccess = data.getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);
            if (isSuccess) {
                // Clear runs before the indicator changes, so the form is already reset and upload
                // disabled while the success state shows.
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
        // Detaching and reattaching recreates this fragment's view, so the form returns to its
        // first state. A fragment the user has left has no fragment manager, so it is skipped.
        if (!isAdded()) return;
        // commitAllowingStateLoss lets this run from the delayed callback even after state was
        // saved, where a plain commit would throw.
        getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
    }
}
