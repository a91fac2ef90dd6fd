/*
 * Callback pair: success receives ULBDetails holding a tbl_ulbs list, and failure receives an
 * integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface ULBResponseHandler {
    void ULBResponseSuccess(ApiResponses.ULBDetails details);
    void ULBResponseFailed(int code);
}
