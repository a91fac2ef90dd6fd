/*
 * Backs a RecyclerView list of sites for one ULB id and year, lets the user add, edit and delete
 * those sites locally, and sends the whole list to the server in one request. TriggerApi starts a
 * GetSiteRequest, and the adapter itself, as SiteResponseHandler, fills listSites from the reply
 * and updates the empty, error, loading and swipe-refresh views it inherits. Row buttons reach
 * onClick, which stores the tapped index in iPosition; the edit dialog and the delete confirmation
 * both use that index. New or edited sites change only listSites until SaveSiteDetails posts the
 * full list, after which ClearAndRefreshData reloads it from the server.
 */
package com.aldeto.aptidco.app.activities.navigation.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.activities.common.DatePickerFragment;
import com.aldeto.aptidco.app.activities.navigation.views.SiteView;
import com.aldeto.aptidco.app.custom.adapters.BaseRecyclerAdapter;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.tbl_sites;
import com.aldeto.aptidco.network.webServices.requests.GetSiteRequest;
import com.aldeto.aptidco.network.webServices.requests.SaveSiteAndLandDetailsRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.seatgeek.placesautocomplete.DetailsCallback;
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;
import com.seatgeek.placesautocomplete.model.Place;
import com.seatgeek.placesautocomplete.model.PlaceDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the row buttons and as the response handler for site loads,
 * so one instance holds both the list and the request state from its base class.
 */
public class SiteDetailsAdapter extends BaseRecyclerAdapter implements SiteResponseHandler, View.OnClickListener {


    /**
     * Local working copy of the sites, in display order; rows, dialogs and the save request all
     * read this list.
     */
    public ArrayList<tbl_sites> listSites = new ArrayList<>();
    /**
     * Index in listSites of the last row whose button was tapped; UpdateSite and the delete
     * callback read it later, so it must still point at the same row when they run.
     */
    int iPosition;
    /**
     * mYear and mULBID are passed unchanged to both the load and the save request, so they must be
     * set before TriggerApi or SaveSiteDetails runs.
     */
    public String mYear;
    public long mULBID;

    /**
     * The loading views are null until SaveSiteDetails supplies them, and the null checks on
     * mLoadingView depend on that.
     */
    LoadingStateView mLoadingView;
    /**
     * Alt_Latitude and Alt_Longitude are fields, not locals, so the geocoding thread can write
     * into the most recently opened dialog.
     */
    AppCompatTextView mLoadingMessage,Alt_Latitude,Alt_Longitude;
    FrameLayout mLoadingFrame;

