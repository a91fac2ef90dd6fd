package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.WebReportFragment;

/**
 * CLTC Reports - Category wise Demand and Construction Details: the server's web report page "categorydemandmobileview".
 */
public class CategoryDemandConstructionFragment extends WebReportFragment {

    public static CategoryDemandConstructionFragment newInstance() {
        return new CategoryDemandConstructionFragment();
    }

    @Override
    protected String path() {
        return "categorydemandmobileview";
    }
}
