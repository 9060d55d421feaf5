package com.zalratec.hailiangxs;

import java.io.File;

/**
 * The app's folders (each ends with a separator where callers append a name).
 */
public final class AppConstants {
    /**
     * Read once, when the class first loads, so XsApp's instance must exist before any constant is
     * touched.
     */
    private static final String base = XsApp.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    public static final String bookCacheDir = base + "book" + File.separator;
    /**
     * Unlike bookCacheDir and apkDir, this path has no trailing separator.
     */
    public static final String fontDir = base + "font";
    public static final String tempDir = XsApp.getInstance().getCacheDir().getAbsolutePath();
    public static final String apkDir = base + "apk" + File.separator;

    private AppConstants() {
    }
}
