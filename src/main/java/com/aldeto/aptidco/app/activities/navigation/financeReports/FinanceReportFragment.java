package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Finance Report: the server's web report page "financereportmobileview".
 */
public class FinanceReportFragment extends PopulationVsHousesSanctioned {

    public static FinanceReportFragment newInstance() {
        return new FinanceReportFragment();
    }

    /**
     * The base class shows this page, so keep the spelling identical to the server's page name.
     */
    @Override
    protected String path() {
        return "financereportmobileview";
    }
}
