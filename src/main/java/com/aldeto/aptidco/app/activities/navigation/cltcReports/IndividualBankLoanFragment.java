package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * CLTC Reports - Individual Bank Loan Details: the server's web report page "individualbankloanmobileview".
 */
public class IndividualBankLoanFragment extends PopulationVsHousesSanctioned {

    public static IndividualBankLoanFragment newInstance() {
        return new IndividualBankLoanFragment();
    }

    /**
     * The base class shows this page, so keep the spelling identical to the server's page name.
     */
    @Override
    protected String path() {
        return "individualbankloanmobileview";
    }
}
