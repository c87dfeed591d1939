/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): lets ads/ run; no ads are served. */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;

public class AdSize {
    /**
     * The width is ignored; the library derives the size from it.
     */
    public static AdSize getLargeAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }

    /** A 50 dp high banner. */
    public int getHeightInPixels(Context context) {
        return (int) (50 * context.getResources().getDisplayMetrics().density);
    }
}
