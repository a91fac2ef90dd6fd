package com.aldeto.aptidco.network.webServices.responseHandlers;

/**
 * Callback for the password change.
 */
public interface ChangePasswordHandler {
    void ChangePasswordResponseSuccess(String details);
    void ChangePasswordResponseFailed(int code);
}
