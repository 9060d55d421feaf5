/*
 * Maps reading theme ids 0 to 5 to colors, bitmaps and view backgrounds. The saved theme and
 * custom color come from ReadSettings, the stored night mode from CacheStore, and resources from
 * the XsApp instance. The night background is used only when the caller's nightMode flag and
 * CacheStore.isNightMode() are both true. In bitmaps and backgrounds the leather theme uses a
 * drawable image where the other preset themes use solid color resources, and the custom theme
 * uses a saved color value instead of a resource.
 */
package com.zalratec.hailiangxs.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zalratec.hailiangxs.R;
import com.zalratec.hailiangxs.XsApp;
import com.zalratec.hailiangxs.bean.support.ReadTheme;

import java.util.ArrayList;
import java.util.List;

public class ReadThemes {

    public static final int THEME_WHITE = 0;
    public static final int THEME_YELLOW = 1;
    public static final int THEME_GREEN = 2;
    public static final int THEME_LEATHER = 3;
    public static final int THEME_GRAY = 4;
    public static final int THEME_CUSTOM = 5;

    /**
     * Shared decode options, set once in the static block to RGB_565, which stores each pixel in
     * 16 bits with no alpha channel.
     */
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * Returns six ReadTheme items in id order from white to custom, each with only its theme field
     * set.
     */
    public static List<ReadTheme> buildThemeList(int currentTheme) {
        int[] themes = new int[]{THEME_WHITE, THEME_YELLOW, THEME_GREEN, THEME_LEATHER, THEME_GRAY, THEME_CUSTOM};
        List<ReadTheme> list = new ArrayList<>();
        for (int theme : themes) {
            ReadTheme item = new ReadTheme();
            item.theme = theme;
            list.add(item);
        }
        return list;
    }

    @ColorInt
    public static int getThemeColor() {
        int theme = ReadSettings.getInstance().getReadTheme();
        int color;
        switch (theme) {
            case THEME_WHITE:
                color = ResourcesCompat.getColor(XsApp.getInstance().getResources(), R.color.read_theme_white, XsApp.getInstance().getTheme());
                break;
            case THEME_YELLOW:
                color = ResourcesCompat.getColor(XsApp.getInstance().getResources(), R.color.read_theme_yellow, XsApp.getInstance().getTheme());
                break;
            case THEME_GREEN:
                color = ResourcesCompat.getColor(XsApp.getInstance().getResources(), R.color.read_theme_green, XsApp.getInstance().getTheme());
                break;
            case THEME_GRAY:
                color = ResourcesCompat.getColor(XsApp.getInstance().getResources(), R.color.read_theme_gray, XsApp.getInstance().getTheme());
                break;
            default:
                color = ResourcesCompat.getColor(XsApp.getInstance().getResources(), R.color.read_theme_yellow, XsApp.getInstance().getTheme());
                break;
        }
        // Leather gets a fixed ARGB constant here, and custom gets the color saved in
        // ReadSettings.
        if (theme == THEME_LEATHER) {
            color = 0xfff5e0bc;
        }
        if (theme == THEME_CUSTOM) {
            color = ReadSettings.getInstance().getCustomThemeColor();
        }
        return color;
    }

