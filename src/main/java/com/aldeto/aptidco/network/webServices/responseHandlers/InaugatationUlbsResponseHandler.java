/*
 * Callback pair: success receives InaugarationULBDetails, whose list holds InaugarationUlbDTO
 * rows, and failure receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface InaugatationUlbsResponseHandler {
    void InaugatationUlbsResponseSuccess(ApiResponses.InaugarationULBDetails details);
    void InaugatationUlbsResponseFailed(int code);
}
