/*
 * Singleton XBanner adapter that puts each banner model's banner_pic into the page's bannerIv view
 * through ImageLoader.loadRounded, with 10 as the rounding argument.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import android.view.View
import android.widget.ImageView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.utils.image.ImageLoader
import com.stx.xhb.xbanner.XBanner

object BannerImageLoader : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
        val bannerIv = view.findViewById<ImageView>(R.id.bannerIv)
        // Every banner model must be a Books.Book; a null or any other type makes this cast throw.
        val book = model as Books.Book
        ImageLoader.loadRounded(bannerIv, book.banner_pic, 10)
    }
}
