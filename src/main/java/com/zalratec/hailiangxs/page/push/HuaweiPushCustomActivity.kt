package com.zalratec.hailiangxs.page.push

import android.app.Activity
import android.os.Bundle
import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import com.zalratec.hailiangxs.page.splash.SplashActivity
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import com.zalratec.hailiangxs.utils.ScrollListenerUtils

/**
 * Opens a tapped push from its `xiaomi://com.zalratec.hailiangxs/notification?...` uri: jump_id "3" is a book
 * (id is its book id), a jump_url a web page; anything else starts the app.
 */
class HuaweiPushCustomActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val jumpUrl = uri?.getQueryParameter("jump_url")
        when {
            // jump_id is checked first, so a book push opens the book even when it also has a
            // jump_url. For jump_id "3", id must be present and numeric.
            uri?.getQueryParameter("jump_id") == "3" ->
                BookDetailActivity.start(this, uri.getQueryParameter("id")!!.toInt(), ScrollListenerUtils.PUSH_CLICK)
            !jumpUrl.isNullOrEmpty() -> WebsiteActivity.start(this, jumpUrl, uri.getQueryParameter("title"))
            else -> SplashActivity.start(this, null)
        }
        // This screen shows nothing of its own. It only forwards the tap and closes.
        finish()
    }
}
