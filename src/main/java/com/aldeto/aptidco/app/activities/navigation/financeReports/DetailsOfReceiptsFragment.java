package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Details Of Receipts: the server's web report page "receiptsmobileview".
 */
public class DetailsOfReceiptsFragment extends PopulationVsHousesSanctioned {

    public static DetailsOfReceiptsFragment newInstance() {
        return new DetailsOfReceiptsFragment();
    }

    /**
     * The page name handed to the base class must match the server's page name letter for letter.
     */
    @Override
    protected String path() {
        return "receiptsmobileview";
    }
}
