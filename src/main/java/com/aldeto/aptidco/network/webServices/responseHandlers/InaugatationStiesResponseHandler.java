/*
 * Callback pair: success receives the InaugarationSiteDetails wrapper and its site list, and
 * failure receives just an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface InaugatationStiesResponseHandler {
    void InaugatationStiesResponseSuccess(ApiResponses.InaugarationSiteDetails details);
    void InaugatationStiesResponseFailed(int code);
}
