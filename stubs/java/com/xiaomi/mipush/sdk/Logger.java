// Stand-in for the Xiaomi push SDK (not served by any registry): where the SDK would send its log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    /** The stand-in SDK writes no log lines, so the logger is never called. */
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
