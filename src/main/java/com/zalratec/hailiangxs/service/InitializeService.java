/*
 * Applies the stored night-mode setting to the app in the background. start sends an intent with
 * ACTION_INIT, and onHandleIntent, on the IntentService worker thread, passes
 * CacheStore.isNightMode() to XsApp.applyNightMode. A null intent or one with any other action is
 * ignored.
 */
package com.zalratec.hailiangxs.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.zalratec.hailiangxs.XsApp;
import com.zalratec.hailiangxs.cache.CacheStore;

public class InitializeService extends IntentService {

    private static final String ACTION_INIT = "com.zalratec.hailiangxs.services.InitializeService.INIT";

    private Resources resources;

    public InitializeService() {
        super("InitializeService");
    }

    private void initNightMode() {
        XsApp.applyNightMode(CacheStore.isNightMode());
    }



    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            if(ACTION_INIT.equals(intent.getAction())) {
                initNightMode();
            }
        }
    }
}
