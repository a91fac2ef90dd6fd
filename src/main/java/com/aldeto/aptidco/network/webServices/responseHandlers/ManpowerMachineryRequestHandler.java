/*
 * Callback pair: success receives ManpowerMachineryDetails with its list of
 * tbl_site_manpower_machinery rows, and failure receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface ManpowerMachineryRequestHandler {
    void ManpowerMachinerySuccess(ApiResponses.ManpowerMachineryDetails details);
    void ManpowerMachineryFailed(int code);
}
