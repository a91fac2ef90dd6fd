/*
 * Callback pair: success receives the ConstructionProgressDetails wrapper, whose list holds the
 * progress rows, and failure receives only an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface ConstructionProgressDetailsResponseHandler {
    void ConstructionProgressResponseSuccess(ApiResponses.ConstructionProgressDetails details);
    void ConstructionProgressResponseFailed(int code);
}
