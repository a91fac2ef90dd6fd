/*
 * Lets the user choose a district, ULB, scheme year and site through four chained spinners, attach
 * photos, and submit them as an electrification infrastructure record. Each selection in
 * onItemSelected stores an ID and loads the next list: district loads ULBs from the network, ULB
 * loads a fixed year list, and year loads sites from the network, so choices are made in that
 * order. Picked images collect in mMediaDetails, which UploadImagesAdapter shows in a grid. Submit
 * checks the four selections, dims the screen with an overlay and hands a DTO to
 * PostContentManager. The outcome comes back as a LocalMessage, and handleMessage shows success or
 * failure; on success the fragment clears and rebuilds itself three seconds later.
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

/**
 * Implements three callbacks: spinner selection drives the cascade, the adapter's remove and
 * add-more actions manage images, and LocalMessageCallback receives the upload result.
 */
public class ExternalElectrificationFragment extends Fragment implements AdapterView.OnItemSelectedListener, UploadImagesAdapter.IActionCallback, LocalMessageCallback
{

    /**
     * Shared with the adapter by passing it to SetSelectedImage after every change. It is created
     * in onCreateView, so it is null before the view exists.
     */
    private ArrayList<UploadImages> mMediaDetails;
    UploadImagesAdapter mAdapter;
    /**
     * Zero in the ID fields and null in mSchemeYear mean "not chosen"; the submit handler rejects
     * those values.
     */
    long mDistrictID;
    long mULBID;
    String mSchemeYear;
    long mSiteID;
    Context mContext;
    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;
    /**
     * Kept index-aligned with mDistrictsList: the name at position i belongs to the entity at
     * position i, so a spinner position maps straight back to its district in onItemSelected.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();
    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;
    ArrayList<String> mULBStringsArray = new ArrayList<>();

    List<tbl_ulbs> mULBList = new ArrayList<>();
    @BindView(R.id.idSchemeYearSpinner)
    SearchableSpinner mSchemeYearSpinner;
    /**
     * The year strings serve both as spinner labels and as the value sent to the server.
     */
    ArrayList<String> mSchemeYearStringsArray = new ArrayList<>();

    @BindView(R.id.idSiteSpinner)
    SearchableSpinner mSiteSpinner;
    ArrayList<String> mSiteStringsArray = new ArrayList<>();

    List<tbl_sites> mSiteList = new ArrayList<>();
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;
    @BindView(R.id.idRecyclerView)
    RecyclerView mRecyclerView;

    public ExternalElectrificationFragment()
    {
        // Required empty public constructor
    }


