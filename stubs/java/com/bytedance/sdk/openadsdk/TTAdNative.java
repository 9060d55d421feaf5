// Stand-in for the Pangle ad SDK (not served by any registry): an ad loader that loads no ad and calls the caller's onError, so the app goes on.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    private static final int NO_AD = -1;
    private static final String NO_AD_MESSAGE = "no ad: ad SDK stand-in";

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        // Answered later on the main thread, as a load over the network would be.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The timeout is ignored here: onTimeout and onSplashAdLoad are never called,
                // unlike the real SDK.
                listener.onError(NO_AD, NO_AD_MESSAGE);
            }
        });
    }

    public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MESSAGE);
            }
        });
    }
}
