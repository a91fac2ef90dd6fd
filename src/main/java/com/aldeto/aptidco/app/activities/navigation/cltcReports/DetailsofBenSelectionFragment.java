package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * CLTC Reports - Details of Ben.Selection: the server's web report page "benselectionmobileview".
 */
public class DetailsofBenSelectionFragment extends PopulationVsHousesSanctioned {

    public static DetailsofBenSelectionFragment newInstance() {
        return new DetailsofBenSelectionFragment();
    }

    /**
     * The page name handed to the base class must match the server's page name letter for letter.
     */
    @Override
    protected String path() {
        return "benselectionmobileview";
    }
}
