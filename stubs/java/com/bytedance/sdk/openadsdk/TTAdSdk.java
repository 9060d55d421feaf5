// Stand-in for the Pangle ad SDK (not served by any registry): the entry point; its ad manager loads no ad.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
