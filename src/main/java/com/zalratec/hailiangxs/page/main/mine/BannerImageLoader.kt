/*
 * Binds a banner slot by loading the AdBean's picture into its bannerIv with rounded corners of
 * 10.
 */
package com.zalratec.hailiangxs.page.main.mine

import android.view.View
import android.widget.ImageView
import com.stx.xhb.xbanner.XBanner
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.AdInfoResp
import com.zalratec.hailiangxs.utils.image.ImageLoader

/** Draws a mine page banner (an ad of position sj_6). */
object BannerImageLoader : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
        // Any model that is not an AdBean fails this cast.
        ImageLoader.loadRounded(view.findViewById<ImageView>(R.id.bannerIv), (model as AdInfoResp.AdBean).pic_url, 10)
    }
}
