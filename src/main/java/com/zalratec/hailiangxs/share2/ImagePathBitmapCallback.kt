/*
 * Listener that receives a ready Bitmap together with the image path it belongs to.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

interface ImagePathBitmapCallback {
    fun onImageBitmapReady(imagePath: String, bitmap: Bitmap)
}
