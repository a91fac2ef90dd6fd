/*
 * Records the construction progress of one housing block, one work stage at a time, through a
 * chain of dependent pickers. Districts come first: all districts for the "Admin" role, otherwise
 * only the user's own districts. Each pick stores an id or value in a field and starts the request
 * for the next list: ULBs by district, then fixed scheme years, then sites by ULB and year, then
 * blocks by ULB, site and year, then work categories built from the block type. Picking a category
 * checks that the previous stage is recorded in the block's loaded snapshot and stages that
 * category's unit count into a working copy. The update button then sends the working copy and, on
 * success, rebuilds the view so the chain starts again.
 */
package com.aldeto.aptidco.app.activities.navigation.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.common.DatePickerFragment;
import com.aldeto.aptidco.app.custom.utils.SearchableSpinner;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.tbl_construction_progress_details;
import com.aldeto.aptidco.dataModels.tbl_districts;
import com.aldeto.aptidco.dataModels.tbl_sites;
import com.aldeto.aptidco.dataModels.tbl_ulbs;
import com.aldeto.aptidco.network.webServices.requests.GetConstructionProgressDetailsRequest;
import com.aldeto.aptidco.network.webServices.requests.GetDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.GetSiteRequest;
import com.aldeto.aptidco.network.webServices.requests.GetULBSRequest;
import com.aldeto.aptidco.network.webServices.requests.GetUserDistrictsRequest;
import com.aldeto.aptidco.network.webServices.requests.SaveConstructionProgressDetailsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.ConstructionProgressDetailsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.DistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.ULBResponseHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.UserDistrictsResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConstructionProgressFragment extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener
{
    public static ConstructionProgressFragment newInstance()
    {
        return new ConstructionProgressFragment();
    }

    /**
     * Overlay views that ShowLoadingIndicator and HideLoadingIndicator drive while a save request
     * is in flight.
     */
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;
    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.idResultArea)
    View mResultArea;

    @BindView(R.id.idDistrictsSpinner)
    SearchableSpinner mDistrictsSpinner;

    @BindView(R.id.idULBSpinner)
    SearchableSpinner mULBSpinner;

    @BindView(R.id.idSchemeYearSpinner)
    SearchableSpinner mSchemeYearSpinner;

    @BindView(R.id.idSiteSpinner)
    SearchableSpinner mSiteSpinner;

    @BindView(R.id.idBlockNumberSpinner)
    SearchableSpinner mBlockNumberSpinner;

    @BindView(R.id.idWorkCategorySpinner)
    SearchableSpinner mWorkCategorySpinner;


    @BindView(R.id.idBtn_UpdateProcess)
    Button mBtn_UpdateProcess;

    /**
     * Holds a date as yyyy-MM-dd. It can be edited only while the chosen category has no stored
     * value, and onClick reads its first 10 characters when saving.
     */
    @BindView(R.id.idScopeDate)
    TextView mScopeDate;

    /**
     * Must be ticked before a category with no stored value can be saved. It is hidden for
     * categories that already have a value.
     */
    @BindView(R.id.idScopeCheckBox)
    CheckBox mScopeCheckBox;

    /**
     * An empty value lets SaveProcess send the request. onItemSelected resets it for every
     * category pick and sets it when the previous stage is missing.
     */
    String strValidationMsg = "";

    /**
     * Selection state for the chain: each value is written only by its own spinner case and read
     * by the request that builds the next list, so a later list always uses the current earlier
     * picks.
     */
    long mDistrictID;
    long mULBID;
    long mSiteID;
    String mSchemeYear;
    private String mWorkCategory;
    /**
     * The value already stored in Old_Block_Obj for the chosen category. Null means no value is
     * recorded yet or the prerequisite check failed, which decides both the date/checkbox UI and
     * the path onClick takes.
     */
    Long WorkCategory_Value;
    int isCheck;

    /**
     * Each string list has the same order as its model list, so a spinner position indexes
     * straight into the model list in onItemSelected.
     */
    ArrayList<String> mDistrictsStringsArray = new ArrayList<String>();
    List<tbl_districts> mDistrictsList = new ArrayList<tbl_districts>();

    ArrayList<String> mULBStringsArray = new ArrayList<String>();
    List<tbl_ulbs> mULBList = new ArrayList<tbl_ulbs>();

    ArrayList<String> mSchemeYearStringsArray = new ArrayList<String>();

    ArrayList<String> mSiteStringsArray = new ArrayList<String>();
    List<tbl_sites> mSiteList = new ArrayList<tbl_sites>();

    /**
     * Block_Obj is the working copy that gets sent on save. Choosing a work category starts it
     * again from Old_Block_Obj and writes that category's new unit count into it.
     */
    tbl_construction_progress_details Block_Obj = new tbl_construction_progress_details();
    /**
     * Block as loaded from the server. Every prerequisite check reads this snapshot, so counts
     * staged in Block_Obj by an earlier pick never satisfy a later check.
     */
    tbl_construction_progress_details Old_Block_Obj = new tbl_construction_progress_details();

    ArrayList<String> mBlockStringsArray = new ArrayList<String>();
    /**
     * Progress records, one per block, from the last blocks response; strBlockNo supplies the
     * label.
     */
    List<tbl_construction_progress_details> mBlockList = new ArrayList<tbl_construction_progress_details>();

    /**
     * Rebuilt from the block type each time a block is picked. Its labels must match the case
     * strings in onItemSelected exactly.
     */
    private final ArrayList<String> mWorkCategoryStringsArray = new ArrayList<>();

    /**
     * Set when a block is picked and zero until then. The foundation stages and completion store
     * unitsPerBlock; each floor slab stores unitsPerFloor.
     */
    long unitsPerBlock = 0;
    long unitsPerFloor = 0;



    /**
     * Taken from the container in onCreateView and used for every adapter and toast.
     */
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_construction_progress, container, false);
        // The context comes from the parent container, so the adapters and toasts below use its
        // context.
        mContext = container.getContext();

        ButterKnife.bind(this,rootView);

        // The role name picks the district source: "Admin" gets the full list and any other role
        // only the districts assigned to the user.
        if(AppData.SharedInstance().mUserDTO.strRoleName.equals("Admin"))
        {
            BindDistricts();
        }
        else
        {
            BindUserDistricts();
        }
        // Even a null listener makes the frame clickable, so while it is visible it takes the taps
        // instead of letting them reach the form below.
        mLoadingFrame.setOnClickListener(null);

        // All spinners report to this fragment; onItemSelected tells them apart by view id.
        mDistrictsSpinner.setOnItemSelectedListener(this);
        mULBSpinner.setOnItemSelectedListener(this);
        mSchemeYearSpinner.setOnItemSelectedListener(this);
        mSiteSpinner.setOnItemSelectedListener(this);
        mBlockNumberSpinner.setOnItemSelectedListener(this);
        mWorkCategorySpinner.setOnItemSelectedListener(this);

        mDistrictsSpinner.setTitle("Select District");
        mULBSpinner.setTitle("Select ULB");
        mSchemeYearSpinner.setTitle("Select Scheme Year");
        mSiteSpinner.setTitle("Select Site");
        mBlockNumberSpinner.setTitle("Select Block");
        mWorkCategorySpinner.setTitle("Select WorkCategory");


        return rootView;
    }


    /**
     * Loads every district. On success the string list is cleared and refilled, and the model list
     * is replaced only when the response has entries. A null or empty response leaves the spinner
     * with an empty adapter. The failure callback does nothing, so the old adapter stays.
     */
    void BindDistricts()
    {
        new GetDistrictsRequest(new DistrictsResponseHandler()
        {
            @Override
            public void DistrictsResponseSuccess(ApiResponses.DistrictsDetails objDistricts)
            {
                mDistrictsStringsArray.clear();

                if(objDistricts != null && objDistricts.list_DistrictsDetails.size()>0)
                {
                    mDistrictsList = objDistricts.list_DistrictsDetails;
                    for (int i = 0; i < mDistrictsList.size(); i++)
                    {
                        mDistrictsStringsArray.add(mDistrictsList.get(i).strDistrict);
                    }
                }
                // The adapter wraps the same list instance that is cleared and refilled, so a new
                // adapter is set on every response.
                ArrayAdapter adapter = new ArrayAdapter<String >(mContext ,
                        android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(adapter);

            }

            @Override
            public void DistrictsResponseFailed(int mErrorCode) {

            }

        }).Request();

    }

    /**
     * Loads only the user's districts. Each entry wraps a tbl_districts, which is unwrapped into
     * mDistrictsList. Both lists are cleared first so their positions stay aligned even when the
     * response is empty.
     */
    void BindUserDistricts()
    {
        new GetUserDistrictsRequest(new UserDistrictsResponseHandler()
        {

            @Override
            public void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails objUserDistricts)
            {
                mDistrictsStringsArray.clear();
                mDistrictsList.clear();

                if(objUserDistricts != null && objUserDistricts.list_UserDistrictsDetails.size()>0)
                {
                    for (int i = 0; i < objUserDistricts.list_UserDistrictsDetails.size(); i++)
                    {
                        mDistrictsList.add(objUserDistricts.list_UserDistrictsDetails.get(i).tbl_districts);
                        mDistrictsStringsArray.add(objUserDistricts.list_UserDistrictsDetails.get(i).tbl_districts.strDistrict);
                    }
                }
                ArrayAdapter adapter = new ArrayAdapter<String >(mContext ,
                        android.R.layout.simple_spinner_item, mDistrictsStringsArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mDistrictsSpinner.setAdapter(adapter);


            }

            @Override
            public void UserDistrictsResponseFailed(int mErrorCode)
            {

            }

        }).Request();

    }

    /**
     * Needs mDistrictID, so it runs from the district case after that id is stored. It fills
     * mULBList and the spinner labels from strName.
     */
    void BindULBs()
    {
        new GetULBSRequest(mDistrictID, new ULBResponseHandler()
        {

            @Override
            public void ULBResponseSuccess(ApiResponses.ULBDetails objULBS)
            {
                mULBStringsArray.clear();

                if(objULBS != null && objULBS.list_ULBDetails.size()>0)
                {
                    mULBList = objULBS.list_ULBDetails;
                    for (int i = 0; i < mULBList.size(); i++)
                    {
                        mULBStringsArray.add(mULBList.get(i).strName);
                    }
                }
                ArrayAdapter adapter = new ArrayAdapter<String >(mContext ,
                        android.R.layout.simple_spinner_item, mULBStringsArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mULBSpinner.setAdapter(adapter);

            }

            @Override
            public void ULBResponseFailed(int mErrorCode) {

            }

        }).Request();

    }

    /**
     * Scheme years are a fixed three-item list built locally with no request. The chosen string is
     * passed as-is to the site and block requests.
     */
    void BindSchemeYears()
    {
        mSchemeYearStringsArray.clear();
        mSchemeYearStringsArray.add("2015-2016");
        mSchemeYearStringsArray.add("2017-2018");
        mSchemeYearStringsArray.add("2018-2019");
        ArrayAdapter adapter = new ArrayAdapter<String >(mContext ,
                android.R.layout.simple_spinner_item,mSchemeYearStringsArray );
        mSchemeYearSpinner.setAdapter(adapter);
    }

    /**
     * Sends the current mULBID and mSchemeYear, so it runs only from the scheme-year case after
     * both are set.
     */
    void BindSites()
    {
        new GetSiteRequest(mULBID,mSchemeYear, new SiteResponseHandler()
        {
            @Override
            public void SiteResponseSuccess(ApiResponses.SiteDetails objSite)
            {
                mSiteStringsArray.clear();

                if (objSite != null && objSite.list_SiteDetails.size() > 0)
                {
                    mSiteList = objSite.list_SiteDetails;
                    for (int i = 0; i < mSiteList.size(); i++)
                    {
                        mSiteStringsArray.add(mSiteList.get(i).strSiteName);
                    }
                }
                ArrayAdapter adapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, mSiteStringsArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mSiteSpinner.setAdapter(adapter);

            }

            @Override
            public void SiteResponseFailed(int mErrorCode)
            {

            }

        }).Request();

    }

    /**
     * Uses the ULB, site and scheme year chosen earlier. Each returned record is one block's
     * progress row, later copied into Old_Block_Obj when picked.
     */
    void BindBlocks()
    {
        new GetConstructionProgressDetailsRequest(mULBID,mSiteID,mSchemeYear, new ConstructionProgressDetailsResponseHandler()
        {
            @Override
            public void ConstructionProgressResponseSuccess(ApiResponses.ConstructionProgressDetails objConstructionProgress)
            {
                mBlockStringsArray.clear();

                if(objConstructionProgress != null && objConstructionProgress.list_ConstructionProgress.size()>0)
                {
                    mBlockList = objConstructionProgress.list_ConstructionProgress;
                    for (int i = 0; i < mBlockList.size(); i++)
                    {
                        mBlockStringsArray.add(mBlockList.get(i).strBlockNo);
                    }
                }
                ArrayAdapter adapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, mBlockStringsArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                mBlockNumberSpinner.setAdapter(adapter);
            }

            @Override
            public void ConstructionProgressResponseFailed(int mErrorCode)
            {

            }

        }).Request();

    }

    /**
     * The list depends on Block_Obj.strBlockType. G+3 gives 8 entries: earth work, PCC,
     * foundation, ground slab, first to third slabs and completion. G+4 adds the fourth slab (9
     * entries). G+7 adds the fourth to seventh slabs (12 entries). S+7 has STILT in place of the
     * ground slab plus the fourth to seventh slabs (12 entries).
     */
    void BindWorkcategory()
    {
        mWorkCategoryStringsArray.clear();
        mWorkCategoryStringsArray.add("Earth work / Drilling of Piles");
        mWorkCategoryStringsArray.add("PCC / PILES Concrete");
        mWorkCategoryStringsArray.add("Foundation upto Grade slab/Plinthe Beam");
        // S+7 blocks get STILT and no ground floor slab; every other type gets the ground floor
        // slab.
        if(Block_Obj.strBlockType.equals("S+7"))
            mWorkCategoryStringsArray.add("STILT");
        if(!Block_Obj.strBlockType.equals("S+7"))
            mWorkCategoryStringsArray.add("Ground Floor roof Slab");
        mWorkCategoryStringsArray.add("First Floor roof slab");
        mWorkCategoryStringsArray.add("Second Floor roof Slab");
        mWorkCategoryStringsArray.add("Third Floor roof Slab");

        // Only G+3 stops at the third floor. Any other type, including one not named here, gets a
        // fourth floor.
        if(!Block_Obj.strBlockType.equals("G+3"))
            mWorkCategoryStringsArray.add("Fourth Floor roof Slab");
        if(Block_Obj.strBlockType.equals("G+7") || Block_Obj.strBlockType.equals("S+7"))
        {
            mWorkCategoryStringsArray.add("Fifth Floor roof slab");
            mWorkCategoryStringsArray.add("Sixth Floor roof Slab");
            mWorkCategoryStringsArray.add("Seventh Floor roof Slab");
        }
        mWorkCategoryStringsArray.add("Completed with all finishings");

        ArrayAdapter adapter = new ArrayAdapter<String >(mContext ,
                android.R.layout.simple_spinner_item, mWorkCategoryStringsArray);
        mWorkCategorySpinner.setAdapter(adapter);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Each case stores the picked value and loads the next level, so picks must go in chain
        // order for the ids in later requests to be current.
        switch(parent.getId())
        {
            case R.id.idDistrictsSpinner:
            {
                // Works because mDistrictsList and mDistrictsStringsArray share an order.
                mDistrictID = mDistrictsList.get(position).lDistrictID;
                BindULBs();
                break;
            }
            case R.id.idULBSpinner:
            {
                mULBID = mULBList.get(position).lUlbID;
                BindSchemeYears();
                break;
            }
            case R.id.idSchemeYearSpinner:
            {
                mSchemeYear = mSchemeYearStringsArray.get(position);
                BindSites();
                break;
            }
            case R.id.idSiteSpinner:
            {
                mSiteID = mSiteList.get(position).lSiteId;
                BindBlocks();
                break;
            }
            case R.id.idBlockNumberSpinner:
            {
                // Takes the list element itself. The category case later swaps it for an
                // independent copy before writing any count.
                Block_Obj = mBlockList.get(position);

                // Copies the loaded block field by field into the baseline. A model field missing
                // from this copy is lost each time a category is picked, because Block_Obj is
                // rebuilt from Old_Block_Obj.
                Old_Block_Obj.lConstructionProgressID = Block_Obj.lConstructionProgressID;
                Old_Block_Obj.lProjectID = Block_Obj.lProjectID;
                Old_Block_Obj.strBlockNo = Block_Obj.strBlockNo;
                Old_Block_Obj.strBlockType = Block_Obj.strBlockType;
                Old_Block_Obj.lEarthWork = Block_Obj.lEarthWork;
                Old_Block_Obj.lPilesConcrete = Block_Obj.lPilesConcrete;
                Old_Block_Obj.lPlintheBeam = Block_Obj.lPlintheBeam;
                Old_Block_Obj.lSTILT = Block_Obj.lSTILT;
                Old_Block_Obj.lGroundFloorSlab = Block_Obj.lGroundFloorSlab;
                Old_Block_Obj.lFirstFloorSlab = Block_Obj.lFirstFloorSlab;
                Old_Block_Obj.lSecondFloorSlab = Block_Obj.lSecondFloorSlab;
                Old_Block_Obj.lThirdFloorSlab = Block_Obj.lThirdFloorSlab;
                Old_Block_Obj.lFourthFloorSlab = Block_Obj.lFourthFloorSlab;
                Old_Block_Obj.lFifthFloorSlab = Block_Obj.lFifthFloorSlab;
                Old_Block_Obj.lSixthFloorSlab = Block_Obj.lSixthFloorSlab;
                Old_Block_Obj.lSeventhFloorSlab = Block_Obj.lSeventhFloorSlab;
                Old_Block_Obj.lCompleted = Block_Obj.lCompleted;
                Old_Block_Obj.strCreatedOn = Block_Obj.strCreatedOn;
                Old_Block_Obj.strUpdatedOn = Block_Obj.strUpdatedOn;

                // The total follows the block-number length. A four-character number gets 8 units
                // per floor, any other length 12. Totals are that figure times 4, 5, 8 or 7 for
                // G+3, G+4, G+7 and S+7. For example, G+4 with a four-character number gives 8 × 5
                // = 40, otherwise 12 × 5 = 60. An unknown type keeps the previous block's total.
                if(Block_Obj.strBlockType.equals("G+3"))
                    unitsPerBlock = Block_Obj.strBlockNo.length() == 4 ? 32 : 48;
                if(Block_Obj.strBlockType.equals("G+4"))
                    unitsPerBlock = Block_Obj.strBlockNo.length() == 4 ? 40 : 60;
                if(Block_Obj.strBlockType.equals("G+7"))
                    unitsPerBlock = Block_Obj.strBlockNo.length() == 4 ? 64 : 96;
                if(Block_Obj.strBlockType.equals("S+7"))
                    unitsPerBlock = Block_Obj.strBlockNo.length() == 4 ? 56 : 84;

                // Set for every block type, including types no branch above handles.
                unitsPerFloor = Block_Obj.strBlockNo.length() == 4 ? 8 : 12;

                BindWorkcategory();
                break;
            }
            case R.id.idWorkCategorySpinner:
            {
                // The result area stays hidden until the first category is picked.
                mResultArea.setVisibility(View.VISIBLE);
                mWorkCategory = mWorkCategoryStringsArray.get(position);

                // Both values and the working copy are reset so that a previous category's error,
                // stored value or staged unit count does not carry over.
                strValidationMsg = "";
                WorkCategory_Value = null;
                // Serialising and parsing with Gson gives a deep copy of the baseline. Writing the
                // staged count then never changes Old_Block_Obj or the record in mBlockList.
                Block_Obj = new Gson().fromJson(new Gson().toJson(Old_Block_Obj), tbl_construction_progress_details.class);

                // Each case first checks that the previous stage is non-null in Old_Block_Obj. If
                // not, it sets the message and breaks before staging. If it is, it writes the new
                // count into Block_Obj and reads the stored one. For example, "Second Floor roof
                // Slab" with no first-floor value sets "First Floor roof slab not Completed" and
                // leaves WorkCategory_Value null.
                switch (mWorkCategory)
                {
                    // Earth work has no prerequisite, so it can always be staged.
                    case "Earth work / Drilling of Piles":
                        Block_Obj.lEarthWork = unitsPerBlock;
                        WorkCategory_Value = Old_Block_Obj.lEarthWork;
                        break;
                    case "PCC / PILES Concrete":

                        if(Old_Block_Obj.lEarthWork == null)
                            strValidationMsg = "Earth work / Drilling of Piles not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lPilesConcrete = unitsPerBlock;
                        WorkCategory_Value = Old_Block_Obj.lPilesConcrete;
                        break;
                    case "Foundation upto Grade slab/Plinthe Beam":

                        if(Old_Block_Obj.lPilesConcrete == null)
                            strValidationMsg = "PCC / PILES Concrete not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lPlintheBeam = unitsPerBlock;
                        WorkCategory_Value = Old_Block_Obj.lPlintheBeam;
                        break;
                    // STILT and the ground floor slab both follow the plinth beam stage. Only one
                    // of them is offered, depending on the block type.
                    case "STILT":

                        if(Old_Block_Obj.lPlintheBeam == null)
                            strValidationMsg = "Foundation upto Grade slab/Plinthe Beam not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lSTILT = unitsPerBlock;
                        WorkCategory_Value = Old_Block_Obj.lSTILT;
                        break;
                    case "Ground Floor roof Slab":

                        if(Old_Block_Obj.lPlintheBeam == null)
                            strValidationMsg = "Foundation upto Grade slab/Plinthe Beam not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lGroundFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lGroundFloorSlab;
                        break;
                    case "First Floor roof slab":

                        // The first floor follows STILT on S+7 blocks and the ground floor slab on
                        // all other types.
                        if(Block_Obj.strBlockType.equals("S+7") && Old_Block_Obj.lSTILT == null)
                            strValidationMsg = "STILT not Completed";
                        if(!Block_Obj.strBlockType.equals("S+7") && Old_Block_Obj.lGroundFloorSlab == null)
                            strValidationMsg = "Ground Floor roof Slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lFirstFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lFirstFloorSlab;
                        break;
                    case "Second Floor roof Slab":

                        if(Old_Block_Obj.lFirstFloorSlab == null)
                            strValidationMsg = "First Floor roof slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lSecondFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lSecondFloorSlab;
                        break;
                    case "Third Floor roof Slab":

                        if(Old_Block_Obj.lSecondFloorSlab == null)
                            strValidationMsg = "Second Floor roof slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lThirdFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lThirdFloorSlab;
                        break;
                    case "Fourth Floor roof Slab":

                        if(Old_Block_Obj.lThirdFloorSlab == null)
                            strValidationMsg = "Third Floor roof slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lFourthFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lFourthFloorSlab;
                        break;
                    case "Fifth Floor roof slab":

                        if(Old_Block_Obj.lFourthFloorSlab == null)
                            strValidationMsg = "Fourth Floor roof slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lFifthFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lFifthFloorSlab;
                        break;
                    case "Sixth Floor roof Slab":

                        if(Old_Block_Obj.lFifthFloorSlab == null)
                            strValidationMsg = "Fifth Floor roof slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lSixthFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lSixthFloorSlab;
                        break;
                    case "Seventh Floor roof Slab":

                        if(Old_Block_Obj.lSixthFloorSlab == null)
                            strValidationMsg = "Sixth Floor roof slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        Block_Obj.lSeventhFloorSlab = unitsPerFloor;
                        WorkCategory_Value = Old_Block_Obj.lSeventhFloorSlab;
                        break;
                    case "Completed with all finishings":

                        // The final slab required depends on the type: third for G+3, fourth for
                        // G+4, seventh for G+7 and S+7.
                        if(Block_Obj.strBlockType.equals("G+3") && Old_Block_Obj.lThirdFloorSlab == null)
                            strValidationMsg = "Third Floor roof slab not Completed";
                        if(Block_Obj.strBlockType.equals("G+4") && Old_Block_Obj.lFourthFloorSlab == null)
                            strValidationMsg = "Fourth Floor roof slab not Completed";
                        if((Block_Obj.strBlockType.equals("G+7")||Block_Obj.strBlockType.equals("S+7")) && Old_Block_Obj.lSeventhFloorSlab == null)
                            strValidationMsg = "Seventh Floor roof slab not Completed";
                        if(strValidationMsg != null && strValidationMsg != "") break;

                        // Completion stores the whole-block total, not a per-floor count.
                        Block_Obj.lCompleted = unitsPerBlock;
                        WorkCategory_Value = Old_Block_Obj.lCompleted;
                        break;
                }

                // A null value shows the checkbox and an editable date set to today. Locale.US
                // keeps the digits in the yyyy-MM-dd form that onClick slices. Otherwise the
                // stored strUpdatedOn date is shown read-only, using its first 10 characters.
                if (WorkCategory_Value == null)
                {

                    mScopeCheckBox.setVisibility(View.VISIBLE);
                    mScopeDate.setEnabled(true);
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    mScopeDate.setText(simpleDateFormat.format(cal.getTime()));
                }
                else
                {
                    mScopeCheckBox.setVisibility(View.GONE);
                    mScopeDate.setEnabled(false);
                    mScopeDate.setText(null);
                    mScopeDate.setText(Old_Block_Obj.strUpdatedOn.substring(0, 10));
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The update button branches on WorkCategory_Value. A category with no value needs the
     * checkbox and gets its update time from the date field. A category that already has a value
     * is sent with the strUpdatedOn copied from the snapshot.
     */
    @OnClick({R.id.idScopeDate, R.id.idBtn_UpdateProcess})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idBtn_UpdateProcess:
            {
                if(WorkCategory_Value == null)
                {
                    if(!mScopeCheckBox.isChecked())
                        Toast.makeText(mContext, "Check Completed Fully...", Toast.LENGTH_LONG).show();
                    else
                    {
                        // Turns the yyyy-MM-dd text into midnight UTC in ISO-8601 form by
                        // appending "T00:00:00Z" to the first 10 characters.
                        Block_Obj.strUpdatedOn = mScopeDate.getText().toString().substring(0, 10) + "T00:00:00Z";
                        SaveProcess();
                    }
                }
                else
                    SaveProcess();

                break;
            }
            case R.id.idScopeDate:
            {
                // The tapped date field itself is passed to the picker fragment, shown through the
                // child fragment manager.
                ShowDatePicker(view);
                break;
            }
        }
    }

    public void ShowDatePicker(View view)
    {
        new DatePickerFragment(view).show(getChildFragmentManager().beginTransaction(), "DatePicker");
    }

    /**
     * Dims the overlay to 30% black and shows it. setViewState is passed 0 here, 1 on success and
     * 2 on failure.
     */
    protected void ShowLoadingIndicator() {
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);

        mLoadingMessage.setText("Please Wait ........");
    }

    /**
     * Both outcomes restore full opacity on a white background and set a message. Success also
     * detaches and reattaches this fragment, which runs onCreateView again, reloads districts and
     * resets the form. commitAllowingStateLoss lets that happen even after the fragment's state
     * has been saved.
     */
    protected void HideLoadingIndicator(boolean IsSuccess) {
        mLoadingFrame.setAlpha(1.0f);
        mLoadingFrame.setBackgroundColor(Color.WHITE);
        if (IsSuccess) {
            mLoadingMessage.setText("Construction Process Updated Successfully");
            mLoadingView.setViewState(1);
            // The user may have left this screen, or the app, before the save response arrives.
            if (getFragmentManager() != null)
                getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        } else {
            mLoadingMessage.setText("Construction Process Update Failed");
            mLoadingView.setViewState(2);
        }


        // The result message stays on screen for 3000 ms before the overlay is hidden on the main
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingFrame.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Sends Block_Obj, which holds the snapshot values plus the one staged count, only when no
     * validation message is set. Otherwise it shows the message as a toast and sends nothing. A
     * successful save clears WorkCategory_Value.
     */
    void SaveProcess()
    {
        if(strValidationMsg == "")
        {
            ShowLoadingIndicator();

            new SaveConstructionProgressDetailsRequest(Block_Obj, new ConstructionProgressDetailsResponseHandler()
            {
                @Override
                public void ConstructionProgressResponseSuccess(ApiResponses.ConstructionProgressDetails objConstructionProgressDetails)
                {
                    HideLoadingIndicator(true);
                    WorkCategory_Value = null;

                }

                @Override
                public void ConstructionProgressResponseFailed(int mErrorCode)
                {
                    HideLoadingIndicator(false);
                }
            }).Request();
        }
        else
        {
            Toast.makeText(mContext, strValidationMsg, Toast.LENGTH_LONG).show();
        }
    }
}
