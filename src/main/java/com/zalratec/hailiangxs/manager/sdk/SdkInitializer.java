package com.zalratec.hailiangxs.manager.sdk;

import android.app.Application;

/**
 * Starts the third-party SDKs once the user has agreed to the privacy terms. The ad SDKs here are stand-ins
 * that need no start, so there is nothing to do.
 */
public class SdkInitializer {
    /**
     * Empty body: calling it has no effect.
     */
    public static void init(Application app) {
    }
}
