/*
 * Callback contract through which a decoded Bitmap is handed back to its caller.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

interface BitmapLoadedCallback
{
    fun onBitmapLoaded(bitmap: Bitmap)
}
