package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.WebReportFragment;

/**
 * CLTC Reports - Individual Bank Loan Details: the server's web report page "individualbankloanmobileview".
 */
public class IndividualBankLoanFragment extends WebReportFragment {

    public static IndividualBankLoanFragment newInstance() {
        return new IndividualBankLoanFragment();
    }

    @Override
    protected String path() {
        return "individualbankloanmobileview";
    }
}
