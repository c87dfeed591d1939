/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): lets ads/ run; no ads are served. */
package com.google.android.libraries.ads.mobile.sdk.common;

public class FullScreenContentError {
    private final String message;

    public FullScreenContentError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
