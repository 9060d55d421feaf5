package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

interface BitmapCallback2
{
    fun onBitmapLoaded(bitmap: Bitmap)
}
