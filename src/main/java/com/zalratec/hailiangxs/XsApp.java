/*
 * Application class that, only in the process named after the package, runs a timed startup
 * sequence, registers a lifecycle logger and starts a ten-second timer counting down reward free
 * time. It is also a process-wide holder reached through getInstance(), keeping the shelf book
 * list, the system init config (loaded lazily from CacheStore), the channel name and the free-time
 * state that setFreeTime and the timer share. Timing uses appStartTime, set in attachBaseContext,
 * and stageStartTime, which logElapsed resets after each stage.
 */
package com.zalratec.hailiangxs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.huawei.android.hms.agent.HMSAgent;
import com.zalratec.hailiangxs.bean.AdInfoResp;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.bean.RewardVideoEvent;
import com.zalratec.hailiangxs.bean.SysInitBean;
import com.zalratec.hailiangxs.bean.support.NightModelEvent;
import com.zalratec.hailiangxs.cache.UserSession;
import com.zalratec.hailiangxs.executor.ExecutorProvider;
import com.zalratec.hailiangxs.service.InitializeService;
import com.zalratec.hailiangxs.utils.CipherUtils;
import com.zalratec.hailiangxs.utils.PackageInstallReceiver;
import com.zalratec.hailiangxs.utils.ResultChecker;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XsApp extends LetoApplication implements ExecutorProvider {

    public static int defaultLimit = 50;
    private static XsApp instance;
    public double ratioX = 0.0d;
    public double ratioY = 0.0d;
    public HashMap<String, List<AdInfoResp.AdBean>> adMap;
    private long appStartTime;
    private long stageStartTime;
    private SysInitBean sysInit;
    private String channelName = "";

    /**
     * Remaining reward free time in seconds: setFreeTime sets it and each 10-second timer tick
     * subtracts 10.
     */
    private long freeTimeRemaining = 0L;
    private int tickCounter = 0;
    /**
     * True only when some running process has this pid and a name equal to the package name, which
     * is the app's default process; processes started under other names return false.
     */
    private boolean isMainProcess() {
        List<ActivityManager.RunningAppProcessInfo> runningProcesses =
            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        String packageName = getPackageName();
        int processId = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
            if (info.pid == processId && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Schedules a TimerTask with no initial delay and a 10000 ms period on the Timer's own
     * background thread, so the countdown below runs off the main thread and its events are posted
     * from that thread.
     */
    private void startRewardTimer() {
        // Ticks every 10 seconds; counts down the remaining free time
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                tickCounter += 10;
                if (tickCounter >= 300) {
                    tickCounter = 0;
                    if (videoRewardReady) {
                    }
                }

                // Zero means nothing to count down. Example: after setFreeTime(25) the ticks leave
                // 15, then 5, then -5, which is clamped to 0 and posts one
                // RewardVideoEvent(false); later ticks see 0 and skip this block.
                if (freeTimeRemaining != 0L) {
                    freeTimeRemaining -= 10L;
                    if (freeTimeRemaining <= 0L) {
                        freeTimeRemaining = 0L;
                        EventBus.getDefault().post(new RewardVideoEvent(false));
                    }
                }
            }
        }, 0L, 10000L);
    }

    public boolean videoRewardReady = false;
    private Application.ActivityLifecycleCallbacks lifecycleLogger = new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogUtils.i("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityCreated");
            }

            public void onActivityDestroyed(Activity activity) {
                LogUtils.i("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityDestroyed");
            }

            public void onActivityPaused(Activity activity) {
                LogUtils.i("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityPaused");
            }

            public void onActivityResumed(Activity activity) {
                LogUtils.i("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityResumed");
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
                // Matching by simple name means any class called SplashActivity logs the
                // milliseconds since appStartTime, recorded in attachBaseContext.
                if (activity.getClass().getSimpleName().equals("SplashActivity")) {
                    LogUtils.i("\u8017\u65f6--SplashActivity = " + (System.currentTimeMillis() - appStartTime));
                }
                LogUtils.i("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityStarted");
            }

            public void onActivityStopped(Activity activity) {
                LogUtils.i("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityStopped");
            }
        };

    private List<Books.Book> shelfBooks = new ArrayList<>();

    /**
     * Stores the setting, then posts a NightModelEvent with the value read back from CacheStore
     * rather than the argument, so subscribers get what CacheStore reports after the write.
     */
    public static void applyNightMode(boolean nightEnabled) {
        com.zalratec.hailiangxs.cache.CacheStore.setNightMode(nightEnabled);
        EventBus.getDefault().post(new NightModelEvent(com.zalratec.hailiangxs.cache.CacheStore.isNightMode()));
    }

    /**
     * Runs startup steps in a fixed order, each followed by logElapsed so the log shows its
     * duration; markStageStart comes first because stageStartTime starts at 0, which would
     * otherwise make the first measurement the full epoch time.
     */
    private void initMainProcess() {
        // Turns LogUtils output off, so the timing and lifecycle messages below are only printed
        // if logging is switched on again elsewhere.
        LogUtils.getConfig().setLogSwitch(false);
        markStageStart();
        registerActivityLifecycleCallbacks(this.lifecycleLogger);
        logElapsed("\u6ce8\u518c\u751f\u547d\u5468\u671f");
        logElapsed("TD\u7edf\u8ba1");
        com.zalratec.hailiangxs.utils.image.ImageLoader.INSTANCE.init(this);
        logElapsed("ImgLoader");
        Utils.init(this);
        logElapsed("Utilscode");
        InitializeService.start(this);
        logElapsed("InitializeService");
        LogUtils.d("--\u673a\u578b--->" + DeviceUtils.getModel());
        logElapsed("\u6781\u5149\u5206\u4eab");
        PackageInstallReceiver packageInstallReceiver = new PackageInstallReceiver();
        packageInstallReceiver.register(instance);
        startRewardTimer();
    }

    /**
     * Registers MiPush only in the main process, reading the app id and key through
     * ResultChecker.checker; the MiPush logger it installs in every process has empty methods, so
     * push SDK log output is dropped.
     */
    private void initPush() {
        if (isMainProcess()) {
            MiPushClient.registerPush(this, ResultChecker.checker.getString(R.string.xiaomi_app_id), ResultChecker.checker.getString(R.string.xiaomi_app_key));
        }
        Logger.setLogger(this, new LoggerInterface() {
                public void log(String content) {
                }

                public void setTag(String tag) {
                }

                public void log(String content, Throwable t) {
                }
            });
    }

    private void markStageStart() {
        stageStartTime = System.currentTimeMillis();
    }

    public void setShelfBooks(List<Books.Book> shuJiaList) {
        shelfBooks = shuJiaList;
    }

    public void setSysInit(SysInitBean config) {
        sysInit = config;
    }

    public boolean initDone = false;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate(), so getInstance() already returns this object while the
        // superclass and initMainProcess run.
        instance = this;
        super.onCreate();
        // Startup setup runs only in the process named after the package; if getCurrentProcessName
        // finds no match it returns null and the check fails.
        if (getPackageName().equals(getCurrentProcessName())) {
            initMainProcess();
        }
        // Runs in every process and sets the view tag id that Glide's ViewTarget uses to keep its
        // request on a view, leaving the plain view tag free for app code.
        ViewTarget.setTagId(R.id.tag_glide);
    }

    @androidx.annotation.NonNull
    @Override
    public ExecutorService getSerialExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    @androidx.annotation.NonNull
    @Override
    public ExecutorService getIoExecutor() {
        return Executors.newFixedThreadPool(4);
    }

    @androidx.annotation.NonNull
    @Override
    public ExecutorService getNetworkExecutor() {
        return Executors.newFixedThreadPool(2);
    }

    @androidx.annotation.NonNull
    @Override
    public Executor getCallbackExecutor() {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // appStartTime is taken here, before onCreate runs, as the baseline for the SplashActivity
        // timing log.
        appStartTime = System.currentTimeMillis();
        // MultiDex.install loads the secondary dex files, so classes held there can only be used
        // after this returns.
        MultiDex.install(this);
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Logs the time since the last mark and starts a new mark. Example: mark at 1000 ms and call
     * at 1030 ms logs 30, and the next stage is measured from 1030.
     */
    private void logElapsed(String description) {
        LogUtils.i("\u8017\u65f6--" + description + " = " + (System.currentTimeMillis() - stageStartTime));
        markStageStart();
    }

    /**
     * Returns -1 when the package manager cannot find this package.
     */
    public int getVersionCode() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public long getFreeTimeRemaining() {
        return freeTimeRemaining;
    }

    /**
     * Falls back to "1.0" when the package lookup fails.
     */
    public String getVersionName() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Reads the key id straight from the sysInit field, not getSysInit(), so nothing is loaded
     * from CacheStore here; a null config or any decryption error is swallowed and the empty
     * string returned.
     */
    public String getDecryptedOsKey() {
        String str = "";
        try {
            str = CipherUtils.decrypt(sysInit.getSys_conf().getOs_key_id(), "YOUR_OS_KEY_SECRET");
        } catch (Exception e) {

        }
        return str;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HMSAgent.destroy();
    }

    /**
     * Caches the MTA_CHANNEL meta-data value after the first lookup; a missing entry gives null,
     * which TextUtils.isEmpty treats as empty, so the lookup repeats on each call, and a failed
     * package lookup sets "guan".
     */
    public String getChannelName() {
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        } else {
            try {
                ApplicationInfo appInfo = XsApp.getInstance().getPackageManager().getApplicationInfo(XsApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                channelName = appInfo.metaData.getString("MTA_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                channelName = "guan";
            }
            return channelName;
        }
    }

    /**
     * Falls back to 小说 when the application info cannot be found.
     */
    public String getAppLabel() {
        PackageManager pm = this.getApplicationContext().getPackageManager();
        String string = "小说";
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(this.getPackageName(), 0);
            string = (String)pm.getApplicationLabel(ai);
            return string;
        } catch (PackageManager.NameNotFoundException e) {
            return string;
        }
    }

    /**
     * Sets the in-memory countdown in seconds and stores the absolute end time in milliseconds
     * under a key prefixed with the current user key. Example: freeTime 600 at time T stores T +
     * 600000.
     */
    public void setFreeTime(long freeTime) {
        freeTimeRemaining = freeTime;
        SPUtils.getInstance().put(UserSession.INSTANCE.getUserKey() + "freeTimeEnd", System.currentTimeMillis() + freeTime * 1000L);
    }

    public void trackEvent(String eventId) {
    }

    public void trackEventWithLabel(String eventId, String label) {
    }

    public void trackPageView(String pageName, boolean start) {
    }

    public List<Books.Book> getShelfBooks() {
        return shelfBooks;
    }

    /**
     * Loads from CacheStore only while the field is null; a value set by setSysInit or loaded once
     * is returned from then on.
     */
    public SysInitBean getSysInit() {
        if (sysInit == null) {
            sysInit = com.zalratec.hailiangxs.cache.CacheStore.getSysInit();
        }
        return sysInit;
    }

    public static XsApp getInstance() {
        return instance;
    }
}
