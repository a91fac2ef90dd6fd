/*
 * Callback pair: success receives the parsed BeneficiaryDetailsDTO, and failure receives an
 * integer code instead of data.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.dataModels.BeneficiaryDetailsDTO;

public interface BeneficiaryDetailsByAadharNoHandler {
    void BeneficiaryDetailsByAadharNoResponseSuccess(BeneficiaryDetailsDTO details);
    void BeneficiaryDetailsByAadharNoResponseFailed(int code);
}
