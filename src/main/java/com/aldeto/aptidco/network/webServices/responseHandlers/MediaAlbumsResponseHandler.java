/*
 * Callback pair: success receives MediaAlbumsResponse holding a list of MediaAlbums, and failure
 * receives an integer code.
 */
package com.aldeto.aptidco.network.webServices.responseHandlers;

import com.aldeto.aptidco.network.webServices.responses.ApiResponses;

public interface MediaAlbumsResponseHandler {
    void MediaAlbumsResponseSuccess(ApiResponses.MediaAlbumsResponse details);
    void MediaAlbumsResponseFailed(int code);
}
