/*
 * Shows one site record in a list row. The constructor binds the row's views through ButterKnife
 * and gives the remove and edit buttons one shared click listener. InitCommon fills the text views
 * from the record's values, and SetPosition tags every view with the row's adapter position.
 * Because a RecyclerView reuses holders, both are expected on each bind so that the text and the
 * position tag match the current row. getResult formats the acreage figures, including the balance
 * derived from them.
 */
package com.aldeto.aptidco.app.activities.navigation.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldeto.aptidco.R;

public class SiteView extends RecyclerView.ViewHolder {

    @BindView(R.id.idSiteName)                                      TextView mSiteName;
    @BindView(R.id.idAddress)                                       TextView mAddress;
    @BindView(R.id.idUnits)                                         TextView mUnits;
    @BindView(R.id.idLandRequired)                                  TextView mLandRequired;
    @BindView(R.id.idAvailable)                                     TextView mAvailable;
    @BindView(R.id.idBalance)                                       TextView mBalance;
    @BindView(R.id.idHandoveryDate)                                 TextView mHandoveryDate;
    @BindView(R.id.idHandoveryContractorDate)                       TextView mHandoveryContractorDate;
    @BindView(R.id.idMasterPlanDate)                                TextView mMasterPlanDate;
    @BindView(R.id.idLatitude)                                      TextView mLatitude;
    @BindView(R.id.idLongitude)                                     TextView mLongitude;
    @BindView(R.id.idRemarks)                                       TextView mRemarks;

    /**
     * These are the only views that get the listener; the text views carry a position tag but no
     * click handler here.
     */
    @BindView(R.id.btnRemove)                                       AppCompatImageView btnRemove;
    @BindView(R.id.btnEdit)                                         AppCompatImageView btnEdit;

    public SiteView(View view, View.OnClickListener listener) {
        super(view);
        // Binding must come before SetOnClickListener, because the button fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, view);

        SetOnClickListener(listener);
    }

    public void InitCommon(Context context, String site_name, String address, long units, float landRequired, float available,
                           String handoveryDate, String handoveryContractorDate, String masterPlanDate,
                           String latitude, String longitude, String remarks, boolean with_remove) {

        // GONE rather than INVISIBLE, so a hidden remove button takes no space in the row.
        if(with_remove == true) btnRemove.setVisibility(View.VISIBLE);
        else btnRemove.setVisibility(View.GONE);

        mSiteName.setText(site_name == null ? "" : site_name);
        mAddress.setText("Address: " + (address == null ? "" : address));
        mUnits.setText("No. of Units: " + String.valueOf(units));
        mLandRequired.setText("Land Required(Acres): " + getResult(landRequired));
        mAvailable.setText("Actual Available: " + getResult(available));
        // Balance is land required minus available, computed as a float: 10.0 and 4.0 give 6.0,
        // which is shown as "6". A negative result is shown as it is.
        mBalance.setText("Balance to be Acquired: " + getResult(landRequired - available));
        // Only the first ten characters of each date string are shown, and a non-null string
        // shorter than ten characters makes substring throw StringIndexOutOfBoundsException.
        mHandoveryDate.setText("Date Of Handovery Site: " + (handoveryDate == null ? "" : handoveryDate.substring(0, 10)));
        mHandoveryContractorDate.setText("Date Of Handovery Contractor: " + (handoveryContractorDate == null ? "" : handoveryContractorDate.substring(0, 10)));
        mMasterPlanDate.setText("Date Of Master Plan: " + (masterPlanDate == null ? "" : masterPlanDate.substring(0, 10)));
        mLatitude.setText("Latitude: " + (latitude == null ? "" : latitude));
        mLongitude.setText("Longitude: " + (longitude == null ? "" : longitude));
        mRemarks.setText("Remarks: " + (remarks == null ? "" : remarks));
    }

    private void SetOnClickListener(View.OnClickListener listener) {
        btnRemove.setOnClickListener(listener);
        btnEdit.setOnClickListener(listener);
    }

    /**
     * Stores the position as an Integer tag under R.id.idPosition on every view, so the shared
     * listener can read which row a clicked button belongs to.
     */
    public void SetPosition(int position) {
        mSiteName.setTag(R.id.idPosition, position);
        mAddress.setTag(R.id.idPosition, position);
        mUnits.setTag(R.id.idPosition, position);
        mLandRequired.setTag(R.id.idPosition, position);
        mAvailable.setTag(R.id.idPosition, position);
        mBalance.setTag(R.id.idPosition, position);
        mHandoveryDate.setTag(R.id.idPosition, position);
        mHandoveryContractorDate.setTag(R.id.idPosition, position);
        mMasterPlanDate.setTag(R.id.idPosition, position);
        mLatitude.setTag(R.id.idPosition, position);
        mLongitude.setTag(R.id.idPosition, position);
        mRemarks.setTag(R.id.idPosition, position);
        btnRemove.setTag(R.id.idPosition, position);
        btnEdit.setTag(R.id.idPosition, position);
    }

    // Formats the value, dropping a trailing ".0" for whole numbers
    String getResult(float f) {
        // String.valueOf of a float always has at least three characters, such as "0.0" or "NaN",
        // so the two-character suffix check stays in range. For example 3.0f becomes "3", while
        // 2.5f and exponent forms such as "1.0E10" stay unchanged.
        String s = String.valueOf(f);
        if(s.substring(s.length()-2, s.length()).equals(".0")) {
            return s.substring(0, s.length()-2);
        }
        return s;
    }
}
