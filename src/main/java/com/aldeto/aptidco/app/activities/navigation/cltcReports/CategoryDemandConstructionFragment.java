package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * CLTC Reports - Category wise Demand and Construction Details: the server's web report page "categorydemandmobileview".
 */
public class CategoryDemandConstructionFragment extends PopulationVsHousesSanctioned {

    public static CategoryDemandConstructionFragment newInstance() {
        return new CategoryDemandConstructionFragment();
    }

    /**
     * The base class loads this page name, so the name must match the server's page exactly.
     */
    @Override
    protected String path() {
        return "categorydemandmobileview";
    }
}
