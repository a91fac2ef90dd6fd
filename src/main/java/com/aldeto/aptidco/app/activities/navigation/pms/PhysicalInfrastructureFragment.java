/*
 * Collects a district, ULB, scheme year and site through four chained spinners, plus a set of
 * picked photos, and queues them for upload as one physical-type infrastructure record. Each
 * spinner selection stores the chosen ID and loads the next spinner's choices: districts come from
 * the server (all of them, or only the user's own, depending on role), then ULBs by district, then
 * a fixed list of scheme years, then sites by ULB and year. Submit checks the four selections,
 * shows a blocking overlay and hands a DTO to PostContentManager. The outcome comes back later as
 * a local message, which clears the form, shows the result for three seconds and, on success,
 * rebuilds the fragment's view.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.navigation.adapters.UploadImagesAdapter;
import com.aldeto.aptidco.app.custom.utils.BitMapUtils;
import com.aldeto.aptidco.app.custom.utils.Constants;
import com.aldeto.aptidco.app.custom.utils.ManifestUtils;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.utils.ValidationHelpers;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.InfrastructureDTO;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_sites;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.network.Upload.PostContentManager;
import com.aldeto.aptidco.network.webServices.requests.GetDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.GetSiteRequest;
import com.aldeto.aptidco.network.webServices.requests.GetULBSRequest;
import com.aldeto.aptidco.network.webServices.requests.GetUserDistrictsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.UserDistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhysicalInfrastructureFragment extends Fragment implements AdapterView.OnItemSelectedListener, UploadImagesAdapter.IActionCallback, LocalMessageCallback{
    //IDs
    long mDistrictID, mULBID, mSiteID;

    //Selected Strings
    String mSchemeYear;

    //Spinner Bind Variables

    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;
    /**
     * Display names for the district spinner, kept in the same order as mDistrictsList so that a
     * spinner position indexes straight into the object list in onItemSelected; the ULB and site
     * pairs below follow the same rule.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();

    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;
    ArrayList<String> mULBStringsArray = new ArrayList<>();
    List<tbl_ulbs> mULBList = new ArrayList<>();

    @BindView(R.id.idSchemeYearSpinner)
    SearchableSpinner mSchemeYearSpinner;
    ArrayList<String> mSchemeYearStringsArray = new ArrayList<>();

    @BindView(R.id.idSiteSpinner)
    SearchableSpinner mSiteSpinner;
    ArrayList<String> mSiteStringsArray = new ArrayList<>();
    List<tbl_sites> mSiteList = new ArrayList<>();

    /**
     * Taken from the container in onCreateView and used to build the spinner adapters inside
     * network callbacks.
     */
    Context mContext;

    //LoadingLayout
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    //ReCyclerView
    @BindView(R.id.idRecyclerView)
    RecyclerView mRecyclerView;
    UploadImagesAdapter mAdapter;
    /**
     * Photos picked so far, in pick order; their paths become the image list sent on submit.
     */
    private ArrayList<UploadImages> mMediaDetails;

    public static PhysicalInfrastructureFragment newInstance(){
        return new PhysicalInfrastructureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_physical_infrastructure , container , false);
        ButterKnife.bind(this, view);

        // Check for the camera permission
        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());

        mMediaDetails = new ArrayList<>();
        mContext = container.getContext();
        // Registers for upload-status messages: handleMessage receives the result of a submit, and
        // onDestroy removes this registration.
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_PHYSICAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS, this);

        // setOnClickListener marks the view clickable even with a null listener, so while the
        // overlay is visible it swallows taps instead of passing them to the form beneath.
        mLoadingFrame.setOnClickListener(null);

        // Bind Spinners
        if (AppData.SharedInstance().mUserDTO.iRoleID == 11 || AppData.SharedInstance().mUserDTO.iRoleID == 1) {
            // Role IDs 11 and 1 get every district; any other role gets only the districts
            // assigned to the user.
            BindDistricts();
        } else {
            BindUserDistricts();
        }
        // All four spinners share this fragment as their listener, and onItemSelected tells them
        // apart by view ID.
        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSchemeYearSpinner.setOnItemSelectedListener(this);
        mSiteSpinner.setOnItemSelectedListener(this);

        // Set Titles
        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSchemeYearSpinner.setTitle("Select Scheme Year");
        mSiteSpinner.setTitle("Select Site");

        // Components
        InitComps();

        return view;
    }

    /**
     * On success the strings are rebuilt and a new adapter is set even when the response is empty,
     * leaving an empty spinner. A failure is reported in an error dialog.
     */
    void BindDistricts(){
        new GetDistrictsRequest(new DistrictsResponseHandler() {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails details) {
                mDistrictsStringsArray.clear();

                if(details != null && details.list_DistrictsDetails.size() > 0) {
                    // The response's own list becomes the backing list, replacing the previous one
                    // rather than being copied into it.
                    mDistrictsList = details.list_DistrictsDetails;
                    for (int i = 0; i < mDistrictsList.size(); i++) {
                        mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void DistrictsResponseFailed(int error) {
                if (isAdded()) new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Try again").show();
            }
        }).Request();
    }

    /**
     * Works like BindDistricts, but each response entry wraps a district, so the district objects
     * are unwrapped into the existing list after it is cleared; a failed request shows no message.
     */
    void BindUserDistricts(){
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler() {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails details) {
                mDistrictsStringsArray.clear();
                mDistrictsList.clear();

                if(details != null && details.list_UserDistrictsDetails.size() > 0){
                    for (int i = 0; i < details.list_UserDistrictsDetails.size(); i++) {
                        mDistrictsList.add(details.list_UserDistrictsDetails.get(i).tbl_districts);
                        mDistrictsStringsArray.add(details.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void UserDistrictsResponseFailed(int error) {

            }
        }).Request();
    }

        //Bind ULBS:
    void BindULBs(){
        // Loads the ULBs for the currently stored mDistrictID. On success the ULB ID is reset to
        // zero, so a ULB from the previous district cannot be submitted until a new one is chosen.
        new GetULBSRequest(mDistrictID, new ULBResponseHandler() {
            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails details) {

                mULBStringsArray.clear();
                mULBID = 0;

                if(details != null && details.list_ULBDetails.size() > 0) {
                    mULBList = details.list_ULBDetails;
                    for (int i = 0; i < mULBList.size(); i++) {
                        mULBStringsArray.add(mULBList.get(i).strName);
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, mULBStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void ULBResponseFailed(int error) {

            }
        }).Request();
    }

    /**
     * Fills the scheme-year spinner from three fixed strings rather than from the server; the
     * selected string itself is stored as mSchemeYear and sent with the site request.
     */
    void BindSchemeYears(){
        mSchemeYearStringsArray.clear();
        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, mSchemeYearStringsArray);
        mSchemeYearSpinner.setAdapter(dataAdapter);
    }

    void BindSites(){
        // Sites depend on both the chosen ULB and the scheme year; mSiteID is reset to zero on
        // success, for the same reason as mULBID in BindULBs.
        new GetSiteRequest(mULBID, mSchemeYear, new SiteResponseHandler() {
            @Override
            public void SiteResponseSuccess(ApiResponses.SiteDetails details) {

                mSiteStringsArray.clear();
                mSiteID = 0;

                if(details != null && details.list_SiteDetails.size() > 0) {
                    mSiteList = details.list_SiteDetails;
                    for (int i = 0; i < mSiteList.size(); i++) {
                        mSiteStringsArray.add(mSiteList.get(i).strSiteName);
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, mSiteStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mSiteSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void SiteResponseFailed(int error) {

            }
        }).Request();
    }

    //Spinner Item Selected
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Each case reads the ID at position i of the matching backing list and then loads the
        // next spinner, so the chain runs district, ULB, scheme year, site, and the site case ends
        // it.
        switch (adapterView.getId()){

            case R.id.idDistrictsSpinner:
                mDistrictID = mDistrictsList.get(i).lDistrictID;
                BindULBs();
                break;

            case R.id.idULBSpinner:
                mULBID = mULBList.get(i).lUlbID;
                // Choosing a ULB only refills the year list; sites are requested once a year is
                // chosen.
                BindSchemeYears();
                break;

            case R.id.idSchemeYearSpinner:
                mSchemeYear = mSchemeYearStringsArray.get(i);
                BindSites();
                break;

            case R.id.idSiteSpinner:
                mSiteID = mSiteList.get(i).lSiteId;
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    //Show Loading Indicator
    protected void ShowLoadingIndicator() {
        // Dims the form under a translucent black overlay while the upload runs.
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    //Hide Loading Indicator
    protected void HideLoadingIndicator(final boolean isSuccess) {
        // Switches the overlay to opaque white and shows the success or failure state with its
        // matching message.
        mLoadingFrame.setAlpha(1);
        mLoadingFrame.setBackgroundColor(Color.WHITE);
        if(isSuccess){
            mLoadingMessage.setText("Physical Infrastructure updated Successfully");
            mLoadingView.setViewState(1);
        }else{
            mLoadingMessage.setText("Physical Infrastructure updated Failed");
            mLoadingView.setViewState(2);
        }
        // After three seconds the overlay is hidden, and on success the fragment is rebuilt as
        // well; the isAdded check skips all of this if the fragment was removed in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                mLoadingFrame.setVisibility(View.GONE);
                if(isSuccess)
                FragmentReset();
            }
        } , 3000);
    }

    void InitComps(){
        mAdapter = new UploadImagesAdapter(this);
        mAdapter.mWithFooter = true;

        // Worked example: a width of 360 gives dimen 300 and a cell of 100, so 3 lanes are kept; a
        // width of 300 gives dimen 240 and a cell of 80, so lanes drop to 2 and the cell becomes
        // 120.
        int dimen = (int) AppController.SharedInstance().GetScreenWidth() - 60;
        mAdapter.iCellDimension = dimen / 3;
        int lanes = 3;

        // Reduce the column count until each cell is at least 100 wide
        while(mAdapter.iCellDimension < 100){

            lanes--;
            mAdapter.iCellDimension = dimen / lanes;
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(lanes, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    //RecyclerViewItem Listeners
    @Override
    public void RemovedSelectedItem(int position) {
        // The position is not used here; the adapter is handed the current mMediaDetails list and
        // redraws from it.
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void AddMore() {
        // With camera permission a bottom picker opens; without it, permission is requested and no
        // image is picked on this call.
        if (ManifestUtils.HasCameraPermission(getContext())) {

            new TedBottomPicker.Builder(getContext())
                    .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                        @Override
                        public void onImageSelected(Uri uri) {
                            if (uri != null) {
                                UploadImages items = new UploadImages();
                                // The picked image is compressed first, and the path returned for
                                // the compressed file is what gets stored and later uploaded.
                                String strNewFilePath = BitMapUtils.compressImage(uri.getPath());
                                items.strMediaUri = new File(strNewFilePath).getPath();
                                mMediaDetails.add(items);
                                mAdapter.SetSelectedImage(mMediaDetails);
                            }
                            System.gc();
                        }
                    })
                    .create()
                    .show(getFragmentManager());
        } else
            ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onCreateView, so upload messages stop reaching this
        // fragment once it is destroyed.
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_PHYSICAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS , this);
        super.onDestroy();
    }

    /**
     * Sets the form back to the values onClick treats as unselected and empties the photo grid.
     */
    private void Clear(){
        mDistrictID = 0;
        mULBID = 0;
        mSchemeYear = null;
        mSiteID = 0;
        mMediaDetails.clear();
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void handleMessage(@NonNull LocalMessage localMessage) {
        // The Bundle carries a boolean under BUNDLE_KEY_IS_SUCCESS. On success the form is cleared
        // before the overlay shows the result; on failure the selections and photos are kept so
        // the user can submit again.
        if (localMessage.getId() == Constants.MESSAGE_ID_PHYSICAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS) {
            Bundle bundle = (Bundle) localMessage.getObject();
            boolean isSuccess = bundle.getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);
            if(isSuccess) {
                Clear();
                HideLoadingIndicator(isSuccess);
            }else{
                HideLoadingIndicator(isSuccess);
            }
        }
    }

    @OnClick(R.id.btnPhysicalSubmit)
    public void onClick(View view) {
        if(view.getId() == R.id.btnPhysicalSubmit){

            // Checks run in the order district, ULB, scheme year, site, and the first missing one
            // shows its error and stops the submit; an empty photo list is not checked and is sent
            // as it is.
            if(mDistrictID == 0){
                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select District").show();
                return;
            }

            if(mULBID == 0){
                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select Ulb").show();
                return;
            }

            if(ValidationHelpers.isEmptyEditText(mSchemeYear)){
                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select Scheme Year").show();
                return;
            }

            if(mSiteID == 0){
                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select Site").show();
                return;
            }

            ShowLoadingIndicator();
            ArrayList<String> imagePath = new ArrayList<>();
            imagePath.clear();
            for (int i = 0; i < mMediaDetails.size(); i++) {
                imagePath.add(mMediaDetails.get(i).strMediaUri);
            }

            InfrastructureDTO dto = new InfrastructureDTO();
            // District and ULB IDs are narrowed to int for the DTO, while the site ID stays long.
            dto.iDistrictID = (int)mDistrictID;
            dto.iUlbID = (int)mULBID;
            dto.strSchemeYear = mSchemeYear;
            dto.lSiteID = mSiteID;
            dto.strType = "physical";
            dto.list_Images = imagePath;

            // A random long is passed alongside the DTO; the result arrives later through
            // handleMessage, not from this call.
            PostContentManager.getInstance().AddInfrastructureImages(new Random().nextLong() , dto);
        }
    }

    private void FragmentReset() {
        // Detaching and reattaching the fragment destroys and recreates its view, so onCreateView
        // runs again with empty spinners and reloads districts; commitAllowingStateLoss lets the
        // commit go through even after the activity has saved its state.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commitAllowingStateLoss();
    }
}
