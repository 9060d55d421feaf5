/*
 * Finds the tapped slot through its own list rather than the model argument, and starts
 * WebsiteActivity with an empty title.
 */
package com.zalratec.hailiangxs.page.main.mine

import android.text.TextUtils
import android.view.View
import com.stx.xhb.xbanner.XBanner
import com.zalratec.hailiangxs.bean.AdInfoResp
import com.zalratec.hailiangxs.page.website.WebsiteActivity

/** Opens the tapped banner's link. */
class BannerItemClickListener(private val xbanner: XBanner, private val list: List<AdInfoResp.AdBean>) :
    XBanner.OnItemClickListener {
    override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
        val url = list[position].redirect_url
        // A row with no redirect_url does nothing on tap.
        if (!TextUtils.isEmpty(url)) {
            WebsiteActivity.start(xbanner.context, url, "")
        }
    }
}
