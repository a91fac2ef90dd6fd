/*
 * Callback pair: success receives the StringResponse text wrapper, and failure receives an integer
 * code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface StringResponseHandler {
    void StringSuccess(ApiResponses.StringResponse details);
    void StringFailed(int code);
}
