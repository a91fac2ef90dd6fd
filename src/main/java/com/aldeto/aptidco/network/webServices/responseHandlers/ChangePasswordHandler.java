package com.aldeto.aptidco.network.webServices.responseHandlers;

/**
 * Callback for the password change; its methods keep the Login names but belong to this interface
 * only.
 */
public interface ChangePasswordHandler {
    void LoginResponseSuccess(String details);
    void LoginResponseFailed(int code);
}
