/*
 * Groups named SharedPreferences files behind four Store constants: user, settings, cache and
 * push. Each Store keeps only its file name and asks the application instance for the private file
 * on every call, so XsApp.getInstance must be ready whenever a getter or setter runs. Writes use
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.zalratec.hailiangxs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratec.hailiangxs.XsApp;

/**
 * The app's preference stores, one SharedPreferences file each.
 */
public final class PrefStore {
    public static final Store user = new Store("user");
    public static final Store settings = new Store("settings");
    public static final Store cache = new Store("cache");
    public static final Store push = new Store("push");

    private PrefStore() {
    }

    public static final class Store {
        private final String name;

        /**
         * The constructor is package-private, so code outside this package cannot make new stores.
         */
        Store(String name) {
            this.name = name;
        }

        private SharedPreferences prefs() {
            return XsApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public String getString(String key) {
            // A missing key reads as the empty string.
            return getString(key, "");
        }

        public String getString(String key, String def) {
            return prefs().getString(key, def);
        }

        public void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        public int getInt(String key) {
            // A missing key reads as -1, so a stored -1 looks the same as no value; getLong
            // behaves the same way.
            return getInt(key, -1);
        }

        public int getInt(String key, int def) {
            return prefs().getInt(key, def);
        }

        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        public long getLong(String key) {
            return getLong(key, -1L);
        }

        public long getLong(String key, long def) {
            return prefs().getLong(key, def);
        }

        public void putLong(String key, long value) {
            prefs().edit().putLong(key, value).apply();
        }

        /**
         * Booleans and floats have no default overload, so callers always name their fallback.
         */
        public boolean getBoolean(String key, boolean def) {
            return prefs().getBoolean(key, def);
        }

        public void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        public float getFloat(String key, float def) {
            return prefs().getFloat(key, def);
        }

        public void putFloat(String key, float value) {
            prefs().edit().putFloat(key, value).apply();
        }

        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }
    }
}
