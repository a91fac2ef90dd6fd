package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Beneficiary Loan Details: the server's web report page "benfloanmobileview".
 */
public class BeneficiaryLoanDetailsFragment extends PopulationVsHousesSanctioned {

    public static BeneficiaryLoanDetailsFragment newInstance() {
        return new BeneficiaryLoanDetailsFragment();
    }

    /**
     * The page name handed to the base class must match the server's page name letter for letter.
     */
    @Override
    protected String path() {
        return "benfloanmobileview";
    }
}