    /**
     * Color themes return a 10×10 RGB_565 bitmap filled with the theme color, while leather
     * decodes the full drawable resource. The night check runs before the theme switch.
     */
    public static Bitmap createThemeBitmap(int theme, boolean nightMode) {
        // The night color wins only when the caller asks for night mode and the stored setting is
        // also on; if either is false, the theme color is used.
        if (nightMode && CacheStore.isNightMode()) {
            Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
            bitmap.eraseColor(ContextCompat.getColor(XsApp.getInstance(), R.color.read_theme_night));
            return bitmap;
        }
        switch (theme) {
            case THEME_WHITE:
                Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
                bitmap.eraseColor(ContextCompat.getColor(XsApp.getInstance(), R.color.read_theme_white));
                return bitmap;
            case THEME_YELLOW:
                Bitmap bitmap1 = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
                bitmap1.eraseColor(ContextCompat.getColor(XsApp.getInstance(), R.color.read_theme_yellow));
                return bitmap1;
            case THEME_GREEN:
                Bitmap bitmap2 = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
                bitmap2.eraseColor(ContextCompat.getColor(XsApp.getInstance(), R.color.read_theme_green));
                return bitmap2;
            case THEME_LEATHER:
                return BitmapFactory.decodeResource(XsApp.getInstance().getResources(), R.drawable.theme_leather_bg);
            case THEME_GRAY:
                Bitmap bitmap3 = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
                bitmap3.eraseColor(ContextCompat.getColor(XsApp.getInstance(), R.color.read_theme_gray));
                return bitmap3;
            case THEME_CUSTOM:
                Bitmap bitmap4 = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
                bitmap4.eraseColor(ReadSettings.getInstance().getCustomThemeColor());
                return bitmap4;
            default:
                // An id outside 0 to 5 gets a 10×10 bitmap that is never filled with a color.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
        }
    }

    /**
     * Sets the view background. A null view or an id outside 0 to 5 leaves the view unchanged.
     * Custom goes through setBackgroundColor, because its value is a color rather than a resource
     * id; every other theme uses the resource from getThemeDrawableRes.
     */
    public static void applyThemeBackground(View view, int theme, boolean nightMode) {
        if (view == null) {
            return;
        }
        if (!isValidTheme(theme)) {
            return;
        }
        if (nightMode && CacheStore.isNightMode()) {
            view.setBackgroundResource(R.color.read_theme_night);
            return;
        }
        if (theme == THEME_CUSTOM) {
            view.setBackgroundColor(ReadSettings.getInstance().getCustomThemeColor());
        } else {
            view.setBackgroundResource(getThemeDrawableRes(theme));
        }
    }

    /**
     * Same checks as applyThemeBackground, but for an ImageView. Preset themes get a bitmap from
     * createThemeBitmap, so leather shows the decoded image and the color themes show a 10×10
     * filled bitmap.
     */
    public static void applyThemeImage(ImageView imageView, int theme, boolean nightMode) {
        if (imageView == null) {
            return;
        }
        if (!isValidTheme(theme)) {
            return;
        }
        if (nightMode && CacheStore.isNightMode()) {
            imageView.setImageResource(R.color.read_theme_night);
            return;
        }
        if (theme == THEME_CUSTOM) {
            // the custom theme is a color value, not a resource id
            imageView.setImageDrawable(new ColorDrawable(ReadSettings.getInstance().getCustomThemeColor()));
        } else {
            // The night case has already returned above, so createThemeBitmap's own night check is
            // false here and the theme switch decides the bitmap.
            imageView.setImageBitmap(createThemeBitmap(theme, nightMode));
        }
    }

    /**
     * Returns a color resource, or the leather drawable for leather. Custom and unknown ids fall
     * to the default leather drawable, so custom must be handled before this is called, as
     * applyThemeBackground does.
     */
    private static int getThemeDrawableRes(int theme) {
        switch (theme) {
            case THEME_WHITE:
                return R.color.read_theme_white;
            case THEME_YELLOW:
                return R.color.read_theme_yellow;
            case THEME_GREEN:
                return R.color.read_theme_green;
            case THEME_LEATHER:
                return R.drawable.theme_leather_bg;
            case THEME_GRAY:
                return R.color.read_theme_gray;
            default:
                return R.drawable.theme_leather_bg;
        }
    }

    /**
     * True exactly for the six ids 0 to 5.
     */
    public static boolean isValidTheme(int theme) {
        return theme == THEME_WHITE || theme == THEME_YELLOW || theme == THEME_GREEN || theme == THEME_LEATHER
                || theme == THEME_GRAY || theme == THEME_CUSTOM;
    }
}
