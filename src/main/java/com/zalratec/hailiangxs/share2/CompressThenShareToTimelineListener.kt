package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

class CompressThenShareToTimelineListener(private val shareCoroutine: ShareCoroutine): ImagePathBitmapCallback {
    /**
     * Uses the same 30f compression as sharing before the bitmap and share data are shared as a web
     * page to Moments.
     */
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        // The original image path is unused here; only the compressed bitmap goes on.
        shareCoroutine.shareManager.shareBitmap(shareCoroutine.activity, bitmap,  30f,
            object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    shareCoroutine.shareManager.wxShareService
                        .shareWebPageToTimeline(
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
