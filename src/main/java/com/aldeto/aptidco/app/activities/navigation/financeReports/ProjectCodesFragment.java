package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Project Codes: the server's web report page "projectcodesmobileview".
 */
public class ProjectCodesFragment extends PopulationVsHousesSanctioned {

    public static ProjectCodesFragment newInstance() {
        return new ProjectCodesFragment();
    }

    /**
     * The base class loads this page name, so it must equal the server's page exactly.
     */
    @Override
    protected String path() {
        return "projectcodesmobileview";
    }
}
