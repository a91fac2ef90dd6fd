package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.WebReportFragment;

/**
 * Finance Reports - Receipts & Payments: the server's web report page "receiptspaymentsmobileview".
 */
public class ReceiptsAndPaymentsFragment extends WebReportFragment {

    public static ReceiptsAndPaymentsFragment newInstance() {
        return new ReceiptsAndPaymentsFragment();
    }

    @Override
    protected String path() {
        return "receiptspaymentsmobileview";
    }
}
