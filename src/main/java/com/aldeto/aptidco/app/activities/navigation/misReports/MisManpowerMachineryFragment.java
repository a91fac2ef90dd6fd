package com.aldeto.aptidco.app.activities.navigation.misReports;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.requests.GetSiteManpowerMachineryReportRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.google.gson.JsonObject;

/**
 * Manpower and machinery report: the same screen as MisSiteWiseLandFragment (layout, spinners and
 * view bindings, which ButterKnife finds through the superclass), but Download asks the server for
 * the site manpower and machinery workbook and opens it under its own "_ManpowerMachinery" name.
 */
public class MisManpowerMachineryFragment extends MisSiteWiseLandFragment {

    public static MisManpowerMachineryFragment newInstance() {
        MisManpowerMachineryFragment fragment = new MisManpowerMachineryFragment();
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int v = view.getId();
        switch (v) {
            case R.id.btnDownload: {
                GetSiteManpowerMachineryReport();
                break;
            }
        }
    }

    void GetSiteManpowerMachineryReport() {
        JsonObject param = new JsonObject();
        param.addProperty("DistrictId", mDistrictID);
        param.addProperty("UlbId", mULBID);
        param.addProperty("Year", mSchemeYear);
        param.addProperty("District", strDistrict);
        param.addProperty("ULB", strULB);
        param.addProperty("UserId", AppData.SharedInstance().mUserDTO.lUserID);
        GetSiteManpowerMachineryReportRequest request = new GetSiteManpowerMachineryReportRequest(param,
                new SiteResponseHandler() {
                    @Override
                    public void SiteResponseSuccess(ApiResponses.SiteDetails responseObj) {
                        // Success only signals that the server has written the file.
                        Download();
                    }

                    @Override
                    public void SiteResponseFailed(int errorCode) {
                        Toast.makeText(mContext, "Try again", Toast.LENGTH_LONG).show();
                    }
                });
        request.Request();
    }

    @Override
    void Download() {
        if (mSchemeYear == null) {
            Toast.makeText(mContext, "Select Scheme Year", Toast.LENGTH_LONG).show();
            return;
        }
        // Named like the land report: District_ULB_Year, dropping a missing district or ULB.
        String name = (strDistrict != null ? (strDistrict + "_") : "") + (strULB != null ? (strULB + "_") : "") + mSchemeYear;
        String strURL = ApiUrls.strBaseURL + "Content/ExcelFiles/" + name + "_ManpowerMachinery.xlsx";
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
        browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(browse);
        } catch (ActivityNotFoundException anfe) {
        }
    }
}
