/*
 * Lets a user record the progress and stage of a septic tank for a chosen site, attach photos, and
 * queue the record for upload. The user's role sets the first list: role 11 loads all districts,
 * role 10 hides the district picker and loads ULBs at once, and other roles load the user's own
 * districts. Each spinner pick loads the next list (district, then ULB, then site), and a site
 * pick fetches any existing record to prefill progress and stage. Submit checks the selected IDs
 * and the progress text, then builds a SepticTankInagurationDTO and passes it to
 * PostContentManager. The result comes back as a local message, which updates the loading overlay
 * and, on success, rebuilds the fragment.
 */
package com.aldeto.aptidco.app.activities.navigation.pms;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.FrameLayout;
import android.widget.Spinner;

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
import com.aldeto.aptidco.dataModels.ExternalInaugarationDTO;
import com.aldeto.aptidco.dataModels.InaugarationSitesDTO;
import com.aldeto.aptidco.dataModels.InaugarationUlbDTO;
import com.aldeto.aptidco.dataModels.SepticTankInagurationDTO;
import com.aldeto.aptidco.dataModels.SeptictankStagesDTO;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.network.Upload.PostContentManager;
import com.aldeto.aptidco.network.webServices.requests.GetDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.GetExternalInaugarationRequest;
import com.aldeto.aptidco.network.webServices.requests.GetInaugarationSites;
import com.aldeto.aptidco.network.webServices.requests.GetInaugarationULBSRequest;
import com.aldeto.aptidco.network.webServices.requests.GetSepticTankStagesRequest;
import com.aldeto.aptidco.network.webServices.requests.GetULBSRequest;
import com.aldeto.aptidco.network.webServices.requests.GetUserDistrictsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ExternalInaugarationResponceHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.InaugatationStiesResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.InaugatationUlbsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.SepticTankStagesResponseHandler;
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
import java.util.Objects;
import java.util.Random;

/**
 * Serves as its own spinner listener, the image grid's callback and the receiver of upload-status
 * messages, so all selection state lives in the fields below.
 */
public class ExternalHouseInaugurationFragment extends Fragment implements AdapterView.OnItemSelectedListener, UploadImagesAdapter.IActionCallback, LocalMessageCallback {


    /**
     * Selected district and ULB IDs; 0 means nothing is selected, and onClick rejects a submit
     * while the ULB is 0, or the district is 0 for role 11.
     */
    long mDistrictID,mULBID;
    /**
     * Selected stage and site IDs, where 0 again means unselected; both are cleared whenever a
     * higher-level choice changes.
     */
    int mSepticTankStageID,mSiteID;
    /**
     * Each strings array feeds a spinner adapter, and the matching list holds the records at the
     * same positions, so a spinner position indexes straight into its list.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();
    ArrayList<String> mULBStringsArray = new ArrayList<>();
    List<tbl_ulbs> mULBList = new ArrayList<>();
    /**
     * Filled by BindULBs for roles other than 11, while mULBList is filled for role 11;
     * onItemSelected checks the role the same way to pick which list a ULB position refers to.
     */
    List<InaugarationUlbDTO> mInaugarationULBList = new ArrayList<>();
    ArrayList<String> mSiteStringsArray = new ArrayList<>();
    List<InaugarationSitesDTO> mInaugarationSiteList = new ArrayList<>();
    ArrayList<String> mStageStringsArray = new ArrayList<>();
    /**
     * Holds stages without the placeholder, so spinner position p maps to index p-1.
     */
    List<SeptictankStagesDTO> mInaugarationStagesList = new ArrayList<>();
    /**
     * ID of the existing record that BindData loaded for the current site, 0 when the site has
     * none; it is copied into the submitted DTO.
     */
    private int lSepticTankID;
    /**
     * Taken from the container in onCreateView and used by every adapter built in the response
     * callbacks.
     */
    Context mContext;

    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;

    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;

    @BindView(R.id.idSepticTankStageSpinner)
    Spinner mStageSpinner;

    @BindView(R.id.idSiteSpinner)
    SearchableSpinner mSiteSpinner;
    @BindView(R.id.idSepticTankProgress)
    TextInputEditText mSepticTankProgress;


    @BindView(R.id.idDistrictlable)
    AppCompatTextView mDistrictlable;

    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;

    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;


    /**
     * Paths of the images picked so far; the same list is handed to the adapter after every change
     * and becomes list_Images on submit.
     */
    private ArrayList<UploadImages> mMediaDetails;

    @BindView(R.id.idRecyclerView)
    RecyclerView mRecyclerView;