    public static ExternalElectrificationFragment newInstance()
    {


        return new ExternalElectrificationFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_external_electrification, container, false);
        // Binding must happen first, because every @BindView field used below is null until it
        // does.
        ButterKnife.bind(this, view);
        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
        mMediaDetails = new ArrayList<>();
        // The ArrayAdapters built later in the network callbacks use this stored context.
        mContext = container.getContext();
        // Upload results with this message ID are routed to handleMessage; onDestroy removes the
        // same registration.
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_EXTERNAL_ELECTRIFICATION_IMAGES_CONTENT_STATUS, this);
        // Setting any click listener, even null, makes the overlay clickable, so it consumes
        // touches and blocks the controls beneath it while visible.
        mLoadingFrame.setOnClickListener(null);
        // Users with role ID 11 or 1 get the full district list; every other role gets only the
        // districts returned for that user.
        if (AppData.SharedInstance().mUserDTO.iRoleID == 11 || AppData.SharedInstance().mUserDTO.iRoleID == 1)
        {
            BindDistricts();
        }
        else
        {
            BindUserDistricts();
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
     * Asks the server for all districts and fills the spinner. The name list is always cleared
     * first, but mDistrictsList is replaced only when the response has entries, so an empty or
     * null response leaves the spinner with no items.
     */
    void BindDistricts()
    {
        new GetDistrictsRequest(new DistrictsResponseHandler()
        {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails response)
            {
                mDistrictsStringsArray.clear();
                if (response != null)
                {
                    if (response.list_DistrictsDetails.size() > 0)
                    {
                        mDistrictsList = response.list_DistrictsDetails;
                        for (int i = 0; i < mDistrictsList.size(); i++)
                        {
                            mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                        }
                    }
                }
                ArrayAdapter<String> lObjectDataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                lObjectDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(lObjectDataAdapter);
            }

            @Override
            public void DistrictsResponseFailed(int errorCode)
            {
                ShowLoadFailed();
            }
        }).Request();
    }

    /**
     * Fills both district lists from the user's assigned districts. Both lists are cleared and
     * then appended together, entry by entry, so their indexes stay aligned.
     */
    void BindUserDistricts()
    {
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler()
        {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails response)
            {
                mDistrictsStringsArray.clear();
                mDistrictsList.clear();
                if (response != null)
                {
                    if (response.list_UserDistrictsDetails.size() > 0)
                    {
                        for (int i = 0; i < response.list_UserDistrictsDetails.size(); i++)
                        {
                            mDistrictsList.add(response.list_UserDistrictsDetails.get(i).tbl_districts);
                            mDistrictsStringsArray.add(response.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                        }

                    }
                }
                ArrayAdapter<String> lObjectDataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                lObjectDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(lObjectDataAdapter);
            }

            @Override
            public void UserDistrictsResponseFailed(int errorCode)
            {

            }
        }).Request();

    }

    /**
     * Loads the ULBs of the current mDistrictID. mULBID is reset to 0 when the reply arrives, so
     * the user must choose a ULB again before submitting.
     */
    void BindULBs()
    {
        new GetULBSRequest(mDistrictID, new ULBResponseHandler()
        {
            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails response)
            {
                mULBStringsArray.clear();
                mULBID = 0;
                if (response != null)
                {
                    if (response.list_ULBDetails.size() > 0)
                    {
                        mULBList = response.list_ULBDetails;

                        for (int i = 0; i < mULBList.size(); i++)
                        {
                            mULBStringsArray.add(mULBList.get(i).strName);
                        }


                    }
                }
                ArrayAdapter<String> lObjectDataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                lObjectDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(lObjectDataAdapter);
            }

            @Override
            public void ULBResponseFailed(int errorCode)
            {
                ShowLoadFailed();
            }
        }).Request();
    }

    /**
     * Uses a fixed list rather than a network call. No drop-down resource is set here, unlike the
     * other spinners.
     */
    void BindSchemeYears()
    {
        mSchemeYearStringsArray.clear();
        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");

        ArrayAdapter<String> lObjectDataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mSchemeYearStringsArray);
        mSchemeYearSpinner.setAdapter(lObjectDataAdapter);

    }

    /**
     * Loads sites for the chosen ULB and scheme year; mSiteID returns to 0 when the reply arrives.
     */
    void BindSites()
    {
        new GetSiteRequest(mULBID, mSchemeYear, new SiteResponseHandler()
        {
            @Override
            public void SiteResponseSuccess(ApiResponses.SiteDetails response)
            {
                mSiteStringsArray.clear();
                mSiteID = 0;
                if (response != null)
                {
                    if (response.list_SiteDetails.size() > 0)
                    {
                        mSiteList = response.list_SiteDetails;
                        for (int i = 0; i < mSiteList.size(); i++)
                        {
                            mSiteStringsArray.add(mSiteList.get(i).strSiteName);
                        }
                    }
                }
                ArrayAdapter<String> lObjectDataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mSiteStringsArray);
                lObjectDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mSiteSpinner.setAdapter(lObjectDataAdapter);
            }

            @Override
            public void SiteResponseFailed(int errorCode)
            {
                ShowLoadFailed();
            }
        }).Request();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId)
    {
        // Each branch maps the position back through the matching aligned list and then starts
        // loading the next level.
        switch (parent.getId())
        {
            case R.id.idDistrictsSpinner:

                // Choosing a district only reloads the ULBs. The existing mULBID, mSchemeYear and
                // mSiteID keep their values until the new lists arrive.
                mDistrictID = mDistrictsList.get(position).lDistrictID;
                BindULBs();
                break;

            case R.id.idULBSpinner:

                mULBID = mULBList.get(position).lUlbID;
                // Choosing a ULB rebuilds the static year list, which lets the year spinner drive
                // BindSites again.
                BindSchemeYears();
                break;

            case R.id.idSchemeYearSpinner:

                mSchemeYear = mSchemeYearStringsArray.get(position);
                BindSites();
                break;

            case R.id.idSiteSpinner:

                // The site is the last level, so nothing further is loaded.
                mSiteID = mSiteList.get(position).lSiteId;
                break;

            default:
                break;


        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }


    /**
     * Tells of a list that failed to load, unless the screen was left meanwhile.
     */
    private void ShowLoadFailed()
    {
        if (isAdded())
        {
            new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Error Message")
                    .setContentText("Try again")
                    .show();
        }
    }

    /**
     * Puts the overlay up at 30% opacity over black with a wait message; it stays up until
     * handleMessage reports the upload result.
     */
    protected void ShowLoadingIndicator()
    {

        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");


    }

    /**
     * Turns the overlay opaque white, shows the success or failure text and view state, and keeps
     * it on screen for 3000 ms. After that delay the overlay hides, and a success also rebuilds
     * the fragment.
     */
    protected void HideLoadingIndicator(final boolean isSuccess)
    {
        mLoadingFrame.setAlpha(1.0f);
        mLoadingFrame.setBackgroundColor(Color.WHITE);
        if (isSuccess)
        {
            mLoadingMessage.setText("External Electrification updated Successfully");
            mLoadingView.setViewState(1);

        }
        else
        {
            mLoadingMessage.setText("External Electrification updated Failed");
            mLoadingView.setViewState(2);
        }

        // The delayed runnable still runs if the fragment has been detached in the meantime, so it
        // does nothing once the fragment is no longer added.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isAdded())
                {
                    return;
                }
                mLoadingFrame.setVisibility(View.GONE);
                if (isSuccess)
                {
                    FragmentReset();
                }


            }

        }, 3000);

    }

    /**
     * Sizes grid cells from the screen width minus 60, starting at three columns and dropping a
     * column while a cell would be under 100. For example, a width of 330 gives 270/3 = 90, so two
     * columns of 135. A width of 220 gives 160/3 = 53, then 80, so one column of 160.
     */
    void InitComps()
    {
        mAdapter = new UploadImagesAdapter(this);
        // Turns on the adapter's footer.
        mAdapter.mWithFooter = true;
        int iRecycleScreenWidth = (int) AppController.SharedInstance().GetScreenWidth() - 60;
        mAdapter.iCellDimension = iRecycleScreenWidth / 3; // span count
        int itemSPanCount = 3;
        while (mAdapter.iCellDimension < 100)
        {
            itemSPanCount--;
            mAdapter.iCellDimension = iRecycleScreenWidth / itemSPanCount;
        }
        StaggeredGridLayoutManager stagGrid = new StaggeredGridLayoutManager(itemSPanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(stagGrid);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void RemovedSelectedItem(int position)
    {
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void AddMore()
    {
        // Without camera permission this only asks for it again, so the user must tap add-more
        // once more after granting it.
        if (ManifestUtils.HasCameraPermission(getContext()))
        {
            new TedBottomPicker.Builder(getContext())
                    .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener()
                    {
                        @Override
                        public void onImageSelected(Uri uri)
                        {
                            if (uri != null)
                            {
                                UploadImages model = new UploadImages();
                                // The image is compressed first, and the path of the compressed
                                // file is what gets stored and later uploaded.
                                String compressedPath = BitMapUtils.compressImage(uri.getPath());
                                model.strMediaUri = new File(compressedPath).getPath();
                                mMediaDetails.add(model);
                                mAdapter.SetSelectedImage(mMediaDetails);
                            }
                            // Requests garbage collection after each pick, whether or not a URI
                            // arrived.
                            System.gc();
                        }
                    })
                    .create().show(getFragmentManager());
        }
        else
        {
            ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());

        }

    }


    @Override
    public void onDestroy()
    {
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_EXTERNAL_ELECTRIFICATION_IMAGES_CONTENT_STATUS, this);
        super.onDestroy();
    }

    /**
     * Resets every selection to "not chosen" and empties the image grid, so a repeat submit is
     * rejected until new choices are made.
     */
    private void Clear()
    {
        mDistrictID = 0;
        mULBID = 0;
        mSchemeYear = null;
        mSiteID = 0;
        mMediaDetails.clear();
        mAdapter.SetSelectedImage(mMediaDetails);
    }

    @Override
    public void handleMessage(@NonNull LocalMessage localMessage)
    {
        if (localMessage.getId() == Constants.MESSAGE_ID_EXTERNAL_ELECTRIFICATION_IMAGES_CONTENT_STATUS)
        {
            // Expects a Bundle carrying BUNDLE_KEY_IS_SUCCESS; Bundle.getBoolean returns false for
            // a missing key, so a missing key is treated as a failure.
            Bundle data = (Bundle) localMessage.getObject();
            boolean isSuccess = data.getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);
            if (isSuccess)
            {
                // Selections are cleared before the success message appears; a failure keeps them
                // so the user can submit again.
                Clear();
                HideLoadingIndicator(isSuccess);
            }
            else
            {
                HideLoadingIndicator(isSuccess);
            }
        }

    }

    /**
     * Detaching and re-attaching the fragment rebuilds its view through onCreateView, which
     * reloads the spinners and resets the grid. commitAllowingStateLoss lets this commit go
     * through even after the activity's state has been saved.
     */
    private void FragmentReset()
    {
        getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
    }

    @OnClick(R.id.btnElectrificationSubmit)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnElectrificationSubmit:

                // The checks run in a fixed order and the first failing one shows its dialog and
                // stops. For example, with a district chosen but mULBID still 0, the user sees
                // "Please select Ulb".
                if (mDistrictID == 0)
                {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select District")
                            .show();
                    return;
                }
                else if (mULBID == 0)
                {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select Ulb")
                            .show();
                    return;
                }
                else if (ValidationHelpers.isEmptyEditText(mSchemeYear))
                {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select Scheme Year")
                            .show();
                    return;
                }
                else if (mSiteID == 0)
                {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please select Site")
                            .show();
                    return;
                }
                // An empty image list is not rejected; the DTO is then sent with no images.
                ShowLoadingIndicator();
                ArrayList<String> mediaUrls = new ArrayList<>();
                mediaUrls.clear();
                for (int i = 0; i < mMediaDetails.size(); i++)
                {
                    mediaUrls.add(mMediaDetails.get(i).strMediaUri);
                }
                InfrastructureDTO electrificationDTO = new InfrastructureDTO();
                // The district and ULB IDs are narrowed to int to fit the DTO fields, while the
                // site ID stays a long.
                electrificationDTO.iDistrictID = (int) mDistrictID;
                electrificationDTO.iUlbID = (int) mULBID;
                electrificationDTO.strSchemeYear = mSchemeYear;
                electrificationDTO.lSiteID = mSiteID;
                electrificationDTO.strType = "electrification";
                electrificationDTO.list_Images = mediaUrls;
                // A fresh random long is passed with each submission; the result arrives later
                // through handleMessage.
                PostContentManager.getInstance().AddInfrastructureImages(new Random().nextLong(), electrificationDTO);
                break;

            default:

                break;
        }

    }
}