    /**
     * ShowDatePicker casts this context to FragmentActivity, so the adapter must be built with an
     * activity of that type.
     */
    public SiteDetailsAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater layoutInflater, ViewGroup parent) {
        // No header holder is ever created, so a header row must not be enabled while sites are
        // present.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Each site row is inflated from item_site and wrapped in a SiteView that gets this
        // adapter, which is how row buttons reach onClick.
        View view = layoutInflater.inflate(R.layout.item_site, parent, false);
        return new SiteView(view, this);
    }

    @Override
    public int getItemViewType(int position) {
        // Negative view types from the base class are returned untouched; the header branch below
        // changes nothing, so the base value is always returned.
        int viewType = super.getItemViewType(position);
        if (viewType < 0) {
            return viewType;
        }
        if(mWithHeader){

        }
        return viewType;
    }

    /**
     * Counts only sites, unlike getItemCount, which can add header and footer rows.
     */
    public int getListCount() {
        return listSites.size();
    }

    @Override
    protected boolean isPositionHeader(int position) {
        // The header occupies adapter position 0 only when a header is enabled and there is at
        // least one site, matching the count in getItemCount.
        return mWithHeader && !listSites.isEmpty() && position == 0;
    }

    @Override
    protected boolean isPositionFooter(int position) {
        // The footer is the last adapter position, and it exists only while more data may be
        // loaded.
        return mWithFooter && bCanLoadMore && position == getItemCount() - 1;
    }

    @Override
    public int LoadMore() {
        // On success returns the footer's adapter position; for example, with 4 sites, a header
        // and a footer, getItemCount is 6 and 5 is returned. A refused load returns -1.
        if (TriggerApi()) {
            return getItemCount() - 1;
        } else {
            return -1;
        }
    }

    public boolean TriggerApi() {
        // A load starts only when none is pending and more data is allowed; bCanLoadMore is
        // cleared by each response, so one reply ends paging.
        if (!bWaitingForUpdate && bCanLoadMore) {
            DisplayViewForHome();
            // Any exception thrown while building or sending the request is dropped, and true is
            // still returned.
            try {
                new GetSiteRequest(mULBID,mYear, this).Request();
            } catch (Exception ex) {
            }
            return true;
        }
        return false;
    }

    private void DisplayViewForHome() {
        // Before the first load, with no sites shown, the empty and error views are hidden so only
        // the loading view can show.
        if (mLoadingView != null) {
            if (listSites == null || listSites.isEmpty()) {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isPositionHeader(position)) {

        } else if (isPositionFooter(position)) {

        } else {
            if (mWithHeader) {
                // Adapter positions count the header, so with a header, adapter position 1 maps to
                // listSites index 0.
                position--;
            }
            // The row is filled with every displayed field of the site, and its list index is
            // passed to SetPosition.
            tbl_sites site = listSites.get(position);
            SiteView view = (SiteView) viewHolder;
            view.SetPosition(position);
            view.InitCommon(mContext, site.strSiteName, site.strAddress, site.lNumberOfCounts,site.fLandRequired,
                    site.fLandAvailable,site.strDateOfHandoverySite,site.strDateOfHandoveryContractor, site.strDateOfMasterPlan,
                    site.strLatitude,site.strLongitude,site.strRemarks, site.canDelete);
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer rows are added only when the list is non-empty, so an empty list gives
        // a count of 0 and the empty or error views are shown instead.
        int itemCount = listSites.size();
        if (mWithHeader && !listSites.isEmpty()) {
            itemCount++;
        }
        // For example, 3 sites with a header and a footer still allowed to load give 5 rows; once
        // bCanLoadMore is false the footer drops and the count is 4.
        if (mWithFooter && !listSites.isEmpty()) {
            if (bCanLoadMore) {
                itemCount++;
            }
        }
        return itemCount;
    }


    @Override
    public void SiteResponseSuccess(ApiResponses.SiteDetails response) {
        // Each successful reply replaces the whole list rather than appending to it.
        listSites.clear();
        // A refresh asked for while this load was pending is run now, and this reply's data is
        // discarded.
        if (bRefreshData) {
            ClearAndRefreshData();
            bRefreshData = false;
            return;
        }
        if (response != null && response.list_SiteDetails != null) {
            // The list was cleared just above, so this count is 0, which hides the loading view
            // and rebinds every row.
            int prevPosition = listSites.size();
            // The whole list arrives in one reply, so no further page is requested after it.
            bCanLoadMore = false;
            for (int i = 0; i < response.list_SiteDetails.size(); i++) {
                tbl_sites site = response.list_SiteDetails.get(i);
                listSites.add(site);
            }
            if (mLoadingView != null && prevPosition == 0) {
                mLoadingView.setVisibility(View.GONE);
            }
            // The empty view appears only when the server returned zero sites.
            if (mEmptyView != null && response.list_SiteDetails.isEmpty() && listSites.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            if (prevPosition == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(prevPosition, response.list_SiteDetails.size());
            }
            bWaitingForUpdate = false;
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // A null reply or a null site list leaves an empty list and stops further loads,
            // without touching the loading or empty views.
            listSites = new ArrayList<>();
            bWaitingForUpdate = false;
            bCanLoadMore = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public void SiteResponseFailed(int error) {
        // The list is emptied on failure, so the error check below always finds it empty and shows
        // the error view when one is set.
        listSites.clear();
        notifyDataSetChanged();
        // A refresh that was deferred while this load was pending is started after the failure.
        if (bRefreshData) {
            this.ClearAndRefreshData();
            this.bRefreshData = false;
        }
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        // Hides loading and refresh indicators before the error shows, so a failed load does not
        // leave a spinner running.
        if (mErrorView != null && listSites.isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void ClearAndRefreshData() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // While a load is pending, the refresh is only flagged, and the response handlers run it
        // once that load answers.
        if (bWaitingForUpdate) {
            bRefreshData = true;
        } else {
            // bCanLoadMore is set back to true so the guard in TriggerApi lets the new load
            // through after a previous reply cleared it.
            bCanLoadMore = true;
            bWaitingForUpdate = false;
            listSites.clear();
            notifyDataSetChanged();
            TriggerApi();
        }
    }


    @Override
    public void onClick(View view) {
        // The tapped button carries its row's listSites index under the idPosition tag; it is kept
        // in iPosition for the dialog callbacks.
        iPosition = (int) view.getTag(R.id.idPosition);
        switch (view.getId()) {
            case  R.id.btnEdit :
                // Edit opens the dialog in Update mode, prefilled from the site at that index.
                displayDialogWindow("Update",listSites.get(iPosition));
                break;
            case  R.id.btnRemove :
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Removal changes only the local list; the server sees it only
                                // when SaveSiteDetails sends the list.
                                listSites.remove(iPosition);
                                notifyItemRemoved(iPosition);
                                // rebind the rows below, so their position tags follow the shift
                                notifyItemRangeChanged(iPosition, listSites.size() - iPosition);

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                builder.setMessage("Are you sure want to Delete?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
                break;
        }
    }

    public void displayDialogWindow(String action_type,tbl_sites mSite){
        // Builds the add or edit form: action_type "Update" prefills from mSite and replaces that
        // row, while "Save" adds a new site at the top.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View views = inflater.inflate(R.layout.alert_site_details, null);
        // The dialog cannot be dismissed by tapping outside it, so it closes only through the
        // close label or a successful save.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        builder.setView(views);
        final AlertDialog alertDialog = builder.create();

        final AppCompatTextView  Alt_Close= views.findViewById(R.id.idAlt_Close);
        final TextInputEditText Alt_SiteName = views.findViewById(R.id.idAlt_SiteName);
        final TextInputEditText Alt_Units = views.findViewById(R.id.idAlt_Units);
        final PlacesAutocompleteTextView Alt_Address = views.findViewById(R.id.idAlt_Address);
        final TextInputEditText Alt_LandRequired = views.findViewById(R.id.idAlt_LandRequired);
        final TextInputEditText Alt_Available = views.findViewById(R.id.idAlt_Available);
        final AppCompatTextView  Alt_Balance= views.findViewById(R.id.idAlt_Balance);
        final AppCompatTextView  Alt_HandoveryDate = views.findViewById(R.id.idAlt_HandoveryDate);
        final AppCompatTextView  Alt_HandoveryContractorDate = views.findViewById(R.id.idAlt_HandoveryContractorDate);
        final AppCompatTextView  Alt_MasterPlanDate = views.findViewById(R.id.idAlt_MasterPlanDate);
        final TextInputEditText Alt_Remarks = views.findViewById(R.id.idAlt_Remarks);
        final AppCompatButton  btnEdit = views.findViewById(R.id.btnEdit);
        final AppCompatTextView Alt_SiteName_Error = views.findViewById(R.id.idAlt_SiteName_Error);
        final AppCompatTextView Alt_Units_Error = views.findViewById(R.id.idAlt_Units_Error);
        final AppCompatTextView Alt_Required_Error = views.findViewById(R.id.idAlt_Required_Error);
        final AppCompatTextView Alt_Available_Error = views.findViewById(R.id.idAlt_Available_Error);
        final AppCompatTextView Alt_Balance_Error = views.findViewById(R.id.idAlt_Balance_Error);
        // These overwrite the shared fields, so a later geocoding result fills the fields of this
        // dialog.
        Alt_Latitude = views.findViewById(R.id.idAlt_Latitude);
        Alt_Longitude = views.findViewById(R.id.idAlt_Longitude);
        final ScrollView mScrollView = views.findViewById(R.id.idScrollView);
        btnEdit.setText("Save");
        // Choosing a suggestion fetches its details; on success the address text is geocoded to
        // fill latitude and longitude, and on failure it is only logged.
        Alt_Address.setOnPlaceSelectedListener(
                new OnPlaceSelectedListener() {
                    @Override
                    public void onPlaceSelected(final Place place) {
                        Alt_Address.getDetailsFor(place, new DetailsCallback() {
                            @Override
                            public void onSuccess(final PlaceDetails details) {
                                Log.d("test", "details " + details);
                                // The Handler is created inside the callback, so coordinates are
                                // posted back to the looper of the thread that runs that callback.
                                getAddressFromLocation(Alt_Address.getText().toString(), new Handler());
                            }

                            @Override
                            public void onFailure(final Throwable failure) {
                                Log.d("test", "failure " + failure);
                            }
                        });
                    }
                }
        );
        // prefill the fields when editing an existing site
        if(action_type.equals("Update")){
            // Each field is prefilled from the stored site, with a null text shown as empty.
            btnEdit.setText("Update");
            Alt_SiteName.setText(mSite.strSiteName == null ? "":mSite.strSiteName);
            Alt_Address.setText(mSite.strAddress == null ? "":mSite.strAddress);



            Alt_Units.setText(String.valueOf(mSite.lNumberOfCounts));
            Alt_LandRequired.setText(String.valueOf(mSite.fLandRequired));
            Alt_Available.setText(String.valueOf(mSite.fLandAvailable));
            // Balance starts as required minus available; for example, 5.0 required and 2.0
            // available show 3.0.
            Alt_Balance.setText(String.valueOf(mSite.fLandRequired - mSite.fLandAvailable));
            // Only the first ten characters of each stored date are shown, and that shortened text
            // is what a later update saves.
            Alt_HandoveryDate.setText(mSite.strDateOfHandoverySite == null ? "":mSite.strDateOfHandoverySite.substring(0, 10));
            Alt_HandoveryContractorDate.setText(mSite.strDateOfHandoveryContractor == null ? "":mSite.strDateOfHandoveryContractor.substring(0, 10));
            Alt_MasterPlanDate.setText(mSite.strDateOfMasterPlan == null ? "":mSite.strDateOfMasterPlan.substring(0, 10));
            Alt_Latitude.setText(mSite.strLatitude == null ? "":mSite.strLatitude);
            Alt_Longitude.setText(mSite.strLongitude == null ? "":mSite.strLongitude);
            Alt_Remarks.setText(mSite.strRemarks == null ? "":mSite.strRemarks);

        }

        // The listeners below are attached after show, and they still take effect because they run
        // on later user input.
        alertDialog.show();
        Alt_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Alt_HandoveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDatePicker(view);
            }
        });

        Alt_HandoveryContractorDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDatePicker(view);
            }
        });

        Alt_MasterPlanDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDatePicker(view);
            }
        });

        // Balance is recomputed only while typing in the available field; editing the required
        // field leaves it as it was.
        Alt_Available.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // With both fields filled, for example 10 required and 4 available, balance
                    // becomes 6.0.
                    if(!Alt_LandRequired.getText().toString().equals("") && !Alt_Available.getText().toString().equals("")){
                        // Balance is rewritten only while required exceeds available, otherwise the
                        // previous text stays.
                        if(Float.parseFloat(Alt_LandRequired.getText().toString()) > Float.parseFloat(Alt_Available.getText().toString())){
                            Alt_Balance.setText(String.valueOf(Float.parseFloat(Alt_LandRequired.getText().toString()) - Float.parseFloat(Alt_Available.getText().toString())));
                        }
                    }else if(!Alt_LandRequired.getText().toString().equals("") && Alt_Available.getText().toString().equals("")){
                        // With available empty and required positive, balance equals the required
                        // value; for example, 7 gives 7.0.
                        if(Float.parseFloat(Alt_LandRequired.getText().toString()) > 0)
                            Alt_Balance.setText(String.valueOf(Float.parseFloat(Alt_LandRequired.getText().toString()) - 0));
                    }
                } catch (NumberFormatException e) {
                    // a lone "." is no number yet, so the balance keeps its text
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every error label is reset to grey first, so only the check that fails on this
                // tap is marked pink.
                Alt_SiteName_Error.setTextColor(mContext.getResources().getColor( R.color.colorGrey) );
                Alt_Units_Error.setTextColor(mContext.getResources().getColor( R.color.colorGrey) );
                Alt_Required_Error.setTextColor(mContext.getResources().getColor( R.color.colorGrey) );
                Alt_Available_Error.setTextColor(mContext.getResources().getColor( R.color.colorGrey ));
                Alt_Balance_Error.setTextColor(mContext.getResources().getColor( R.color.colorGrey ));


                // Checks run in order, and only the first failure is flagged: name, units,
                // required, available, then available exceeding required.
                if(Alt_SiteName.getText().toString().equals(null) || Alt_SiteName.getText().toString().equals("")) {
                    Alt_SiteName_Error.setTextColor(mContext.getResources().getColor( R.color.colorPink ));
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                else if(Alt_Units.getText().toString().equals(null) || Alt_Units.getText().toString().equals("")) {
                    Alt_Units_Error.setTextColor(mContext.getResources().getColor( R.color.colorPink ));
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                else if(Alt_LandRequired.getText().toString().equals(null) || Alt_LandRequired.getText().toString().equals("") || Alt_LandRequired.getText().toString().equals(".")) {
                    Alt_Required_Error.setTextColor(mContext.getResources().getColor( R.color.colorPink ));
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                else if(Alt_Available.getText().toString().equals(null) || Alt_Available.getText().toString().equals("") || Alt_Available.getText().toString().equals(".")) {
                    Alt_Available_Error.setTextColor(mContext.getResources().getColor( R.color.colorPink ));
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                else if(Float.parseFloat(Alt_LandRequired.getText().toString()) <  Float.parseFloat(Alt_Available.getText().toString()))  {
                    Alt_Balance_Error.setTextColor(mContext.getResources().getColor( R.color.colorPink ));
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                else {
                    // A new site object is built from the form rather than changing mSite, so the
                    // list entry is replaced as a whole.
                    tbl_sites tSite = new tbl_sites();
                    tSite.strSiteName = Alt_SiteName.getText().toString();
                    tSite.strAddress = Alt_Address.getText().toString();
                    tSite.lNumberOfCounts = Long.parseLong(Alt_Units.getText().toString());
                    tSite.fLandRequired = Float.parseFloat(Alt_LandRequired.getText().toString());
                    tSite.fLandAvailable = Float.parseFloat(Alt_Available.getText().toString());
                    // Empty dates and coordinates are stored as null, while remarks keep their
                    // text even when empty.
                    tSite.strDateOfHandoverySite = Alt_HandoveryDate.getText().toString().equals("") ? null : Alt_HandoveryDate.getText().toString();
                    tSite.strDateOfHandoveryContractor = Alt_HandoveryContractorDate.getText().toString().equals("") ? null : Alt_HandoveryContractorDate.getText().toString();
                    tSite.strDateOfMasterPlan = Alt_MasterPlanDate.getText().toString().equals("") ? null : Alt_MasterPlanDate.getText().toString();
                    tSite.strLatitude = Alt_Latitude.getText().toString().equals("") ? null : Alt_Latitude.getText().toString();
                    tSite.strLongitude = Alt_Longitude.getText().toString().equals("") ? null : Alt_Longitude.getText().toString();
                    tSite.strRemarks = Alt_Remarks.getText().toString();

                    // New sites get id 0 and can be deleted; edits keep the original id and delete
                    // permission.
                    if(action_type.equals("Save")) {
                        tSite.canDelete = true;
                        tSite.lSiteId = 0;
                        AddNewSite(tSite);
                    }else{
                        tSite.canDelete = mSite.canDelete;
                        tSite.lSiteId = mSite.lSiteId;
                        UpdateSite(tSite);
                    }
                    // The dialog closes only after valid input, so a failed check leaves the form
                    // open for correction.
                    alertDialog.dismiss();
                }
            }
        });
    }

    public void getAddressFromLocation(final String locationAddress, final Handler handler) {
        // Geocoder lookups run on a new thread, and results are posted back through the given
        // handler.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Uses the device's default locale to resolve the address text.
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                try {
                    // Asks for at most one match; with no match or an IOException, the coordinate
                    // fields keep their current text.
                    List<Address> addressList = geocoder.getFromLocationName(locationAddress, 1);
                    if (addressList != null && addressList.size() > 0) {
                        final Address address = addressList.get(0);
                        // The coordinate fields are written inside the posted runnable, not on the
                        // geocoding thread.
                        handler.post(new Runnable() {
                            public void run() {
                                Alt_Latitude.setText(String.valueOf(address.getLatitude()));
                                Alt_Longitude.setText(String.valueOf(address.getLongitude()));
                            }
                        });
                        Log.e("AddressFromLocation", String.valueOf(address.getLatitude()) + "," + String.valueOf(address.getLongitude()));
                    }
                } catch (IOException e) {
                    Log.e("AddressFromLocation", "Unable to connect to Geocoder", e);
                }
            }
        };
        thread.start();
    }

    /**
     * Changes only the local list; the server sees the new site when SaveSiteDetails runs.
     */
    public void AddNewSite(tbl_sites tSite){
        // New sites go to the top, which shifts every existing row's index by one: those rows are
        // rebound so their position tags follow.
        listSites.add(0,tSite);
        notifyItemInserted(0);
        notifyItemRangeChanged(1, listSites.size() - 1);
    }

    /**
     * Replaces the row at iPosition, the index stored when the edit dialog was opened from
     * onClick.
     */
    public void UpdateSite(tbl_sites tSite){
        listSites.set(iPosition,tSite);
        notifyItemChanged(iPosition);
    }

    /**
     * Stores the loading views for later use, asks for confirmation, and on Yes posts the entire
     * listSites with the ULB id and year.
     */
    public  void SaveSiteDetails(final View btnSave, LoadingStateView mLoadingState,AppCompatTextView idLoadingMessage,FrameLayout mLoadingFrame){
        mLoadingView = mLoadingState;
        mLoadingMessage = idLoadingMessage;
        this.mLoadingFrame = mLoadingFrame;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Save stays disabled while the request is out, and is re-enabled by its answer.
                        btnSave.setEnabled(false);
                        // The anonymous handler answers only this save, so the adapter's own load
                        // callbacks are not called by it.
                        new SaveSiteAndLandDetailsRequest(listSites,mULBID,mYear, new SiteResponseHandler() {
                            @Override
                            public void SiteResponseSuccess(ApiResponses.SiteDetails response) {
                                // After a successful save the list is reloaded from the server, so
                                // the rows show the server's copy, including ids for new sites.
                                ClearAndRefreshData();
                                Toast.makeText(mContext,"Site wise land details added Successfully",Toast.LENGTH_LONG).show();
                                btnSave.setEnabled(true);
                            }
                            @Override
                            public void SiteResponseFailed(int error) {
                                Toast.makeText(mContext,"Site wise land details saving Failed",Toast.LENGTH_LONG).show();
                                btnSave.setEnabled(true);
                            }
                        }).Request();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        builder.setMessage("Are you sure want to Save?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }


    public void ShowDatePicker(View view) {
        // The tapped label is passed to DatePickerFragment, which opens on the activity's support
        // fragment manager.
        new DatePickerFragment(view).show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "DatePicker");
    }


    protected void ShowLoadingIndicator() {
        // Needs SaveSiteDetails to have stored the loading frame, view and message first, since
        // all three are used without null checks.
        mLoadingFrame.setAlpha((float) 0.3);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }
}
