/*
 * Reads the screen's width and height in pixels from the system resources' display metrics, not
 * from any activity.
 */
package com.zalratec.hailiangxs.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
