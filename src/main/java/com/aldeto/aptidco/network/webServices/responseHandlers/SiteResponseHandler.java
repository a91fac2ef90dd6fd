/*
 * Callback pair: success receives SiteDetails holding a tbl_sites list, and failure receives an
 * integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface SiteResponseHandler {
    void SiteResponseSuccess(ApiResponses.SiteDetails details);
    void SiteResponseFailed(int code);
}
