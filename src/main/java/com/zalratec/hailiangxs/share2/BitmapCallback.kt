/*
 * Single-method listener that receives a Bitmap once it is ready.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap)
}
