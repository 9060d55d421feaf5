package com.zalratec.hailiangxs.utils;

import com.zalratec.hailiangxs.XsApp;

/**
 * Reads the app's settings from its resources and checks answers' result codes.
 */
public class ResultChecker {
    public static final ResultChecker checker = new ResultChecker();
    public static final int SUCCESS_CODE = 10000;

    public static String getString(int resId) {
        return XsApp.getInstance().getString(resId);
    }

    public static boolean isSuccess(Integer code) {
        return code != null && code == SUCCESS_CODE;
    }
}
