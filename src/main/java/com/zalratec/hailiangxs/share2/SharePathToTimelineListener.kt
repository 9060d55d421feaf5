package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

class SharePathToTimelineListener(private val shareCoroutine: ShareCoroutine): ImagePathBitmapCallback {
    /**
     * The path is shared to Moments directly and the decoded bitmap is ignored.
     */
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        shareCoroutine.shareManager.wxShareService
            .shareImageToTimeline(shareCoroutine.activity,
                imagePath,
                shareCoroutine.listener)
    }
}
