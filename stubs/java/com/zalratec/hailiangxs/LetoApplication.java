// Stand-in for the Leto SDK's LetoApplication (not served by any registry): the plain Application XsApp extends; onCreate, attachBaseContext and onTerminate are Application's.
package com.zalratec.hailiangxs;

import android.app.Application;

public class LetoApplication extends Application {
}
