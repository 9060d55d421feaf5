/*
 * Shares the ready image to a session by its file path through the wx share service, ignoring the
 * bitmap.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap

class SharePathListener(private val shareTask: ShareTask): ImagePathBitmapCallback {
    override fun onImageBitmapReady(imagePath: String, bitmap: Bitmap) {
        shareTask.shareManager.wxShareService
            .shareImageToSession(shareTask.activity,
                imagePath,
                shareTask.listener)
    }
}
