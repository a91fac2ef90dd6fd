package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Contractor Details: the server's web report page "contractorsmobileview".
 */
public class ContractorDetailsFragment extends PopulationVsHousesSanctioned {

    public static ContractorDetailsFragment newInstance() {
        return new ContractorDetailsFragment();
    }

    /**
     * The base class loads this page name, so the name must match the server's page exactly.
     */
    @Override
    protected String path() {
        return "contractorsmobileview";
    }
}
