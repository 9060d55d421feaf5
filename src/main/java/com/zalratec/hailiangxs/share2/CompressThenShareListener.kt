/*
 * When an image bitmap is ready, compresses it through the share manager with a size of 30f, then
 * shares the result as a web page to a session using the task's title, description and url.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

class CompressThenShareListener(private val shareTask: ShareTask): ImagePathBitmapCallback {
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        // Only the bitmap is passed on; the image path is not used here.
        shareTask.shareManager.shareBitmap(shareTask.activity, bitmap, 30f,
            object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    shareTask.shareManager.wxShareService
                        .shareWebPageToSession(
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
