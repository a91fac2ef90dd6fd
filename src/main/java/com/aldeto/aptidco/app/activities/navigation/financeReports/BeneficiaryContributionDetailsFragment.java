/*
 * Reuses the PopulationVsHousesSanctioned report screen unchanged, except for the page name its
 * path() hook supplies.
 */
package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Beneficiary Contribution Details: the server's web report page "benfcontributionmobileview".
 */
public class BeneficiaryContributionDetailsFragment extends PopulationVsHousesSanctioned {

    /**
     * Takes no arguments, so nothing is put in a Bundle.
     */
    public static BeneficiaryContributionDetailsFragment newInstance() {
        return new BeneficiaryContributionDetailsFragment();
    }

    @Override
    protected String path() {
        return "benfcontributionmobileview";
    }
}
