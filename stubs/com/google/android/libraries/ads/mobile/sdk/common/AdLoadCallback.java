/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): lets ads/ run; no ads are served. */
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {
    default void onAdLoaded(T ad) {
    }

    default void onAdFailedToLoad(LoadAdError error) {
    }
}
