/*
 * Click handler for a bookstore ad that starts WebsiteActivity on the ad's redirect_url, passing
 * an empty string as the third argument.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import android.app.Activity
import android.view.View
import com.zalratec.hailiangxs.bean.AdInfoResp
import com.zalratec.hailiangxs.page.website.WebsiteActivity

/**
 * 书城广告点击，打开广告跳转链接
 */
class AdClickListener(private val ad: AdInfoResp.AdBean, private val shuChengView: ShuChengView) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast throws ClassCastException if shuChengView's context is not an Activity.
        WebsiteActivity.start(shuChengView.context as Activity, ad.redirect_url, "")
    }
}
