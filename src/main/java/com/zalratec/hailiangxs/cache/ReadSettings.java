package com.zalratec.hailiangxs.cache;

import android.graphics.Color;

import com.zalratec.hailiangxs.utils.PrefStore;

/**
 * The reader's settings.
 */
public class ReadSettings {
    private static final String READ_THEME_KEY = "READ_THEME";
    private static final String CUSTOM_THEME_COLOR_KEY = "CUSTOM_THEME_COLOR";
    private static final ReadSettings instance = new ReadSettings();

    public static ReadSettings getInstance() {
        return instance;
    }

    public int getReadTheme() {
        return PrefStore.settings.getInt(READ_THEME_KEY, 0);
    }

    public int getCustomThemeColor() {
        return PrefStore.settings.getInt(CUSTOM_THEME_COLOR_KEY, Color.WHITE);
    }
}
