/* Stand-in for Google Sign-In (not served by any registry here; sign-in services are not rebuilt). */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * The code only reaches the message; there is no getStatusCode as in the library.
     */
    public ApiException(int statusCode) {
        super("status " + statusCode);
    }
}
