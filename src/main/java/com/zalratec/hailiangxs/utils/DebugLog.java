/*
 * Thin wrappers over android.util.Log under one tag. debug and log are identical, and logThrowable
 * writes the full stack trace at error level and ignores null.
 */
package com.zalratec.hailiangxs.utils;

import android.util.Log;

public class DebugLog {
    private static final String TAG="Reader-debug";
    public static void debug(String debugInfo){
        Log.d(TAG,debugInfo);
    }

    public static void log(String debugInfo){
        Log.d(TAG,debugInfo);
    }

    public static void error(String debugInfo){
        Log.e(TAG,debugInfo);
    }

    public static void logThrowable(Throwable t){
        if(t==null)
            return ;
        Log.e(TAG,Log.getStackTraceString(t));
    }
}
