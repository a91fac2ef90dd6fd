package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - GOI Releases: the server's web report page "goireleasesmobileview".
 */
public class GOIReleasesFragment extends PopulationVsHousesSanctioned {

    public static GOIReleasesFragment newInstance() {
        return new GOIReleasesFragment();
    }

    /**
     * The page name handed to the base class must match the server's page exactly.
     */
    @Override
    protected String path() {
        return "goireleasesmobileview";
    }
}
