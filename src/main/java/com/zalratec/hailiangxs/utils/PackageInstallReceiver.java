package com.zalratec.hailiangxs.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears apps being installed (the app downloads installers, such as its own upgrade).
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries a package: data URI, so without this scheme the filter
        // matches nothing.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data string is the added app's package: URI.
        DebugLog.debug("installed: " + intent.getDataString());
    }
}
