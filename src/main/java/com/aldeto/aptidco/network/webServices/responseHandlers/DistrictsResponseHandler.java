/*
 * Callback pair: success receives the DistrictsDetails wrapper holding the district list, and
 * failure receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface DistrictsResponseHandler {
    void DistrictsResponseSuccess(ApiResponses.DistrictsDetails details);
    void DistrictsResponseFailed(int code);
}
