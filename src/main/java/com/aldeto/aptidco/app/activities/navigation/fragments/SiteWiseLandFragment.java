/*
 * Lets a user pick a district, then a ULB, then a scheme year, and for that choice shows a paged
 * list of site details and the count of sanctioned units. Choices chain through onItemSelected. A
 * district choice loads that district's ULBs, a ULB choice fills the fixed year list, and a year
 * choice builds a SiteDetailsAdapter and requests the sanction count. Each spinner is backed by a
 * list of display strings and, for districts and ULBs, a parallel list of records, so one spinner
 * position indexes both. The add and save buttons pass their work to the current adapter.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.navigation.adapters.SiteDetailsAdapter;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.network.webServices.requests.GetDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.GetULBSRequest;
import com.aldeto.aptidco.network.webServices.requests.GetUserDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.ULBSanctionDetailsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBSanctionDetailsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.UserDistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

import java.util.ArrayList;
import java.util.List;

public class SiteWiseLandFragment extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {

    @BindView(R.id.idDistrictsSpinner)              SearchableSpinner mDistrictsSpinner;
    @BindView(R.id.idULBSpinner)                    SearchableSpinner mULBSpinner;
    @BindView(R.id.idSchemeYearSpinner)             SearchableSpinner mSchemeYearSpinner;

    @BindView(R.id.idSanctionedCount)               AppCompatTextView mSanctionedCount;

    @BindView(R.id.btnAdd)                          AppCompatButton btnAdd;
    @BindView(R.id.btnSave)                         AppCompatButton btnSave;

    @BindView(R.id.idLoadingFrame)                  FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)                  LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)                AppCompatTextView mLoadingMessage;

    @BindView(R.id.idSiteRecyclerView)              RecyclerView mRecyclerView;

    /**
     * Replaced on each scheme-year choice. The scroll listener and the button handler read this
     * field, so they act on the latest adapter.
     */
    SiteDetailsAdapter mAdapter;

    /**
     * Taken from the container in onCreateView and used to build spinner adapters inside the
     * response callbacks.
     */
    Context mContext;

    /**
     * Selection state, filled in as the user moves down the chain. Each request reads the value
     * that is current when it starts.
     */
    long mDistrictID;
    long mULBID;
    String mSchemeYear;


    public static SiteWiseLandFragment newInstance() {
        return new SiteWiseLandFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = null;

        view = inflater.inflate(
                R.layout.fragment_site_wise_land, container, false);

        mContext = container.getContext();
        ButterKnife.bind(this, view);

        // This is an exact, case-sensitive match. Only the role Admin gets every district, and all
        // other roles get only the districts assigned to them.
        if(AppData.SharedInstance().mUserDTO.strRoleName.equals("Admin")) {
            BindDistricts();
        }
        else{
            BindUserDistricts();
        }
        // The chain relies on onItemSelected firing whenever a spinner's choice changes. All three
        // spinners share this one listener, which tells them apart by id.
        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSchemeYearSpinner.setOnItemSelectedListener(this);

        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSchemeYearSpinner.setTitle("Select Scheme Year");

        return view;
    }

    /*********************  Districts ********************************/
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();

    void BindDistricts() {

        new GetDistrictsRequest(new DistrictsResponseHandler() {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails mDistrictsDetail) {

                // The display strings are cleared even when the response is empty, so in that case
                // the spinner below is rebuilt with no entries.
                mDistrictsStringsArray.clear();

                if (mDistrictsDetail != null
                        && mDistrictsDetail.list_DistrictsDetails.size() > 0) {
                    // The record list is replaced only for a non-empty response. The string list
                    // is then built from it in the same order, so position i in both refers to the
                    // same district.
                    mDistrictsList = mDistrictsDetail.list_DistrictsDetails;

                    for(int i = 0; i < mDistrictsList.size(); i++) {
                        mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                    }
                }

                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(spinnerArrayAdapter);

            }

            @Override
            public void DistrictsResponseFailed(int iErrorCode) {

            }
        }).Request();
    }

    void BindUserDistricts() {

        new GetUserDistrictsRequest(new UserDistrictsResponseHandler() {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails userDistrictsDetail) {
                // Both lists are cleared, so they stay matched when the view is rebuilt.
                mDistrictsStringsArray.clear();
                mDistrictsList.clear();

                if (userDistrictsDetail != null
                        && userDistrictsDetail.list_UserDistrictsDetails.size() > 0) {
                    for(int i = 0; i < userDistrictsDetail.list_UserDistrictsDetails.size(); i++) {
                        // Each entry adds its district record and that record's name at the same
                        // index, which onItemSelected relies on.
                        mDistrictsList.add(userDistrictsDetail.list_UserDistrictsDetails.get(i).tbl_districts);
                        mDistrictsStringsArray.add(userDistrictsDetail.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                    }

                    // Unlike BindDistricts, this sets the adapter only when the response has
                    // entries.
                    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                    mDistrictsSpinner.setAdapter(spinnerArrayAdapter);
                }
            }

            @Override
            public void UserDistrictsResponseFailed(int iErrorcode) {

            }
        }).Request();
    }


    /*********************  ULBS ********************************/
    ArrayList<String> mULBStringsArray = new ArrayList<>();
    List<tbl_ulbs> mULBList = new ArrayList<>();

    void BindULBs() {

        // mDistrictID was set by the district selection just before this call.
        new GetULBSRequest(mDistrictID, new ULBResponseHandler() {
            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails ulbDetails) {

                mULBStringsArray.clear();

                if (ulbDetails != null
                        && ulbDetails.list_ULBDetails.size() > 0) {
                    // Records and names are filled in the same order, so a ULB spinner position
                    // maps directly into mULBList.
                    mULBList = ulbDetails.list_ULBDetails;

                    for(int i = 0; i < mULBList.size(); i++) {
                        mULBStringsArray.add(mULBList.get(i).strName);
                    }
                }
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void ULBResponseFailed(int iErrorCode) {
                // The previous district's ULBs are no longer offered.
                ULBResponseSuccess(null);
            }
        }).Request();
    }

    /*********************  SchemeYears ********************************/
    ArrayList<String> mSchemeYearStringsArray = new ArrayList<>();

    void BindSchemeYears() {
        // Cleared first, so choosing a ULB again still gives three entries, not six.
        mSchemeYearStringsArray.clear();
        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");

        // The year strings are themselves the values stored in mSchemeYear, so no parallel record
        // list is needed.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mSchemeYearStringsArray);
        mSchemeYearSpinner.setAdapter(spinnerArrayAdapter);
    }


    /**
     * Fetches sanction details for the current ULB and year and shows the first record's count.
     * Example: a first record with lSanctionCount 120 shows text ending in 120, and a null or
     * empty result shows 0.
     */
    void GetNoOfUnits() {

        new ULBSanctionDetailsRequest(
                mULBID, mSchemeYear, new ULBSanctionDetailsResponseHandler() {
            @Override
            public void ULBSanctionDetailsResponseSuccess(ApiResponses.ULBSanctionDetails ulbSanctionDetails) {

                if(ulbSanctionDetails != null
                        && ulbSanctionDetails.list_ULBSanctionDetails.size() != 0) {
                    mSanctionedCount.setText("No. of Units Sanctioned by GOI:  " + String.valueOf(ulbSanctionDetails.list_ULBSanctionDetails.get(0).lSanctionCount));
                }
                else{
                    mSanctionedCount.setText("No. of Units Sanctioned by GOI:  0");
                }
            }

            @Override
            public void ULBSanctionDetailsResponseFailed(int errorCode) {
                // The earlier ULB's or year's count is no longer shown.
                mSanctionedCount.setText("");
            }
        }
        ).Request();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.idDistrictsSpinner: {
                // position comes from the spinner and indexes the record list that was built
                // alongside its strings.
                mDistrictID = mDistrictsList.get(position).lDistrictID;
                BindULBs();
                break;
            }
            case R.id.idULBSpinner: {
                mULBID = mULBList.get(position).lUlbID;
                // Choosing a ULB only refills the year list. The site list and the count wait for
                // a year choice.
                BindSchemeYears();
                break;
            }
            case R.id.idSchemeYearSpinner:
                mSchemeYear = mSchemeYearStringsArray.get(position);
                // The buttons are shown once a full choice exists. Their handler calls mAdapter,
                // which BindSiteList creates just below.
                btnAdd.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);

                // Each year choice builds a new list adapter and starts a new count request for
                // the current ULB and year.
                BindSiteList();
                GetNoOfUnits();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /************************************** Site Details ***********************************************/

    void BindSiteList() {

        final LinearLayoutManager mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mManager);
        // A new listener is added on every call. It reads the mAdapter field, so it pages
        // whichever adapter is current when the user scrolls.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list is scrolled down to its end
                if (dy > 0) {
                    // canScrollVertically(1) returns false when the list is at its bottom.
                    // Skipping while a layout is being computed keeps LoadMore from running during
                    // layout. A -1 result means there is no position to jump to.
                    if (!recyclerView.isComputingLayout() && !recyclerView.canScrollVertically(1)) {
                        int lastPosition = mAdapter.LoadMore();
                        if (-1 != lastPosition) {
                            mManager.scrollToPosition(lastPosition);
                        }
                    }
                }
            }
        });

        mAdapter = new SiteDetailsAdapter(getContext());
        mAdapter.mWithFooter = true;
        mAdapter.mWithHeader = false;
        // ULB and year are copied into the adapter before TriggerApi runs, and TriggerApi is
        // called only after the adapter is attached.
        mAdapter.mULBID = mULBID;
        mAdapter.mYear = mSchemeYear;

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.TriggerApi();
    }

    @Override
    @OnClick({R.id.btnAdd, R.id.btnSave})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnAdd:
                mAdapter.displayDialogWindow("Save", null);

                break;
            case  R.id.btnSave:
                mAdapter.SaveSiteDetails(btnSave, mLoadingView, mLoadingMessage, mLoadingFrame);
                break;
        }
    }
}
