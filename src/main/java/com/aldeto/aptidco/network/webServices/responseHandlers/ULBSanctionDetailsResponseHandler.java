/*
 * Callback pair: success receives ULBSanctionDetails with its tbl_ulb_sanction_details list, and
 * failure receives an integer code instead.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface ULBSanctionDetailsResponseHandler {
    void ULBSanctionDetailsResponseSuccess(ApiResponses.ULBSanctionDetails details);
    void ULBSanctionDetailsResponseFailed(int code);
}
