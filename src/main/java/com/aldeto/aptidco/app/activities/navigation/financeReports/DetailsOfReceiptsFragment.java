package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.WebReportFragment;

/**
 * Finance Reports - Details Of Receipts: the server's web report page "receiptsmobileview".
 */
public class DetailsOfReceiptsFragment extends WebReportFragment {

    public static DetailsOfReceiptsFragment newInstance() {
        return new DetailsOfReceiptsFragment();
    }

    @Override
    protected String path() {
        return "receiptsmobileview";
    }
}