    UploadImagesAdapter mAdapter;
    public static ExternalHouseInaugurationFragment newInstance()
    {
        return new ExternalHouseInaugurationFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_externalhouseinaugaration, container, false);
        ButterKnife.bind(this, rootView);
        // Asks for camera permission as soon as the view is built, so the picker in AddMore can
        // open later without another prompt.
        ManifestUtils.ShouldRequestCameraPermission(getActivity() , getContext());
        mMediaDetails = new ArrayList<>();
        // Must be set before any Bind call below, because their adapters are built with mContext.
        mContext = container.getContext();
        ButterKnife.bind(this, rootView);
        // Upload results arrive through this listener in handleMessage; onDestroy removes it.
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_SEPTIC_TANK_IMAGES_CONTENT_STATUS, this);
        // Setting a click listener, even null, marks the frame clickable, so the overlay absorbs
        // taps meant for the form beneath while it is shown.
        mLoadingFrame.setOnClickListener(null);
        // Role 11 picks a district first, and role 10 skips districts and goes straight to ULBs.
        // Every other role gets only its assigned districts, with the picker left as the layout
        // defines it.
        if (AppData.SharedInstance().mUserDTO.iRoleID == 11) {
            mDistrictsSpinner.setVisibility(View.VISIBLE);
            mDistrictlable.setVisibility(View.VISIBLE);
            BindDistricts(); //Get districts from server
        } else if (AppData.SharedInstance().mUserDTO.iRoleID == 10) {
            mDistrictsSpinner.setVisibility(View.GONE);
            mDistrictlable.setVisibility(View.GONE);
            BindULBs();  //Get ulbs from server
        } else
            BindUserDistricts(); //Get User districts from server for other users
        // A Spinner given a non-empty adapter selects position 0 and reports it to onItemSelected,
        // so each list that loads selects its first entry and loads the next level.
        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSiteSpinner.setOnItemSelectedListener(this);
        mStageSpinner.setOnItemSelectedListener(this);
        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSiteSpinner.setTitle("Select Site");

        // Stages do not depend on role or location, so they are loaded once for every user.
        BindStages();


        InitComps();
        return rootView;
    }

    private void BindData() {

        // Looks up the saved record for the selected ULB and site. A null result leaves the fields
        // as onItemSelected cleared them.
        new GetExternalInaugarationRequest(mULBID, mSiteID, new ExternalInaugarationResponceHandler() {
            @Override
            public void ExternalInaugarationResponseSuccess(ExternalInaugarationDTO details) {
                if (details != null) {

                    mSepticTankProgress.setText(String.valueOf(details.dSepticTankProgress));
                    lSepticTankID=details.lSepticTankID;



                    // A mismatch resets the stage to the placeholder, and a later match overwrites
                    // that and stops, so the loop ends on the matching stage or on 0. An empty
                    // stage list leaves the selection untouched.
                    for(int i=0; i<mInaugarationStagesList.size();i++){
                        if(mInaugarationStagesList.get(i).SepticTankStageID == details.lSepticTankStageID) {
                            // Adds 1 because position 0 of the stage spinner is the placeholder.
                            mStageSpinner.setSelection(i+1);
                            mSepticTankStageID=mInaugarationStagesList.get(i).SepticTankStageID;
                            break;
                        }
                        else {
                            mSepticTankStageID=0;
                            mStageSpinner.setSelection(0);
                        }
                    }

                }
            }

            @Override
            public void ExternalInaugarationResponseFailed(int iErrorCode) {

            }
        }).Request();
    }

    void InitComps()
    {
        mAdapter = new UploadImagesAdapter(this);
        mAdapter.mWithFooter = true;
        // Keeps 60px of the screen width for margins and starts with three columns; for example, a
        // 1080px screen gives 1020 / 3 = 340px cells, while a 300px screen gives 240 / 3 = 80,
        // which drops to 2 columns of 120px.
        int width = (int) AppController.SharedInstance().GetScreenWidth()-60;
        mAdapter.iCellDimension = width / 3;

        // Drop columns until each cell is at least 100px wide
        int iColoumns = 3;
        while (mAdapter.iCellDimension < 100)
        {
            iColoumns--;
            mAdapter.iCellDimension = width / iColoumns;
        }

        // The grid uses the column count found above, and iCellDimension tells the adapter how big
        // to draw each cell.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(iColoumns, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void RemovedSelectedItem(int iPosition) {
        // Hands the adapter the current mMediaDetails so the grid redraws from the shared list.
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void AddMore() {
        // Without camera permission it only repeats the permission request, and the user must tap
        // again once it is granted.
        if (ManifestUtils.HasCameraPermission(getContext()))
        {
            new TedBottomPicker.Builder(getContext())
                    .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                        @Override
                        public void onImageSelected(Uri uri) {
                            if (uri != null) {
                                UploadImages mMediaDetail = new UploadImages();
                                // Compresses the picked image and keeps only the compressed file's
                                // path, which is what the upload later sends.
                                String compressedSavedImagePath = BitMapUtils.compressImage(uri.getPath());

                                mMediaDetail.strMediaUri = new File(compressedSavedImagePath).getPath();
                                mMediaDetails.add(mMediaDetail);
                                mAdapter.SetSelectedImage(mMediaDetails);

                            }
                            System.gc();
                        }
                    }).create().show(getFragmentManager());
        }
        else
        {
            ManifestUtils.ShouldRequestCameraPermission(getActivity() , getContext());

        }
    }


    void BindDistricts() {
        new GetDistrictsRequest(new DistrictsResponseHandler() {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails details) {

                mDistrictsStringsArray.clear();
                // The district records are replaced only when the server returns some. The string
                // list is always cleared, so an empty reply leaves the spinner empty.
                if (details != null && details.list_DistrictsDetails.size() > 0)
                {
                    mDistrictsList = details.list_DistrictsDetails;

                    for (int i = 0; i < mDistrictsList.size(); i++)
                    {
                        mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                    }

                }

                // The adapter wraps mDistrictsStringsArray, so spinner positions line up with
                // mDistrictsList when it was refilled from the same response.
                ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void DistrictsResponseFailed(int iErrorCode) {

            }

        }).Request();
    }

    /**
     * Refills mDistrictsList and the strings together, so spinner positions match the list.
     */
    void BindUserDistricts() {
        // Each entry wraps a tbl_districts record, which is unwrapped into mDistrictsList so
        // onItemSelected can read lDistrictID by position.
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler() {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails details) {

                mDistrictsStringsArray.clear();
                mDistrictsList.clear();
                if (details != null && details.list_UserDistrictsDetails.size() > 0)
                {

                    for (int i = 0; i < details.list_UserDistrictsDetails.size(); i++)
                    {
                        mDistrictsList.add(details.list_UserDistrictsDetails.get(i).tbl_districts);
                        mDistrictsStringsArray.add(details.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                    }

                }

                ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void UserDistrictsResponseFailed(int iErrorCode) {

            }

        }).Request();
    }

    void BindULBs() {
        //Role 11 picks ULBs by district
        if (AppData.SharedInstance().mUserDTO.iRoleID != 11) {

            // Fetches the ULB list offered for inauguration without any district filter; its
            // entries use strUlbName.
            new GetInaugarationULBSRequest(new InaugatationUlbsResponseHandler() {
                @Override
                public void InaugatationUlbsResponseSuccess(ApiResponses.InaugarationULBDetails details) {

                    mULBStringsArray.clear();
                    if (details != null && details.list_ULBDetails.size() > 0) {
                        mInaugarationULBList = details.list_ULBDetails;

                        for (int i = 0; i < mInaugarationULBList.size(); i++) {

                            mULBStringsArray.add(mInaugarationULBList.get(i).strUlbName);
                        }

                    }


                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                    mULBSpinner.setAdapter(dataAdapter);

                }

                @Override
                public void InaugatationUlbsResponseFailed(int iErrorCode) {

                }

            }).Request();
        }else {


            // Fetches the ULBs of the selected district, whose entries use strName. The ULB ID is
            // reset first, so a district change never keeps a ULB from another district.
            new GetULBSRequest(mDistrictID, new ULBResponseHandler() {
                @Override
                public void ULBResponseSuccess(ApiResponses.ULBDetails details) {

                    mULBStringsArray.clear();
                    mULBID = 0;
                    if (details != null && details.list_ULBDetails.size() > 0) {
                        mULBList = details.list_ULBDetails;

                        for (int i = 0; i < mULBList.size(); i++) {

                            mULBStringsArray.add(mULBList.get(i).strName);
                        }

                    }





                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                    mULBSpinner.setAdapter(dataAdapter);
                }

                @Override
                public void ULBResponseFailed(int iErrorCode) {

                }

            }).Request();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.idDistrictsSpinner:

                // Changing the district reloads the ULB list. For roles other than 11, that list
                // is not filtered by district.
                mDistrictID=mDistrictsList.get(position).lDistrictID;
                BindULBs();

                break;
            case R.id.idULBSpinner:
                //Role 11 picks ULBs by district
                if (AppData.SharedInstance().mUserDTO.iRoleID != 11) {
                    // The same role check as in BindULBs decides which list filled the ULB
                    // spinner, so the position is read from that list.
                    mULBID = mInaugarationULBList.get(position).lUlbID;
                }
                else
                    mULBID=mULBList.get(position).lUlbID;

                // A new ULB makes the site and its loaded values stale, so they are cleared before
                // the site list reloads; a site pick then triggers BindData.
                mSiteID=0;
                mSepticTankProgress.setText("");
                mSepticTankStageID=0;
                mStageSpinner.setSelection(0);
                BindSites();

                break;

            case R.id.idSiteSpinner:

                // Reads the site ID by position from the list that BindSites last filled.
                mSiteID=mInaugarationSiteList.get(position).lSiteID;
                // The previous site's record is dropped; a site without one starts empty.
                lSepticTankID=0;
                mSepticTankProgress.setText("");
                mSepticTankStageID=0;
                mStageSpinner.setSelection(0);
                BindData(); //Bind Data Based On ULB And Site
                break;

            case R.id.idSepticTankStageSpinner:
                // Position 0 is the "Select Septic Tank Stage" placeholder
                if(position != 0) {
                     mSepticTankStageID = mInaugarationStagesList.get(position-1).SepticTankStageID;
                }
                else
                     mSepticTankStageID = 0;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        switch (parent.getId()) {
            case R.id.idDistrictsSpinner:
               // Reached when a spinner loses its selection, for example when an adapter is
               // replaced by an empty one; the matching ID falls back to 0, which submit rejects.
               mDistrictID=0;

                break;
            case R.id.idULBSpinner:
               mULBID=0;

                break;
            case R.id.idSiteSpinner:
               mSiteID=0;

                break;
            case R.id.idSepticTankStageSpinner:
                //Initialise it with 0 when no stage is selected
               mSepticTankStageID=0;

                break;
        }

    }

    void BindSites()
    {
        // Loads the sites of the ULB selected last; a reply with no sites leaves the spinner
        // empty.
        new GetInaugarationSites(mULBID, new InaugatationStiesResponseHandler() {
            @Override
            public void InaugatationStiesResponseSuccess(ApiResponses.InaugarationSiteDetails details) {

                mSiteStringsArray.clear();
                if (details != null && details.list_SiteDetails.size() > 0)
                {
                    // The site records are replaced only on a non-empty reply, while the names are
                    // always rebuilt, as in the other Bind methods.
                    mInaugarationSiteList = details.list_SiteDetails;

                    for (int i = 0; i < mInaugarationSiteList.size(); i++)
                    {
                        mSiteStringsArray.add(mInaugarationSiteList.get(i).strSiteName);
                    }

                }

                ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mSiteStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mSiteSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void InaugatationStiesResponseFailed(int iErrorCode) {

            }

        }).Request();
    }

    void BindStages() {
        // The stage list is cleared before the request, so only stages from this reply are kept.
        mSiteStringsArray.clear();
        mInaugarationStagesList.clear();
        // The adapter is built over mStageStringsArray before the request. Clearing it empties
        // that backing list, so the callback starts from nothing.
        ArrayAdapter<String> StagedataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mStageStringsArray);
        StagedataAdapter.clear();
        new GetSepticTankStagesRequest(new SepticTankStagesResponseHandler() {

            @Override
            public void SepticTankStageResponseSuccess(ApiResponses.SeptictankStagesDetails details) {

                // The placeholder always goes in first, at position 0, which is why stage
                // positions are offset by one everywhere else.
                mStageStringsArray.add("Select Septic Tank Stage");

                if (details != null && details.list_StagesDetails.size() > 0) {
                    mInaugarationStagesList = details.list_StagesDetails;

                    for (int i = 0; i < mInaugarationStagesList.size(); i++) {
                        mStageStringsArray.add(mInaugarationStagesList.get(i).strSepticTankStageName);
                    }

                }
                StagedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mStageSpinner.setAdapter(StagedataAdapter);
                // Starts on the placeholder, so no stage counts as chosen until the user picks
                // one.
                mStageSpinner.setSelection(0);
            }

            @Override
            public void SepticTankStageResponseFailed(int iErrorCode) {

            }


        }).Request();
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {

        switch (view.getId()) {

            // Checks run in screen order, and only the first failing field is reported in an error
            // dialog; the data is sent only when every check passes.
            case R.id.btnSubmit:
                //check if any field is left empty

                if (AppData.SharedInstance().mUserDTO.iRoleID == 11 && mDistrictID==0l){

                    new SweetAlertDialog(getContext() , SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select District").show();

                    break;
                }

                else if (  mULBID == 0){

                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select Ulb").show();

                } else if(mSiteID==0) {

                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select Site").show();

                    break;
                }  else if(ValidationHelpers.isEmptyEditNumber(mSepticTankProgress.getText().toString().trim() )) {

                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please enter Septic Tank Progress").show();

                    break;
                }else if(mSepticTankStageID== 0) {

                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error Message").setContentText("Please select Septic Tank Stage").show();

                    break;
                }

                else{
                        // The overlay stays up until handleMessage reports the upload result.
                        ShowLoadingIndicator();

                        // Copies only the file paths out of mMediaDetails, because the DTO carries
                        // paths rather than image objects.
                        ArrayList<String> mUriList = new ArrayList<>();
                        mUriList.clear();

                        for (int i = 0; i < mMediaDetails.size(); i++) {
                            mUriList.add(mMediaDetails.get(i).strMediaUri);
                        }


                        SepticTankInagurationDTO mInagarationDTO = new SepticTankInagurationDTO();
                        mInagarationDTO.lSiteID=mSiteID;
                        mInagarationDTO.lSepticTankStageID=mSepticTankStageID;
                        // Stays 0 when the site had no saved record, and otherwise carries the ID
                        // that BindData loaded.
                        mInagarationDTO.lSepticTankID=lSepticTankID;
                        // Progress is parsed from the same trimmed text that passed the emptiness
                        // check above.
                        mInagarationDTO.dSepticTankProgress = Double.valueOf(mSepticTankProgress.getText().toString().trim());
                        mInagarationDTO.list_Images=mUriList;

                        // Hands the DTO to PostContentManager under a random ID. The result comes
                        // back as a MESSAGE_ID_SEPTIC_TANK_IMAGES_CONTENT_STATUS message, not as a
                        // return value.
                        PostContentManager.getInstance().AddSepticTankInagurationImages(new Random().nextLong(), mInagarationDTO);


                    }


                break;


        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the addListener call in onCreateView, so status messages stop reaching this
        // fragment once it is destroyed.
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_SEPTIC_TANK_IMAGES_CONTENT_STATUS, this);
        super.onDestroy();
    }

    /**
     * A translucent black overlay with view state 0 shows the busy state, and the overlay blocks
     * input to the form while it is up.
     */
    protected void ShowLoadingIndicator() {

        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    /**
     * Makes the overlay opaque white, showing state 1 with a success message or state 2 with a
     * failure message.
     */
    protected void HideLoadingIndicator(final boolean isSuccess) {
        mLoadingFrame.setAlpha(1f);
        mLoadingFrame.setBackgroundColor(Color.WHITE);
        if (isSuccess) {
            mLoadingMessage.setText("External Inauguration updated Successfully");
            mLoadingView.setViewState(1);
        } else {
            mLoadingMessage.setText("External Inauguration updated Failed");
            mLoadingView.setViewState(2);
        }

        // Leaves the result on screen for 3000 ms before hiding it. The isAdded check skips that
        // work if the fragment was removed in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                mLoadingFrame.setVisibility(View.GONE);
                if (isSuccess) {
                    // Only a successful submit rebuilds the fragment; after a failure the form
                    // keeps its values so the user can try again.
                    FragmentReset();
                }


            }
        }, 3000);
    }

    /**
     * Clears only the progress text and the picked images. The spinners are reset when
     * FragmentReset rebuilds the view.
     */
    private void Clear()
    {
        mSepticTankProgress.setText("");
        mMediaDetails.clear();
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void handleMessage(@NonNull LocalMessage message) {
        if(message.getId()==Constants.MESSAGE_ID_SEPTIC_TANK_IMAGES_CONTENT_STATUS){
            // The status comes as a Bundle with a boolean stored under BUNDLE_KEY_IS_SUCCESS.
            Bundle bb = (Bundle) message.getObject();
            boolean isSuccess=bb.getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);
            if(isSuccess){
                // On success the form is emptied before the result is shown, so the images and
                // progress are gone before the delayed rebuild.
                Clear();
                HideLoadingIndicator(isSuccess);
            }else {
                HideLoadingIndicator(isSuccess);
            }
        }

    }
    /**
     * Detaching and reattaching rebuilds the view, which reruns onCreateView and reloads every
     * spinner from the server. The delayed reset calls it only while the fragment is added.
     */
    private void FragmentReset(){
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, which can happen by the time the delayed runnable fires.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commitAllowingStateLoss();
    }

}
