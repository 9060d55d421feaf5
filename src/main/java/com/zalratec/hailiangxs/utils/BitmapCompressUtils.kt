package com.zalratec.hailiangxs.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

/**
 * Share thumbnails: a bitmap halved until its JPEG fits a size in KB.
 */
object BitmapCompressUtils {
    /** [bitmap], or the [placeholderRes] art when it is null, made small enough for [size] KB. */
    fun compressBitmapToSize(context: Context?, bitmap: Bitmap?, size: Float, placeholderRes: Int): Bitmap {
        // context is needed only when bitmap is null.
        var bmp = bitmap ?: BitmapFactory.decodeResource(context!!.resources, placeholderRes)
        // Both sides halve each round until the JPEG fits the size in KB. The loop stops once
        // either side is 1 px. Example: an 800×600 bitmap becomes 400×300, then 200×150.
        while (jpegSize(bmp) > size * 1024 && bmp.width > 1 && bmp.height > 1) {
            bmp = Bitmap.createScaledBitmap(bmp, bmp.width / 2, bmp.height / 2, true)
        }
        return bmp
    }

    /** A thumbnail within 32 KB. */
    fun compressBitmap(bitmap: Bitmap?): Bitmap = compressBitmapToSize(null, bitmap, 32f, 0)

    private fun jpegSize(bmp: Bitmap): Int =
        ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }.size()
}
