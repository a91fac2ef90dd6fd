package com.aldeto.aptidco.app.activities.navigation.financeReports;

import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;

/**
 * Finance Reports - Payment Details: the server's web report page "paymentsmobileview".
 */
public class PaymentDetailsFragment extends PopulationVsHousesSanctioned {

    public static PaymentDetailsFragment newInstance() {
        return new PaymentDetailsFragment();
    }

    /**
     * The base class shows this page, so keep the spelling identical to the server's.
     */
    @Override
    protected String path() {
        return "paymentsmobileview";
    }
}
