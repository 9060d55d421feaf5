package com.zalratec.hailiangxs.cache;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.zalratec.hailiangxs.utils.PrefStore;

/**
 * The reader's settings.
 */
public class ReadSettings {
    /**
     * Changing these key strings loses the values users have already saved.
     */
    private static final String READ_THEME_KEY = "READ_THEME";
    private static final String CUSTOM_THEME_COLOR_KEY = "CUSTOM_THEME_COLOR";
    private static final String FONT_SIZE_KEY = "FONT_SIZE";
    private static final String STATUS_BAR_HIDDEN_KEY = "STATUS_BAR_HIDDEN";
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ReadSettings instance = new ReadSettings();

    public static ReadSettings getInstance() {
        return instance;
    }

    /** Where a book was last read: {chapter, page start, page end} ({1, 0, 0} when never). */
    public int[] getReadProgress(int bookId) {
        com.zalratec.hailiangxs.bean.support.BookReadScheduleBean saved = ReadScheduleManager.INSTANCE.getSchedule(bookId);
        if (saved == null || saved.getCurrentChapter() == null) return new int[]{1, 0, 0};
        // A saved chapter is kept as it is, while each null page position becomes 0.
        return new int[]{saved.getCurrentChapter(), saved.getM_mbBufBeginPos() == null ? 0 : saved.getM_mbBufBeginPos(),
                saved.getM_mbBufEndPos() == null ? 0 : saved.getM_mbBufEndPos()};
    }

    public int getReadTheme() {
        return PrefStore.settings.getInt(READ_THEME_KEY, 0);
    }

    public void setReadTheme(int theme) {
        PrefStore.settings.putInt(READ_THEME_KEY, theme);
    }

    public int getCustomThemeColor() {
        return PrefStore.settings.getInt(CUSTOM_THEME_COLOR_KEY, Color.WHITE);
    }

    /** The text size of the pages in px. */
    public int getFontSize() {
        // The default is converted from 18 sp at the current scale on every read, while a stored
        // value stays the px it was saved as.
        return PrefStore.settings.getInt(FONT_SIZE_KEY, SizeUtils.sp2px(18));
    }

    public void setFontSize(int fontSizePx) {
        // Takes px, not sp, because getFontSize returns the stored number unchanged.
        PrefStore.settings.putInt(FONT_SIZE_KEY, fontSizePx);
    }

    public boolean isStatusBarHidden() {
        return PrefStore.settings.getBoolean(STATUS_BAR_HIDDEN_KEY, false);
    }
}
