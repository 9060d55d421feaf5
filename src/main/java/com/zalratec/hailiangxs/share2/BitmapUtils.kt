package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalratec.hailiangxs.utils.BitmapCompressUtils

/**
 * Share thumbnails: scaled to at most [side] px on the longer edge, then down to [maxBytes] as JPEG.
 */
object BitmapUtils {
    fun compressObtainBitmap(bitmap: Bitmap, side: Int, maxBytes: Long): Bitmap {
        // Example: a 1000×500 bitmap with side 250 gives scale 0.25 and a 250×125 thumbnail. A
        // scale of 1 or more keeps the bitmap as it is.
        val scale = side.toFloat() / maxOf(bitmap.width, bitmap.height)
        val thumb = if (scale >= 1) bitmap else Bitmap.createScaledBitmap(bitmap,
            maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        // maxBytes becomes KB here: 32768 bytes gives 32f.
        return BitmapCompressUtils.compressBitmapToSize(null, thumb, maxBytes / 1024f, 0)
    }

    fun compressObtainBitmap(path: String, side: Int, maxBytes: Long): Bitmap =
        compressObtainBitmap(BitmapFactory.decodeFile(path), side, maxBytes)
}
