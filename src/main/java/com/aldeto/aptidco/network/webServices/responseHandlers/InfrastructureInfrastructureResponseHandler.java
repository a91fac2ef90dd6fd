/*
 * Callback pair: success receives InfrastructureDetails, which wraps one InfrastructureDTO rather
 * than a list, and failure receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface InfrastructureInfrastructureResponseHandler {
    void InfrastructureInfrastructureResponseSuccess(ApiResponses.InfrastructureDetails details);
    void InfrastructureInfrastructureResponseFailed(int code);
}
