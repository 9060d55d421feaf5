package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

/**
 * Shares a web page to Moments, with the compressed image as its thumbnail.
 */
class CompressThenShareToTimelineListener(private val shareTask: ShareTask): ImagePathBitmapCallback {
    /**
     * Uses the same 30f compression as sharing before the bitmap and share data are shared as a web
     * page to Moments.
     */
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        // The original image path is unused here; only the compressed bitmap goes on.
        shareTask.shareManager.shareBitmap(shareTask.activity, bitmap,  30f,
            object : BitmapCallback {
                // This bitmap is the compressed one; it shadows the outer parameter.
                override fun onBitmapReady(bitmap: Bitmap) {
                    shareTask.shareManager.wxShareService
                        .shareWebPageToTimeline(
                            shareTask.shareData.title,
                            shareTask.shareData.description,
                            bitmap,
                            shareTask.shareData.url,
                            shareTask.listener
                        )
                }
            })
    }
}
