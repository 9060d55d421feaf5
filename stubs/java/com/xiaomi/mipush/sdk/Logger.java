// Stand-in for the Xiaomi push SDK (not served by any registry): where the SDK would send its log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class Logger {

    /** The stand-in SDK writes no log lines, so the logger is never called. */
    public static void setLogger(Context context, b.g.a.a.a.a_2 logger) {
    }
}
