/*
 * Shows the pushed picture. Confirm closes the dialog and, when url is neither null nor empty,
 * opens it in WebsiteActivity with an empty second argument. Cancel only closes. jumpType and id
 * are public properties this dialog never reads.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import com.zalratec.hailiangxs.utils.image.ImageLoader

/** A pushed picture; confirming opens its link (a web page) when it has one. */
class PushJumpDialog(
    private val activity: Activity,
    private val pic: String?,
    private val url: String?,
    val jumpType: String?,
    val id: String
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_push_jump)
        ImageLoader.loadImage(findViewById<ImageView>(R.id.ivPic), pic)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
            // TextUtils.isEmpty treats null and "" alike, so without a link confirm is just a
            // close.
            if (!TextUtils.isEmpty(url)) WebsiteActivity.start(activity, url, "")
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
