/*
 * Screen for filing social-infrastructure photos against a site. The user works down four
 * dependent spinners: district, ULB, scheme year, then site. Each choice stores an ID and loads
 * the next list, so the IDs only become valid in that order. Picked images collect in a grid.
 * Submit checks the four choices, shows a dimming overlay and hands a DTO to PostContentManager.
 * The result comes back as a LocalMessage. On success state is cleared and, 3 s later, the
 * fragment is detached and reattached to rebuild its view; on failure the selections and images
 * stay.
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
import android.support.v4.app.FragmentTransaction;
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
import com.aldeto.aptidco.network.webServices.requests.InfrastructureInfrastructureDetailsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.InfrastructureInfrastructureResponseHandler;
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

/**
 * Handles events from three sources: its own spinners, the image grid's remove/add-more callbacks
 * and upload-status messages. onItemSelected tells the spinners apart by view ID.
 */
public class SocialInfrastructureFragment extends Fragment implements AdapterView.OnItemSelectedListener, UploadImagesAdapter.IActionCallback, LocalMessageCallback {

    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;

    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;

    @BindView(R.id.idSchemeYearSpinner)
    SearchableSpinner mSchemeYearSpinner;

    @BindView(R.id.idSiteSpinner)
    SearchableSpinner mSiteSpinner;

