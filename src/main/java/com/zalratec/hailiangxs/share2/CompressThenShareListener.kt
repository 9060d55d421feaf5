package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

class CompressThenShareListener(private val shareCoroutine: ShareCoroutine): ImagePathBitmapCallback {
    /**
     * Uses a 30f size limit for the thumbnail before it is shared as a web page to Wx.
     */
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        // The original image path is unused here; only the compressed bitmap and the share data go
        // on.
        shareCoroutine.shareManager.shareBitmap(shareCoroutine.activity, bitmap, 30f,
            object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    shareCoroutine.shareManager.wxShareService
                        .shareWebPageToSession(
                            shareCoroutine.shareData.title,
                            shareCoroutine.shareData.description,
                            bitmap,
                            shareCoroutine.shareData.url,
                            shareCoroutine.listener
                        )
                }
            })
    }
}
