package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - GOAP Releases: the server's web report page "goapreleasesmobileview".
 */
public class GOAPReleasesFragment extends PopulationVsHousesSanctioned {

    public static GOAPReleasesFragment newInstance() {
        return new GOAPReleasesFragment();
    }

    /**
     * The base class loads this page name, so it must equal the server's page exactly.
     */
    @Override
    protected String path() {
        return "goapreleasesmobileview";
    }
}
