/*
 * Shows the first book of the response's first block as the bookshelf's top image and makes a tap
 * on it open that book; errors are only logged.
 */
package com.zalratec.hailiangxs.page.main.shujia

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.ShuChengResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.image.ImageLoader

class TopBannerCallback(val view: ShujiaView): ResponseObserver<ShuChengResp>() {
    override fun onSuccess(resp: ShuChengResp?) {
        super.onSuccess(resp)
        if (resp != null && resp.result != null && resp.result.size > 0) {
            val bookList = resp.result[0].block?.book_list
            // A null block, or a null or empty book_list, leaves the top image and its click
            // listener unchanged.
            if (!bookList.isNullOrEmpty()) {
                val book = bookList[0]
                //load banner
                val topIv = view.findViewById<ImageView>(R.id.shujiaTopIv)
                ImageLoader.loadImage(topIv, book.banner_pic)
                topIv.setOnClickListener(TopBannerClickListener(book, this))
            }
        }
    }

    override fun onError(throwable: Throwable?) {
        super.onError(throwable)
        LogUtils.d(throwable)
    }
}
