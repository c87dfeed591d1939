/*
 * Sizes and loads an anchored adaptive banner into an AdView already present in the activity's
 * layout. adSizeFor turns the screen width into dp and asks the SDK for a matching size.
 * reservedHeightPx exposes that height so callers can reserve room. load waits through
 * AdsInit.runWhenReady before it resizes the view and requests an ad.
 */
package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.txl.escoba.R;

/**
 * Loads an adaptive banner ad into a given AdView sized to the device width.
 */
public class BannerAdHelper {

    private static final String TAG = "BannerAdHelper";

    public static int reservedHeightPx(Activity activity) {
        return adSizeFor(activity).getHeightInPixels(activity);
    }

    private static AdSize adSizeFor(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Truncates to whole dp: 1080 px at density 2.625 gives 411.43, so 411.
        int adWidthDp = (int) (dm.widthPixels / dm.density);
        return AdSize.getLargeAnchoredAdaptiveBannerAdSize(activity, adWidthDp);
    }

    public static void load(Activity activity, int containerId) {
        AdView adView = activity.findViewById(containerId);
        // A container id not found in the current layout makes load a no-op rather than a crash.
        if (adView == null) return;

        AdsInit.runWhenReady(activity, () -> {
            AdSize adSize = adSizeFor(activity);

            ViewGroup.LayoutParams lp = adView.getLayoutParams();
            // The view height is set to the ad size first, so the layout reserves the banner's
            // full height before the ad arrives.
            lp.height = adSize.getHeightInPixels(activity);
            adView.setLayoutParams(lp);

            BannerAdRequest request =
                    new BannerAdRequest.Builder(activity.getString(R.string.ads_banner), adSize).build();
            adView.loadAd(request, new AdLoadCallback<BannerAd>() {
                @Override
                public void onAdLoaded(BannerAd ad) {
                    Log.d(TAG, "Banner ad loaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.e(TAG, "Banner ad failed to load: " + adError.getMessage());
                }
            });
        });
    }
}
