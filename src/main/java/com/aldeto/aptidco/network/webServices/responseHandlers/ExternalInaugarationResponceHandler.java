/*
 * Callback pair: success receives the bare ExternalInaugarationDTO rather than its ApiResponses
 * wrapper, and failure receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.dataModels.ExternalInaugarationDTO;

public interface ExternalInaugarationResponceHandler {
    void ExternalInaugarationResponseSuccess(ExternalInaugarationDTO details);
    void ExternalInaugarationResponseFailed(int code);
}
