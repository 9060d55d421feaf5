/*
 * Tracks the reader's chosen font and turns font names into Typeface objects. The chosen name is
 * read and written through CacheStore's read-font setting. fontDataList offers a fixed set of
 * names with display names and, for downloadable fonts, a remote file source. isFontAvailable
 * tells whether a name can be used now, and loadTypeface builds or reuses its Typeface. Typefaces
 * are held in per-font fields shared by all callers, so a Typeface that was created is reused on
 * later calls.
 */
package com.zalratec.hailiangxs.cache

import android.graphics.Typeface
import android.text.TextUtils
import com.zalratec.hailiangxs.bean.FontData
import com.zalratec.hailiangxs.utils.FileUtils

object FontManager {

    val currentFontName: String
        get() {
            val fontName = CacheStore.getReadFont()
            // TextUtils.isEmpty covers both null and an empty value, so an unset or cleared
            // setting resolves to systemFontName.
            return if (TextUtils.isEmpty(fontName)) {
                systemFontName
            } else fontName
        }

    /**
     * The list is built anew on every access, which is why it can use the name constants declared
     * below it. The first two entries pass no third argument because they need no file; the rest
     * pass the remote source of their font file.
     */
    val fontDataList: List<FontData>
        get() = arrayOf(FontData(getFontDisplayName(systemFontName), systemFontName),
                FontData(getFontDisplayName(siyuanHeitiName), siyuanHeitiName),
                FontData(getFontDisplayName(miaowuName), miaowuName, "http://cdn.example/fonts/fzmiaowuti.ttf"),
                FontData(getFontDisplayName(xinkaiName), xinkaiName, "http://cdn.example/fonts/fzxinkaiti.ttf"),
                FontData(getFontDisplayName(xinsongName), xinsongName, "http://cdn.example/fonts/fzxinshusong.ttf"),
                FontData(getFontDisplayName(yapiName), yapiName, "http://cdn.example/fonts/yapiti.ttf"),
                FontData(getFontDisplayName(zhunyuanName), zhunyuanName, "http://cdn.example/fonts/fzzhunyuanti.ttf"),
                FontData(getFontDisplayName(huakangshaonvName), huakangshaonvName, "http://cdn.example/fonts/huakangshaonv.ttc"),
                FontData(getFontDisplayName(wenquanyiName), wenquanyiName, "http://cdn.example/fonts/wqywmh.ttf")
        ).toList()

    /**
     * These names are the stored setting values and the keys matched in every when below, so
     * renaming one changes what saved settings resolve to.
     */
    val systemFontName = "XITONG"
    val siyuanHeitiName = "SIYUAN_HEITI"
    val xinkaiName = "FANGZHENG_XINKAI"
    val xinsongName = "FANGZHENG_XINSONG"
    val zhunyuanName = "FANGZHENG_ZHUNYUAN"
    val yapiName = "YAPI"
    val miaowuName = "MIAOWU"
    val wenquanyiName = "WENQUANYI"
    val huakangshaonvName = "HUAKANGSHAONV"

    /**
     * Each field is null until loadTypeface first creates the matching font, and nothing in this
     * object resets them.
     */
    var siyuanTypeface: Typeface? = null
    var xinkaiTypeface: Typeface? = null
    var xinsongTypeface: Typeface? = null
    var zhunyuanTypeface: Typeface? = null
    var yapiTypeface: Typeface? = null
    var miaowuTypeface: Typeface? = null
    var wenquanyiTypeface: Typeface? = null
    var huakangshaonvTypeface: Typeface? = null

    /**
     * Unknown names fall back to the system font's display name, so a stale stored name still gets
     * a label.
     */
    fun getFontDisplayName(fontName: String): String {
        return when (fontName) {
            systemFontName -> "系统字体"
            siyuanHeitiName -> "思源黑体"
            xinkaiName -> "方正新楷"
            xinsongName -> "方正新宋"
            zhunyuanName -> "方正准圆体"
            yapiName -> "雅痞体"
            miaowuName -> "方正喵呜体"
            wenquanyiName -> "文泉驿微米黑"
            huakangshaonvName -> "华康少女"
            else -> "系统字体"
        }
    }

