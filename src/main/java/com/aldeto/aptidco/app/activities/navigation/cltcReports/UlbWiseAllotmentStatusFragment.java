package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * CLTC Reports - Ulb Wise Allotment Status Report: the server's web report page "ulballotmentmobileview".
 */
public class UlbWiseAllotmentStatusFragment extends PopulationVsHousesSanctioned {

    public static UlbWiseAllotmentStatusFragment newInstance() {
        return new UlbWiseAllotmentStatusFragment();
    }

    /**
     * The base class loads this page name, so the name must match the server's page exactly.
     */
    @Override
    protected String path() {
        return "ulballotmentmobileview";
    }
}
