package com.aldeto.aptidco.app.activities.navigation.misReports;

import com.aldeto.aptidco.network.webServices.RequestWebService;
import com.aldeto.aptidco.network.webServices.requests.GetSiteManpowerMachineryReportRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.SiteResponseHandler;
import com.google.gson.JsonObject;

/**
 * Manpower and machinery report: the same screen as MisSiteWiseLandFragment (layout, spinners and
 * view bindings, which ButterKnife finds through the superclass), but Download asks the server for
 * the site manpower and machinery workbook and opens it under its own "_ManpowerMachinery" name.
 */
public class MisManpowerMachineryFragment extends MisSiteWiseLandFragment {

    public static MisManpowerMachineryFragment newInstance() {
        return new MisManpowerMachineryFragment();
    }

    /**
     * Only the request differs from the land report. The answer still goes to the same
     * SiteResponseHandler.
     */
    @Override
    RequestWebService ReportRequest(JsonObject param, SiteResponseHandler handler) {
        return new GetSiteManpowerMachineryReportRequest(param, handler);
    }

    @Override
    String ReportSuffix() {
        return "_ManpowerMachinery";
    }
}
