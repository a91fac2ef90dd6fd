/*
 * Callback pair: success receives UserDistrictsDetails holding a tbl_user_districts list, and
 * failure receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface UserDistrictsResponseHandler {
    void UserDistrictsResponseSuccess(ApiResponses.UserDistrictsDetails details);
    void UserDistrictsResponseFailed(int code);
}
