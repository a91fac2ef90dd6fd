package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.WebReportFragment;

/**
 * Finance Reports - GOAP Releases: the server's web report page "goapreleasesmobileview".
 */
public class GOAPReleasesFragment extends WebReportFragment {

    public static GOAPReleasesFragment newInstance() {
        return new GOAPReleasesFragment();
    }

    @Override
    protected String path() {
        return "goapreleasesmobileview";
    }
}
