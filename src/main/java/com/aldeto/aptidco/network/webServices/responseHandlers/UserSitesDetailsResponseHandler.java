/*
 * Callback pair: success receives UserSitesDetailsResponses holding a list of UserSitesDetailsDTO,
 * and failure receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface UserSitesDetailsResponseHandler {
    void UserSitesDetailsResponseSuccess(ApiResponses.UserSitesDetailsResponses details);
    void UserSitesDetailsResponseFailed(int code);
}
