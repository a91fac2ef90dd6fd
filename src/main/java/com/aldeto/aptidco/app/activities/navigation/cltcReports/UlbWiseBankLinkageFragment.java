package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * CLTC Reports - Ulb Wise Bank Linkage Details: the server's web report page "ulbbanklinkagemobileview".
 */
public class UlbWiseBankLinkageFragment extends PopulationVsHousesSanctioned {

    public static UlbWiseBankLinkageFragment newInstance() {
        return new UlbWiseBankLinkageFragment();
    }

    /**
     * The page name handed to the base class must match the server's page name letter for letter.
     */
    @Override
    protected String path() {
        return "ulbbanklinkagemobileview";
    }
}
