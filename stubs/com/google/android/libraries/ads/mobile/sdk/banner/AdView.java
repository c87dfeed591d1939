/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): lets ads/ run; no ads are served. */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

/** A grey box where the banner would be. */
public class AdView extends View {
    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        // Succeeds at once; the library loads asynchronously and can fail.
        callback.onAdLoaded(new BannerAd());
    }
}
