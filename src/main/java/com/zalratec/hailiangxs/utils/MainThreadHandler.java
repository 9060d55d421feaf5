/*
 * Holds one Handler bound to the main Looper, created when the class loads. runOnMainThread runs
 * the task synchronously when called on the main thread; otherwise it posts the task and returns
 * before it runs.
 */
package com.zalratec.hailiangxs.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    private static MainThreadHandler mainHandler = new MainThreadHandler(Looper.getMainLooper());

    protected MainThreadHandler(Looper looper) {
        super(looper);
    }

    public static MainThreadHandler getInstance() {
        return mainHandler;
    }


    public static void runOnMainThread(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper.equals(Looper.myLooper())) {
            //如果调用的本方法时所处的线程就是 UI 线程，那就立即执行
            runnable.run();
        } else {
            //否则就进入队列
            mainHandler.post(runnable);
        }
    }

}
