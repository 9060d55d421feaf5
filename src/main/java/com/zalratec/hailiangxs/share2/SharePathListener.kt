package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

class SharePathListener(private val shareCoroutine: ShareCoroutine): ImagePathBitmapCallback {
    /**
     * The path is shared directly and the decoded bitmap is ignored.
     */
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        shareCoroutine.shareManager.wxShareService
            .shareImageToSession(shareCoroutine.activity,
                imagePath,
                shareCoroutine.listener)
    }
}
