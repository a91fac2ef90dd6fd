/*
 * Callback pair: success receives SeptictankStagesDetails with its list of SeptictankStagesDTO,
 * and failure receives an integer code instead.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface SepticTankStagesResponseHandler {
    void SepticTankStageResponseSuccess(ApiResponses.SeptictankStagesDetails details);
    void SepticTankStageResponseFailed(int code);
}
