/*
 * Starts Google Mobile Ads once per process and holds actions back until it is ready.
 * ensureInitialized claims the single start through the atomic flag. runWhenReady posts an action
 * to the main thread at once or parks it in pending, and the initialization callback sets
 * mobileAdsReady before flushPending posts and clears the queue.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Process-wide, idempotent setup of Google Mobile Ads. */
public class AdsInit {

    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final AtomicBoolean started = new AtomicBoolean(false);

    private static volatile boolean mobileAdsReady = false;
    private static final List<Runnable> pending = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void ensureInitialized(Context context) {
        if (started.compareAndSet(false, true)) {
            Context appContext = context.getApplicationContext();
            new Thread(() -> MobileAds.initialize(appContext,
                    new InitializationConfig.Builder(ADMOB_APP_ID).build(),
                    status -> {
                        mobileAdsReady = true;
                        flushPending();
                    })).start();
        }
    }

    private static synchronized void flushPending() {
        for (Runnable r : pending) mainHandler.post(r);
        pending.clear();
    }

    public static synchronized void runWhenReady(Context context, Runnable action) {
        ensureInitialized(context);
        // Both this check and the flush hold the class lock, so an action is either queued before
        // the flush runs or sees the flag already set, and none is left stranded.
        if (mobileAdsReady) {
            mainHandler.post(action);
        } else {
            pending.add(action);
        }
    }
}
