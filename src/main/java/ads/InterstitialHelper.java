/*
 * Keeps at most one loaded interstitial per helper and shows it when asked, provided it is younger
 * than the expiry. Construction starts the first load through AdsInit.runWhenReady. A successful
 * load stores the ad with its elapsed-realtime timestamp and attaches callbacks that clear it on a
 * show failure and reload after dismissal. showIfReady does nothing while no ad is held, and it
 * swaps a stale ad for a fresh load instead of showing it.
 */
package ads;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.txl.escoba.R;

/**
 * Preloads an interstitial ad on construction and shows it on demand while it is still fresh.
 */
public class InterstitialHelper {

    private static final String TAG = "InterstitialHelper";
    /** 55 minutes; an older loaded ad is discarded and reloaded instead of shown. */
    private static final long EXPIRY_MS = 55 * 60 * 1000L;

    private final Activity activity;
    private InterstitialAd interstitialAd;
    private long loadedAtElapsedMs;

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
        load();
    }

    private void load() {
        AdsInit.runWhenReady(activity, () ->
                InterstitialAd.load(
                        new AdRequest.Builder(activity.getString(R.string.ads_intersitial)).build(),
                        new AdLoadCallback<InterstitialAd>() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                                // Elapsed realtime keeps counting through deep sleep and ignores
                                // wall-clock changes, so the age check stays valid after the
                                // device sleeps or its clock is set.
                                loadedAtElapsedMs = SystemClock.elapsedRealtime();
                                interstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(FullScreenContentError adError) {
                                        Log.e(TAG, "Interstitial failed to show: " + adError.getMessage());
                                        // Only the reference is dropped here; unlike dismissal, no
                                        // new load is started.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // A shown ad can't be shown again: the next one loads.
                                        interstitialAd = null;
                                        load();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                interstitialAd = null;
                                Log.e(TAG, "Interstitial failed to load: " + adError.getMessage());
                            }
                        }));
    }

    public void showIfReady() {
        if (interstitialAd == null) return;
        // The limit is 3,300,000 ms: an ad loaded at elapsed 1,000,000 is still shown at 4,300,000
        // but discarded at 4,300,001.
        if (SystemClock.elapsedRealtime() - loadedAtElapsedMs > EXPIRY_MS) {
            interstitialAd = null;
            // The stale ad is not shown on this call; the reload only makes an ad available for a
            // later call.
            load();
            return;
        }
        interstitialAd.show(activity);
    }
}
