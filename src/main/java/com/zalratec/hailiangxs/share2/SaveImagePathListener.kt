package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

class SaveImagePathListener(private val shareCoroutine: ShareCoroutine): ImagePathBitmapCallback {
    /**
     * The path is saved directly and the decoded bitmap is ignored.
     */
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        shareCoroutine.shareManager.wxShareService
            .shareImageToTimeline(shareCoroutine.activity,
                imagePath,
                shareCoroutine.listener)
    }
}
