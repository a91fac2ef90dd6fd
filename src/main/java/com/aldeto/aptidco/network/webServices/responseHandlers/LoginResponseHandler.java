/*
 * Callback pair: success receives UserResponses carrying one string value, and failure receives an
 * integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface LoginResponseHandler {
    void LoginResponseSuccess(ApiResponses.UserResponses details);
    void LoginResponseFailed(int code);
}
