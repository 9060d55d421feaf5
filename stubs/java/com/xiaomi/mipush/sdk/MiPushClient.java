// Stand-in for the Xiaomi push SDK (not served by any registry): registration with a push service that is not here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /** There is no push service to register with; nothing arrives afterwards. */
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
