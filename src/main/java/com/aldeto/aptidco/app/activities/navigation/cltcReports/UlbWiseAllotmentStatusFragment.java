package com.aldeto.aptidco.app.activities.navigation.cltcReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.WebReportFragment;

/**
 * CLTC Reports - Ulb Wise Allotment Status Report: the server's web report page "ulballotmentmobileview".
 */
public class UlbWiseAllotmentStatusFragment extends WebReportFragment {

    public static UlbWiseAllotmentStatusFragment newInstance() {
        return new UlbWiseAllotmentStatusFragment();
    }

    @Override
    protected String path() {
        return "ulballotmentmobileview";
    }
}
