/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): lets ads/ run; no ads are served. */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class InterstitialAd {
    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        // Succeeds at once and ignores the request; the library loads asynchronously and can fail.
        callback.onAdLoaded(new InterstitialAd());
    }

    /** show() never fails, so the callback is never called. */
    public void setAdEventCallback(InterstitialAdEventCallback callback) {
    }

    /** Shows nothing: only logs. */
    public void show(Activity activity) {
        Log.d("InterstitialAd", "show");
    }
}