    /**
     * Each string list and the model list beside it run in parallel: position i in the spinner is
     * the record at index i in the model list. onItemSelected relies on this to turn a spinner
     * position back into an ID.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();

    ArrayList<String> mULBStringsArray = new ArrayList<>();
    List<tbl_ulbs> mULBList = new ArrayList<>();

    ArrayList<String> mSchemeYearStringsArray = new ArrayList<>();

    ArrayList<String> mSiteStringsArray = new ArrayList<>();
    List<tbl_sites> mSiteList = new ArrayList<>();

    /**
     * A value of 0 means nothing is chosen, and the submit checks test for exactly that. mULBID
     * and mSiteID drop back to 0 when their list reloads, and Clear zeroes all of them.
     */
    long mDistrictID, mULBID, mSiteID;
    String mSchemeYear;
    long mlInfraID;

    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;

    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.idRecyclerView)
    RecyclerView mRecyclerView;

    UploadImagesAdapter mAdapter;

    /**
     * Images picked so far, in pick order; submit sends their stored paths in this order.
     */
    private ArrayList<UploadImages> mMediaDetails;
    Context mContext;

    public static SocialInfrastructureFragment newInstance() {
        return new SocialInfrastructureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_infrastructure, container, false);
        ButterKnife.bind(this, view);
        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());

        mMediaDetails = new ArrayList<>();
        // Takes its context from the container, so the fragment must be added into a container
        // view. The request callbacks build their adapters with this context.
        mContext = container.getContext();
        // Upload results for this screen arrive under this message ID and are handled in
        // handleMessage.
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_SOCIAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS, this);

        // On Android, setting even a null click listener makes the view clickable. The overlay
        // frame therefore swallows taps and keeps the controls behind it unreachable while it is
        // visible.
        mLoadingFrame.setOnClickListener(null);

        // Role IDs 11 and 1 get the full district list; every other role gets only the districts
        // linked to the user.
        if ((AppData.SharedInstance().mUserDTO.iRoleID != 11) && (AppData.SharedInstance().mUserDTO.iRoleID != 1)) {
            BindUserDistricts();
        } else {
            BindDistricts();
        }

        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSchemeYearSpinner.setOnItemSelectedListener(this);
        mSiteSpinner.setOnItemSelectedListener(this);

        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSchemeYearSpinner.setTitle("Select Scheme Year");
        mSiteSpinner.setTitle("Select Site");

        InitComps();
        return view;
    }

    /**
     * Requests all districts, rebuilds the name list and installs a new adapter. mDistrictsList is
     * replaced only when the response has items, so a null or empty reply shows an empty spinner
     * while the old model list stays. A failed request changes nothing.
     */
    void BindDistricts() {
        new GetDistrictsRequest(new DistrictsResponseHandler() {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails response) {

                mDistrictsStringsArray.clear();

                if (response != null) {
                    if (response.list_DistrictsDetails.size() > 0) {
                        // Uses the response's list object directly as the model list.
                        mDistrictsList = response.list_DistrictsDetails;

                        for (int i = 0; i < mDistrictsList.size(); i++)
                            mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void DistrictsResponseFailed(int error) {

            }
        }).Request();
    }

    /**
     * Like BindDistricts, but both lists are cleared first and each entry's nested tbl_districts
     * record is unwrapped. Names and records are appended together, so the two lists stay aligned
     * even when the reply is empty.
     */
    void BindUserDistricts() {
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler() {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails response) {
                mDistrictsStringsArray.clear();
                mDistrictsList.clear();
                if ((response != null)) {
                    if (response.list_UserDistrictsDetails.size() > 0) {

                        for (int i = 0; i < response.list_UserDistrictsDetails.size(); i++) {
                            mDistrictsList.add(response.list_UserDistrictsDetails.get(i).tbl_districts);
                            mDistrictsStringsArray.add(response.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                        }
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void UserDistrictsResponseFailed(int error) {

            }
        }).Request();
    }

    /**
     * Loads ULBs for mDistrictID, so a district must be chosen first. Once the reply arrives,
     * mULBID is zeroed so a ULB from the previous district cannot pass the submit check.
     */
    void BindULBs() {
        new GetULBSRequest(mDistrictID, new ULBResponseHandler() {
            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails response) {
                mULBStringsArray.clear();
                mULBID = 0;

                if (response != null) {
                    if (response.list_ULBDetails.size() > 0) {
                        mULBList = response.list_ULBDetails;
                        for (int i = 0; i < mULBList.size(); i++)
                            mULBStringsArray.add(mULBList.get(i).strName);
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void ULBResponseFailed(int error) {

            }
        }).Request();
    }

    /**
     * Scheme years come from a fixed local list with no request, rebuilt on every ULB choice. For
     * example, position 1 sets mSchemeYear to "2017-2018" in onItemSelected.
     */
    void BindSchemeYears() {
        mSchemeYearStringsArray.clear();
        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mSchemeYearStringsArray);
        mSchemeYearSpinner.setAdapter(dataAdapter);
    }

    /**
     * Loads sites for the chosen ULB and scheme year, so both must be set first. mSiteID returns
     * to 0 on reply so a site from the previous year or ULB cannot be submitted.
     */
    void BindSites() {
        new GetSiteRequest(mULBID,mSchemeYear,new SiteResponseHandler() {
            @Override
            public void SiteResponseSuccess(ApiResponses.SiteDetails response) {
                mSiteStringsArray.clear();
                mSiteID = 0;

                if (response != null) {
                    if (response.list_SiteDetails.size() > 0) {
                        mSiteList = response.list_SiteDetails;
                        for (int i = 0; i < mSiteList.size(); i++)
                            mSiteStringsArray.add(mSiteList.get(i).strSiteName);
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mSiteStringsArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mSiteSpinner.setAdapter(dataAdapter);
            }

            @Override
            public void SiteResponseFailed(int error) {

            }
        }).Request();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the model list aligned with that spinner's strings. For example,
        // position 2 in the ULB spinner reads mULBList.get(2).lUlbID.
        switch (parent.getId()) {
            case R.id.idDistrictsSpinner:
                // A new district refetches ULBs; installing the ULB spinner's new adapter leads
                // into the rest of the chain.
                mDistrictID = mDistrictsList.get(position).lDistrictID;
                BindULBs();
                break;

            case R.id.idULBSpinner:
                mULBID = mULBList.get(position).lUlbID;
                BindSchemeYears();
                break;

            case R.id.idSchemeYearSpinner:
                mSchemeYear = mSchemeYearStringsArray.get(position);
                BindSites();
                break;

            case R.id.idSiteSpinner:
                // This is the last level, so nothing further loads.
                mSiteID = mSiteList.get(position).lSiteId;
                break;
        }
    }

    private void BindData() {
        new InfrastructureInfrastructureDetailsRequest(mSiteID, mSchemeYear, "social", new InfrastructureInfrastructureResponseHandler() {
            @Override
            public void InfrastructureInfrastructureResponseSuccess(ApiResponses.InfrastructureDetails response) {
                if (response != null) {
                    if (response.Infrastructure != null) {
                        mlInfraID = response.Infrastructure.lInfraID;
                    }
                }
            }

            @Override
            public void InfrastructureInfrastructureResponseFailed(int error1) {

            }
        }).Request();
    }

    /**
     * Semi-transparent black overlay in LoadingStateView state 0 while the upload runs.
     */
    protected void ShowLoadingIndicator() {
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }

    /**
     * Switches the overlay to opaque white with a result message, using view state 1 for success
     * and 2 for failure. The overlay hides 3 s later, and only a success rebuilds the fragment.
     */
    protected void HideLoadingIndicator(final boolean isSuccess) {
        mLoadingFrame.setAlpha(1f);
        mLoadingFrame.setBackgroundColor(Color.WHITE);
        if (isSuccess) {
            mLoadingMessage.setText("Social Infrastructure updated Successfully");
            mLoadingView.setViewState(1);
        } else {
            mLoadingMessage.setText("Social Infrastructure updated Failed");
            mLoadingView.setViewState(2);
        }

        // The delayed runnable holds the fragment. If the fragment is no longer added after those
        // 3 s, there is nothing left to hide or reset.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                mLoadingFrame.setVisibility(View.GONE);
                if (isSuccess) {
                    FragmentReset();
                }
            }

        }, 3000);
    }

    /**
     * Sizes the grid cells from the screen width and installs the image adapter, whose callbacks
     * come back to this fragment.
     */
    void InitComps() {
        mAdapter = new UploadImagesAdapter(this);
        mAdapter.mWithFooter = true;

        int gridSize = 3;
        // For example, a 1080 px width leaves 1020, giving 3 columns of 340 px. A 300 px width
        // leaves 240, which gives 80 px cells, so the loop drops to 2 columns of 120 px.
        int width = (int) AppController.SharedInstance().GetScreenWidth() - 60;
        mAdapter.iCellDimension = width / gridSize;

        // Reduce the column count until each cell is at least 100px wide
        while (mAdapter.iCellDimension < 100) {
            mAdapter.iCellDimension = width / --gridSize;
        }
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(gridSize, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void RemovedSelectedItem(int iPosition) {
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void AddMore() {
        // Without camera permission the request is raised and the picker does not open, so the
        // user must tap again after granting it.
        if (!ManifestUtils.HasCameraPermission(getContext()))
        {
            ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
            return;
        }

        new TedBottomPicker.Builder(getContext())
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(Uri uri) {
                        if (uri != null) {
                            UploadImages uploadImages = new UploadImages();

                            // Stores the path of the compressed copy returned by BitMapUtils
                            // rather than the picked file, so submit sends the compressed image.
                            String finalPath = BitMapUtils.compressImage(uri.getPath()); //Compress Image
                            uploadImages.strMediaUri = new File(finalPath).getPath();
                            mMediaDetails.add(uploadImages);

                            mAdapter.SetSelectedImage(mMediaDetails);
                        }
                        System.gc();
                    }
                })
                .create()
                .show(getFragmentManager());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroy() {
        // Pairs with the addListener in onCreateView, so the manager stops delivering to this
        // fragment once it is destroyed.
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_SOCIAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS, this);
        super.onDestroy();
    }

    /**
     * Resets choices and images after a successful upload. The spinners keep their items until
     * FragmentReset rebuilds the view.
     */
    private void Clear() {

        mDistrictID = 0;
        mULBID = 0;
        mSchemeYear = null;
        mSiteID = 0;
        mMediaDetails.clear();
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void handleMessage(@NonNull LocalMessage message) {
        // The result flag travels in a Bundle under the message object. Clear runs only on
        // success, so a failed upload keeps the choices and images for another try.
        if (message.getId() == Constants.MESSAGE_ID_SOCIAL_INFRASTRUCTURE_IMAGES_CONTENT_STATUS) {
            Bundle bundle = (Bundle) message.getObject();
            boolean isSuccess = bundle.getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);

            if (isSuccess) {
                Clear();
                HideLoadingIndicator(isSuccess);
            } else {
                HideLoadingIndicator(isSuccess);
            }

        }
    }

    private void FragmentReset() {
        // Detaching and reattaching the same fragment destroys and re-creates its view, so
        // onCreateView runs again with fresh district loading and an empty grid.
        // commitAllowingStateLoss lets the commit go ahead even if the activity's state was saved
        // during the 3 s delay.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commitAllowingStateLoss();
    }

    @OnClick(R.id.btnSocialSubmit)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnSocialSubmit:
                // Checks run in cascade order and stop at the first gap, so the user sees one
                // message at a time.
                if(mDistrictID == 0){
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select District")
                            .show();
                    return;
                }
                if(mULBID == 0){
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select Ulb")
                            .show();
                    return;
                }
                // The scheme year is a string rather than an ID, so it is tested for emptiness
                // instead of zero; it is null until a year is picked and again after Clear.
                if(ValidationHelpers.isEmptyEditText(mSchemeYear)){
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select Scheme Year")
                            .show();
                    return;
                }
                if(mSiteID == 0){
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select Site")
                            .show();
                    return;
                }

                ShowLoadingIndicator();

                //Input Images in Array List
                ArrayList<String> mImagesArrayList = new ArrayList<String>();
                mImagesArrayList.clear();
                // Only the file paths are sent, in pick order.
                for (int i = 0; i < mMediaDetails.size(); i++) {
                    mImagesArrayList.add(mMediaDetails.get(i).strMediaUri);
                }

                InfrastructureDTO infrastructureDTO = new InfrastructureDTO();
                // District and ULB IDs are narrowed to int for the DTO, while the site ID stays
                // long.
                infrastructureDTO.iDistrictID = (int) mDistrictID;
                infrastructureDTO.iUlbID = (int) mULBID;
                infrastructureDTO.strSchemeYear = mSchemeYear;
                infrastructureDTO.lSiteID = mSiteID;
                infrastructureDTO.strType = "social";
                infrastructureDTO.list_Images = mImagesArrayList;

                // A random long is passed as the key for this upload. Nothing here waits for the
                // result: the overlay stays until handleMessage gets the status message.
                PostContentManager.getInstance().AddInfrastructureImages(new Random().nextLong(), infrastructureDTO);
                break;
        }
    }
}
