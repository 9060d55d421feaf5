/*
 * Sets up app-wide services at startup. getInstance builds a single instance whose constructor
 * runs init, which sets the user alias, sets the runtime's hidden-API warning flag by reflection,
 * initializes SdkInitializer and then starts Bugly crash reporting with the app id from a string
 * resource. Because init is public and static, calling it directly runs every step again, whatever
 * instance is cached.
 */
package com.zalratec.hailiangxs.utils;

import android.app.Application;

import com.zalratec.hailiangxs.R;
import com.zalratec.hailiangxs.manager.sdk.SdkInitializer;
import com.zalratec.hailiangxs.cache.UserSession;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * getInstance keeps no state; the first call runs the static init.
 */
public class CrashReportInitializer {
    public static synchronized CrashReportInitializer getInstance(Application app) {
        if (instance == null) {
            instance = new CrashReportInitializer(app);
        }
        return instance;
    }

    private static CrashReportInitializer instance = null;

    private CrashReportInitializer(Application app) {
        // Only the first getInstance call reaches this constructor, so init runs once through that
        // path.
        init(app);
    }


    public static void init(Application app) {

        UserSession.INSTANCE.initUserAlias();

        // Each reflective step catches its own exception and only prints it, so a platform without
        // these members still reaches the SDK and Bugly setup.
        disableHiddenApiWarning();

        SdkInitializer.init(app);
        // The third argument is Bugly's debug flag, set to false here.
        CrashReport.initCrashReport(app, ResultChecker.getString(R.string.bugly_app_id), false);
    }


    private static void disableHiddenApiWarning() {

        try {
            Class.forName("android.content.pm.PackageParser$Package")
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            // Setting mHiddenApiWarningShown to true on the current ActivityThread makes the
            // runtime treat the hidden-API warning as already shown.
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
