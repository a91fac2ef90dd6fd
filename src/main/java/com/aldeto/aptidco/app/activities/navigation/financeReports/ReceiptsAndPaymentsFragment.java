/*
 * Reuses the PopulationVsHousesSanctioned report screen unchanged, except for the page name its
 * path() hook supplies.
 */
package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Receipts & Payments: the server's web report page "receiptspaymentsmobileview".
 */
public class ReceiptsAndPaymentsFragment extends PopulationVsHousesSanctioned {

    public static ReceiptsAndPaymentsFragment newInstance() {
        return new ReceiptsAndPaymentsFragment();
    }

    @Override
    protected String path() {
        // Only this string differs from the sibling report fragments.
        return "receiptspaymentsmobileview";
    }
}
