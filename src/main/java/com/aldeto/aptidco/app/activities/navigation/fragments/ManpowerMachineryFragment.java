/*
 * Lets a user drill down from district to ULB, scheme year and site, loads that site's manpower,
 * machinery and material record into a form, and posts the edited form back as JSON. Each spinner
 * selection stores its id in a field and starts the load for the next level, so the ids fill in
 * strict order: district, ULB, year, site. Network results arrive in handler callbacks that
 * rebuild a name list and an entity list in the same order, so a spinner position indexes both.
 * After a successful save a result overlay is shown and, while a FragmentManager is present, the
 * fragment's view is rebuilt so the cascade starts over.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_site_manpower_machinery;
import com.aldeto.aptidco.dataModels.tbl_sites;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.network.webServices.requests.GetDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.GetSiteRequest;
import com.aldeto.aptidco.network.webServices.requests.GetULBSRequest;
import com.aldeto.aptidco.network.webServices.requests.GetUserDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.ManpowerMachineryRequest;
import com.aldeto.aptidco.network.webServices.requests.SaveSiteManpowerMachineryInfoRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ManpowerMachineryRequestHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.StringResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.UserDistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ManpowerMachineryFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener{

    /**
     * Taken from the inflater in onCreateView and used later by the asynchronous callbacks to
     * build adapters and show toasts.
     */
    Context mContext;

    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;

    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;

    @BindView(R.id.idSchemeYearSpinner)
    SearchableSpinner mSchemeYearSpinner;

    @BindView(R.id.idSiteSpinner)
    SearchableSpinner mSiteSpinner;

    /**
     * Stays as the layout sets it until a site's record request succeeds, and then becomes visible
     * whether or not a record came back.
     */
    @BindView(R.id.idManpowerArea)
    View ManpowerArea;

    @BindView(R.id.idHouses)
    TextInputEditText mHouses;

    @BindView(R.id.idEngineers)
    TextInputEditText mEngineers;

    @BindView(R.id.idLabour)
    TextInputEditText mLabour;

    @BindView(R.id.idJCBs)
    TextInputEditText mJCBs;

    @BindView(R.id.idtippers)
    TextInputEditText mTippers;

    @BindView(R.id.idVehicles)
    TextInputEditText mVehicles;

    @BindView(R.id.idMixerTrucks)
    TextInputEditText mMixerTrucks;

    @BindView(R.id.idBoomplacer)
    TextInputEditText mBoomplacer;

    /**
     * Holds the count sent as NoOfPANPINVibrators.
     */
    @BindView(R.id.idPIN)
    TextInputEditText mPIN;

    @BindView(R.id.idSteelTransported)
    TextInputEditText mSteelTransported;

    @BindView(R.id.idSteelConsumed)
    TextInputEditText mSteelConsumed;

    @BindView(R.id.idCementTransported)
    TextInputEditText mCementTransported;

    @BindView(R.id.idCementConsumed)
    TextInputEditText mCementConsumed;

    @BindView(R.id.idLabourSheds)
    TextInputEditText mLabourSheds;

    @BindView(R.id.idBatchingPlants)
    TextInputEditText mBatchingPlants;

    @BindView(R.id.idofficerooms)
    TextInputEditText mofficerooms;

    @BindView(R.id.idFieldLabs)
    TextInputEditText mFieldLabs;

    @BindView(R.id.idshetteringsetsAvailable)
    TextInputEditText mShetteringSetsAvailable;

    @BindView(R.id.idshetteringsetsRequired)
    TextInputEditText mShetteringSetsRequired;

    @BindView(R.id.idRemarks)
    TextInputEditText mRemarks;

    /**
     * Overlay shown over the form during a save and then used to show the result message.
     */
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;

    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;

    /**
     * Each names array is filled in the same order as the entity list beside it, so onItemSelected
     * can use the spinner position to index the entity list. The scheme-year names have no entity
     * list because the chosen string is itself the value.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<>();
    List<tbl_districts> mDistrictsList = new ArrayList<>();
    ArrayList<String> mULBStringsArray = new ArrayList<>();
    List<tbl_ulbs> mULBList = new ArrayList<>();
    ArrayList<String> mSchemeYearStringsArray = new ArrayList<>();
    ArrayList<String> mSiteStringsArray = new ArrayList<>();
    List<tbl_sites> mSiteList = new ArrayList<>();

    /**
     * These ids stay 0 until their spinner first reports a selection. mSiteInfoId and mHousesCount
     * hold the picked site's loaded record (0 when it has none) and are sent back unchanged on save.
     */
    long mDistrictID,mULBID,mSiteID,mSiteInfoId,mHousesCount;
    /**
     * Holds the selected year string exactly as displayed, for example "2017-2018", and is passed
     * unchanged to GetSiteRequest.
     */
    String mSchemeYear ;


    public static ManpowerMachineryFragment newInstance() {

        return new ManpowerMachineryFragment();
    }

    public ManpowerMachineryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manpower_machinery, container, false);

        mContext= inflater.getContext();
        // Binding has to come before any bound view is used, both by the listener setup below and
        // by the request callbacks, which may return at any point after this.
        ButterKnife.bind(this,view);

        // Check if user is admin
        if(AppData.SharedInstance().mUserDTO.strRoleName.equals("Admin")){

            // Only an exact, case-sensitive role name of "Admin" loads every district. Any other
            // role loads just the districts that belong to the user.
            BindDistricts();

        }
        else{
            BindUserDistricts();
        }

        // On a View, setting a null click listener still marks it clickable, so the overlay
        // absorbs taps while it is visible and they do not reach the form beneath.
        mLoadingFrame.setOnClickListener(null);
        // The district request started above runs asynchronously. The cascade in onItemSelected
        // begins when the districts spinner reports a selection after that request installs its
        // adapter.
        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSchemeYearSpinner.setOnItemSelectedListener(this);
        mSiteSpinner.setOnItemSelectedListener(this);

        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSchemeYearSpinner.setTitle("Select Scheme Year");
        mSiteSpinner.setTitle("Select Site");

        return view;
    }


    /**
     * Fetches every district. On a non-empty response it replaces mDistrictsList with the response
     * list and rebuilds the names from strDistrict in the same order. A null or empty response
     * only clears the names, and a failure does nothing, so no new adapter is installed in either
     * case.
     */
    void BindDistricts(){

        new GetDistrictsRequest(new DistrictsResponseHandler() {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails districtsdetails) {
                mDistrictsStringsArray.clear();

                if(districtsdetails != null && districtsdetails.list_DistrictsDetails.size() > 0){

                    mDistrictsList = districtsdetails.list_DistrictsDetails;

                    for (int i=0; i< mDistrictsList.size();i++)
                        mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                    mDistrictsSpinner.setAdapter(adapter);
                }
            }
            @Override
            public void DistrictsResponseFailed(int errorCode) {
            }
        }).Request();
    }

    /**
     * Each item in the response wraps a tbl_districts. Unwrapping them lets mDistrictsList hold
     * the same type as the admin path, so onItemSelected reads lDistrictID the same way for both.
     * Unlike BindDistricts, this clears the existing list in place and refills it.
     */
    void BindUserDistricts(){
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler() {
            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails userDistrictsDetails) {
                mDistrictsStringsArray.clear();
                mDistrictsList.clear();

                if(userDistrictsDetails != null && userDistrictsDetails.list_UserDistrictsDetails.size() > 0){
                    for(int x = 0; x < userDistrictsDetails.list_UserDistrictsDetails.size(); x++) {

                        mDistrictsList.add(userDistrictsDetails.list_UserDistrictsDetails.get(x).tbl_districts);
                        mDistrictsStringsArray.add(userDistrictsDetails.list_UserDistrictsDetails.get(x).tbl_districts.strDistrict);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                    mDistrictsSpinner.setAdapter(adapter);
                }
            }
            @Override
            public void UserDistrictsResponseFailed(int errorCode) {
            }
        }).Request();
    }

    /**
     * Requests the ULBs for the current mDistrictID. The adapter is installed even when the
     * response is empty, so a district with no ULBs leaves the ULB spinner empty and no ULB
     * position can be selected.
     */
    void BindULBs(){

        new GetULBSRequest(mDistrictID,new ULBResponseHandler() {
            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails ulbDetails) {
                mULBStringsArray.clear();

                if(ulbDetails != null && ulbDetails.list_ULBDetails.size() > 0){

                    mULBList = ulbDetails.list_ULBDetails;

                    for (int i=0; i< mULBList.size();i++)
                        mULBStringsArray.add(mULBList.get(i).strName);
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mULBStringsArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(adapter);

            }
            @Override
            public void ULBResponseFailed(int errorCode) {
            }
        }).Request();
    }

    /**
     * Builds the fixed list of years locally, without a request. It runs on every ULB selection,
     * so the year picked afterwards is paired with the new mULBID when sites are loaded.
     */
    void BindSchemeYears(){

        mSchemeYearStringsArray.clear();

        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mSchemeYearStringsArray);
        mSchemeYearSpinner.setAdapter(adapter);
    }

    /**
     * Needs both mULBID and mSchemeYear, which the selection order sets before this runs. An empty
     * response installs an empty adapter, and that clears the site spinner.
     */
    void BindSites(){
        new GetSiteRequest(mULBID, mSchemeYear, new SiteResponseHandler() {
            @Override
            public void SiteResponseSuccess(ApiResponses.SiteDetails SiteDetails) {

                mSiteStringsArray.clear();

                if(SiteDetails != null && SiteDetails.list_SiteDetails.size() > 0){

                    mSiteList = SiteDetails.list_SiteDetails;

                    for (int i=0; i < mSiteList.size();i++)
                        mSiteStringsArray.add(mSiteList.get(i).strSiteName);

                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mSiteStringsArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mSiteSpinner.setAdapter(adapter);

            }

            @Override
            public void SiteResponseFailed(int errorCode) {
            }
        }).Request();
    }


    /**
     * The spinner position indexes the entity list that was built in the same
     * order as that spinner's strings. Each case stores its id and then loads the next level, so
     * changing a higher level reloads everything below it.
     */
    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
        switch (spinner.getId()){
            case R.id.idDistrictsSpinner:
                mDistrictID = mDistrictsList.get(position).lDistrictID;
                BindULBs();
                break;
            case R.id.idULBSpinner:
                mULBID = mULBList.get(position).lUlbID;
                BindSchemeYears();
                break;
            case R.id.idSchemeYearSpinner:
                // Scheme years have no entity list, so the string at the position is stored
                // directly.
                mSchemeYear = mSchemeYearStringsArray.get(position);
                BindSites();
                break;
            case R.id.idSiteSpinner:
                // Choosing a site starts the record load for that site id.
                mSiteID = mSiteList.get(position).lSiteId;
                BindManPower();
                break;
        }
    }

    /**
     * Left empty, so every id keeps the last value it was given.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Before the request, every field is blanked and mSiteInfoId and mHousesCount are reset to 0.
     * As a result, a response with no record leaves an empty form and zero ids rather than the
     * previous site's values.
     */
    void BindManPower(){

        mHouses.setText("");
        mEngineers.setText("");
        mLabour.setText("");
        mJCBs.setText("");
        mTippers.setText("");
        mVehicles.setText("");
        mMixerTrucks.setText("");
        mBoomplacer.setText("");
        mPIN.setText("");
        mSteelTransported.setText("");
        mSteelConsumed.setText("");
        mCementTransported.setText("");
        mCementConsumed.setText("");
        mLabourSheds.setText("");
        mBatchingPlants.setText("");
        mofficerooms.setText("");
        mFieldLabs.setText("");
        mRemarks.setText("");
        mShetteringSetsAvailable.setText("");
        mShetteringSetsRequired.setText("");
        mSiteInfoId = 0;
        mHousesCount = 0;

        new ManpowerMachineryRequest(mSiteID, new ManpowerMachineryRequestHandler() {
            @Override
            public void ManpowerMachinerySuccess(ApiResponses.ManpowerMachineryDetails manpowerMachineryDetails) {

                ManpowerArea.setVisibility(View.VISIBLE);

                // Only the first record in the list is read. The freshly built object on the next
                // line is replaced straight away by that element.
                if(manpowerMachineryDetails != null && manpowerMachineryDetails.list_ManpowerMachineryDetails.size() > 0){

                    tbl_site_manpower_machinery manpowerMachinery = new tbl_site_manpower_machinery();

                    manpowerMachinery = manpowerMachineryDetails.list_ManpowerMachineryDetails.get(0);

                    mSiteInfoId =  manpowerMachinery.lSiteInfoId;
                    mHousesCount = manpowerMachinery.lNoOfHouses;
                    // checkZero shows a stored 0 as an empty field and 25 as "25". On save an
                    // empty field is sent as 0 again, so a zero value survives a load and save
                    // unchanged.
                    mHouses.setText(checkZero(manpowerMachinery.lNoOfHouses));
                    mEngineers.setText(checkZero(manpowerMachinery.lNoOfOfficers));
                    mLabour.setText(checkZero(manpowerMachinery.lNoOfLabour));
                    mJCBs.setText(checkZero(manpowerMachinery.lNoOfJCBs));
                    mTippers.setText(checkZero(manpowerMachinery.lNoOfTippers));
                    mVehicles.setText(checkZero(manpowerMachinery.lNoOfOtherVehicles));
                    mMixerTrucks.setText(checkZero(manpowerMachinery.lNoOfConcreteMixerTrucks));
                    mBoomplacer.setText(checkZero(manpowerMachinery.lNoOfBoomPlacer));
                    mPIN.setText(checkZero(manpowerMachinery.lNoOfPANPINVibrators));
                    mSteelTransported.setText(checkZero(manpowerMachinery.lTonnesOfSteelTransportedToSite));
                    mSteelConsumed.setText(checkZero(manpowerMachinery.lTonnesOfSteelConsumedAsOnDate));
                    mCementTransported.setText(checkZero(manpowerMachinery.lTonnesOfCementTransportedToSite));
                    mCementConsumed.setText(checkZero(manpowerMachinery.lTonnesOfCementConsumedAsOnDate));
                    mLabourSheds.setText(checkZero(manpowerMachinery.lNoOfLabourShedsErected));
                    mBatchingPlants.setText(checkZero(manpowerMachinery.lNoOfBatchingPlansErected));
                    mofficerooms.setText(checkZero(manpowerMachinery.lNoOfSiteOfficeRomms));
                    mFieldLabs.setText(checkZero(manpowerMachinery.lNoOfFiledLabs));
                    // The three text fields map a null value to an empty string, which keeps the
                    // literal "null" out of the form.
                    mRemarks.setText(manpowerMachinery.strRemarks == null ? "" : manpowerMachinery.strRemarks);
                    mShetteringSetsAvailable.setText(manpowerMachinery.strNoOfMyvonshetteringsetsAvailable == null ? "" : manpowerMachinery.strNoOfMyvonshetteringsetsAvailable);
                    mShetteringSetsRequired.setText(manpowerMachinery.strNoOfMyvonshetteringsetstoberequired == null ? "" : manpowerMachinery.strNoOfMyvonshetteringsetstoberequired);
                }



            }

            @Override
            public void ManpowerMachineryFailed(int errorCode) {
                // On failure the form stays cleared from the start of BindManPower, and
                // ManpowerArea is not changed.
                Toast.makeText(mContext, "Try Again", Toast.LENGTH_LONG).show();
            }
        }).Request();
    }

    @Override
    @OnClick(R.id.btnSave)
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnSave:
                SaveManpower();
                break;
        }
    }

    /**
     * Returns without sending anything when every listed field is blank. The houses field is not
     * part of that check and is never read here, because NoOfHouses is sent from mHousesCount, the
     * value loaded with the site's record.
     */
    void SaveManpower(){

        if ((mEngineers.getText().equals(null) || mEngineers.getText().toString().equals("")) &&
                (mLabour.getText().equals(null) || mLabour.getText().toString().equals("")) &&
                (mJCBs.getText().equals(null) || mJCBs.getText().toString().equals("")) &&
                (mTippers.getText().equals(null) || mTippers.getText().toString().equals("")) &&
                (mVehicles.getText().equals(null) || mVehicles.getText().toString().equals("")) &&
                (mMixerTrucks.getText().equals(null) || mMixerTrucks.getText().toString().equals("")) &&
                (mBoomplacer.getText().equals(null) || mBoomplacer.getText().toString().equals("")) &&
                (mPIN.getText().equals(null) || mPIN.getText().toString().equals("")) &&
                (mSteelTransported.getText().equals(null) || mSteelTransported.getText().toString().equals("")) &&
                (mSteelConsumed.getText().equals(null) || mSteelConsumed.getText().toString().equals("")) &&
                (mCementTransported.getText().equals(null) || mCementTransported.getText().toString().equals("")) &&
                (mCementConsumed.getText().equals(null) || mCementConsumed.getText().toString().equals("")) &&
                (mLabourSheds.getText().equals(null) || mLabourSheds.getText().toString().equals("")) &&
                (mBatchingPlants.getText().equals(null) || mBatchingPlants.getText().toString().equals("")) &&
                (mofficerooms.getText().equals(null) || mofficerooms.getText().toString().equals("")) &&
                (mFieldLabs.getText().equals(null) || mFieldLabs.getText().toString().equals("")) &&
                (mRemarks.getText().equals(null) || mRemarks.getText().toString().equals("")) &&
                (mShetteringSetsAvailable.getText().equals(null) || mShetteringSetsAvailable.getText().toString().equals("")) &&
                (mShetteringSetsRequired.getText().equals(null) || mShetteringSetsRequired.getText().toString().equals(""))) {
            return;
        }

        // SiteInfoId and SiteId identify the record. SiteInfoId is 0 when the site had no stored
        // record, or when it was saved as 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("SiteInfoId",mSiteInfoId);
        jsonObject.addProperty("SiteId",mSiteID);
        jsonObject.addProperty("NoOfHouses",mHousesCount);
        // Each numeric field is sent as 0 when it is blank and as Long.parseLong of its text
        // otherwise, so a blank field gives 0 and "12" gives 12.
        jsonObject.addProperty("NoOfOfficers",mEngineers.getText().equals(null) ? 0 : (mEngineers.getText().toString().equals("")) ? 0 : Long.parseLong(mEngineers.getText().toString()));
        jsonObject.addProperty("NoOfLabour",mLabour.getText().equals(null) ? 0 : (mLabour.getText().toString().equals("")) ? 0 : Long.parseLong(mLabour.getText().toString()));
        jsonObject.addProperty("NoOfJCBs",mJCBs.getText().equals(null) ? 0 : (mJCBs.getText().toString().equals("")) ? 0 : Long.parseLong(mJCBs.getText().toString()));
        jsonObject.addProperty("NoOfTippers",mTippers.getText().equals(null) ? 0 : (mTippers.getText().toString().equals("")) ? 0 : Long.parseLong(mTippers.getText().toString()));
        jsonObject.addProperty("NoOfOtherVehicles",mVehicles.getText().equals(null) ? 0 : (mVehicles.getText().toString().equals("")) ? 0 : Long.parseLong(mVehicles.getText().toString()));
        jsonObject.addProperty("NoOfConcreteMixerTrucks",mMixerTrucks.getText().equals(null) ? 0 : (mMixerTrucks.getText().toString().equals("")) ? 0 : Long.parseLong(mMixerTrucks.getText().toString()));
        jsonObject.addProperty("NoOfBoomPlacer",mBoomplacer.getText().equals(null) ? 0 : (mBoomplacer.getText().toString().equals("")) ? 0 : Long.parseLong(mBoomplacer.getText().toString()));
        jsonObject.addProperty("NoOfPANPINVibrators",mPIN.getText().equals(null) ? 0 : (mPIN.getText().toString().equals("")) ? 0 : Long.parseLong(mPIN.getText().toString()));
        jsonObject.addProperty("TonnesOfSteelTransportedToSite",mSteelTransported.getText().equals(null) ? 0 : (mSteelTransported.getText().toString().equals("")) ? 0 : Long.parseLong(mSteelTransported.getText().toString()));
        jsonObject.addProperty("TonnesOfSteelConsumedAsOnDate",mSteelConsumed.getText().equals(null) ? 0 : (mSteelConsumed.getText().toString().equals("")) ? 0 : Long.parseLong(mSteelConsumed.getText().toString()));
        jsonObject.addProperty("TonnesOfCementTransportedToSite",mCementTransported.getText().equals(null) ? 0 : (mCementTransported.getText().toString().equals("")) ? 0 : Long.parseLong(mCementTransported.getText().toString()));
        jsonObject.addProperty("TonnesOfCementConsumedAsOnDate",mCementConsumed.getText().equals(null) ? 0 : (mCementConsumed.getText().toString().equals("")) ? 0 : Long.parseLong(mCementConsumed.getText().toString()));
        jsonObject.addProperty("NoOfLabourShedsErected",mLabourSheds.getText().equals(null) ? 0 : (mLabourSheds.getText().toString().equals("")) ? 0 : Long.parseLong(mLabourSheds.getText().toString()));
        jsonObject.addProperty("NoOfBatchingPlansErected",mBatchingPlants.getText().equals(null) ? 0 : (mBatchingPlants.getText().toString().equals("")) ? 0 : Long.parseLong(mBatchingPlants.getText().toString()));
        jsonObject.addProperty("NoOfSiteOfficeRomms",mofficerooms.getText().equals(null) ? 0 : (mofficerooms.getText().toString().equals("")) ? 0 : Long.parseLong(mofficerooms.getText().toString()));
        jsonObject.addProperty("NoOfFiledLabs",mFieldLabs.getText().equals(null) ? 0 : (mFieldLabs.getText().toString().equals("")) ? 0 : Long.parseLong(mFieldLabs.getText().toString()));
        // Remarks is sent as it stands, even as an empty string. The two shettering-set fields
        // below send a JSON null when blank, because Gson's addProperty stores a null String as
        // JsonNull.
        jsonObject.addProperty("Remarks",mRemarks.getText().toString());
        // The user id is read from the AppData shared instance at save time.
        jsonObject.addProperty("UserId", AppData.SharedInstance().mlUserID);
        jsonObject.addProperty("NoOfMyvonshetteringsetsAvailable", mShetteringSetsAvailable.getText().toString().equals("") ? null : mShetteringSetsAvailable.getText().toString());
        jsonObject.addProperty("NoOfMyvonshetteringsetstoberequired", mShetteringSetsRequired.getText().toString().equals("") ? null : mShetteringSetsRequired.getText().toString());

        // Shown before the request starts and replaced by a result in both callbacks, so the
        // overlay never stays in its loading state after a response.
        ShowLoadingIndicator();

        new SaveSiteManpowerMachineryInfoRequest(jsonObject, new StringResponseHandler() {
            @Override
            public void StringSuccess(ApiResponses.StringResponse stringResponse) {

                HideLoadingIndicator(true);
                Toast.makeText(mContext, "Site information updated successfully.", Toast.LENGTH_LONG).show();

            }

            @Override
            public void StringFailed(int errorCode) {
                HideLoadingIndicator(false);
                Toast.makeText(mContext, "Try Again...", Toast.LENGTH_LONG).show();
            }
        }).Request();



    }


    /**
     * Dims the form with a black overlay at 0.3 alpha and puts the loading view in state 0.
     * HideLoadingIndicator later switches it to state 1 or 2.
     */
    protected void ShowLoadingIndicator(){

        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");

    }

    /**
     * Turns the overlay fully opaque white so the result message stands alone, and then schedules
     * it to be hidden. On success, detaching and reattaching recreates only the view, so
     * onCreateView runs again and reloads the districts. Instance fields such as the ids and lists
     * keep their values through this.
     */
    protected void HideLoadingIndicator(boolean success){

        mLoadingFrame.setAlpha(1f);
        mLoadingFrame.setBackgroundColor(Color.WHITE);


        if(success){
            mLoadingMessage.setText("Updated Successfully");
            mLoadingView.setViewState(1);
            FragmentManager fm = getFragmentManager();
            // The user may have left this screen, or the app, before the save response arrives:
            // a removed fragment has no FragmentManager, and one whose activity has stopped still
            // rebuilds its form.
            if (fm != null)
                fm.beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
        else{
            mLoadingMessage.setText("Try again");
            mLoadingView.setViewState(2);
        }

        // Runs 3000 ms later on the main thread and hides the overlay whichever message it is
        // showing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingFrame.setVisibility(View.GONE);
            }
        }, 3000);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingFrame.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Returns an empty string for 0 and the decimal text for any other value, so 7 gives "7" and
     * -3 gives "-3".
     */
    String checkZero(long number){
        if(number == 0){
            return "";
        }

        return String.valueOf(number);
    }
}
