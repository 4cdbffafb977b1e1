package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ApiException: a call to Google's services failed, with the
 * status code that says why (for sign-in, 12501 is "cancelled by the user").
 */
public class ApiException extends Exception {

    /**
     * There is no getStatusCode here, unlike Play services' ApiException, so the code is found
     * only in the message.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
