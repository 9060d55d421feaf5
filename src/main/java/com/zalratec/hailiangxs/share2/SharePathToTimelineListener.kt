package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

/**
 * Shares an image file to Moments by its path, with no compression step.
 */
class SharePathToTimelineListener(private val shareTask: ShareTask): ImagePathBitmapCallback {
    /**
     * The path is shared to Moments directly and the decoded bitmap is ignored.
     */
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        shareTask.shareManager.wxShareService
            .shareImageToTimeline(shareTask.activity,
                imagePath,
                shareTask.listener)
    }
}