    fun isFontAvailable(fontName: String): Boolean {
        // These two need no file: the system font is Typeface.DEFAULT, and the second is derived
        // from the platform sans-serif family. Every other name counts as available only once
        // FileUtils.getFontFile returns a file that exists.
        if (fontName == systemFontName || fontName == siyuanHeitiName) {
            return true
        } else {
            val file = FileUtils.getFontFile(fontName)
            return file != null && file.exists()
        }
    }

    fun isCurrentFont(fontName: String): Boolean {
        // This compares against currentFontName, so when nothing is saved,
        // isCurrentFont(systemFontName) is true.
        return currentFontName == fontName
    }

    // Downloaded fonts are loaded from their file once and cached; failures fall back to the default typeface.
    fun loadTypeface(fontName: String, callback: (Typeface) -> Unit) {
        var result: Typeface? = null
        try {
            // A name that matches no branch leaves result null.
            when (fontName) {
                systemFontName -> result = Typeface.DEFAULT
                siyuanHeitiName -> {
                    if (siyuanTypeface == null) {
                        siyuanTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                    }
                    result = siyuanTypeface

                }
                xinkaiName -> {
                    if (xinkaiTypeface == null) {
                        val file = FileUtils.getFontFile(fontName)
                        // If the file is absent, the field stays null, so the callback is skipped
                        // and a later call checks again.
                        if (file != null && file.exists()) {
                            xinkaiTypeface = Typeface.createFromFile(file)
                        }
                    }
                    result = xinkaiTypeface

                }
                xinsongName -> {
                    if (xinsongTypeface == null) {
                        val file = FileUtils.getFontFile(fontName)
                        if (file != null && file.exists()) {
                            xinsongTypeface = Typeface.createFromFile(file)
                        }
                    }
                    result = xinsongTypeface

                }
                zhunyuanName -> {
                    if (zhunyuanTypeface == null) {
                        val file = FileUtils.getFontFile(fontName)
                        if (file != null && file.exists()) {
                            zhunyuanTypeface = Typeface.createFromFile(file)
                        }
                    }
                    result = zhunyuanTypeface
                }
                yapiName -> {
                    if (yapiTypeface == null) {
                        val file = FileUtils.getFontFile(fontName)
                        if (file != null && file.exists()) {
                            yapiTypeface = Typeface.createFromFile(file)
                        }
                    }
                    result = yapiTypeface
                }
                miaowuName -> {
                    if (miaowuTypeface == null) {
                        val file = FileUtils.getFontFile(fontName)
                        if (file != null && file.exists()) {
                            miaowuTypeface = Typeface.createFromFile(file)
                        }
                    }
                    result = miaowuTypeface
                }
                wenquanyiName -> {
                    if (wenquanyiTypeface == null) {
                        val file = FileUtils.getFontFile(fontName)
                        if (file != null && file.exists()) {
                            wenquanyiTypeface = Typeface.createFromFile(file)
                        }
                    }
                    result = wenquanyiTypeface
                }
                huakangshaonvName -> {
                    if (huakangshaonvTypeface == null) {
                        val file = FileUtils.getFontFile(fontName)
                        if (file != null && file.exists()) {
                            huakangshaonvTypeface = Typeface.createFromFile(file)
                        }
                    }
                    result = huakangshaonvTypeface
                }
            }
        } catch (e: Exception) {
            // Any exception while creating a typeface, for example from an unreadable file, gives
            // Typeface.DEFAULT for this call only, and the cache field stays null.
            result = Typeface.DEFAULT
        }

        // The callback runs synchronously on the caller's thread, and not at all when no typeface
        // was produced.
        if (result != null) {
            callback(result)
        }
    }

    fun saveCurrentFont(fontName: String) {
        // This only stores the name; the typeface still has to be loaded through loadTypeface.
        CacheStore.setReadFont(fontName)
    }

}
