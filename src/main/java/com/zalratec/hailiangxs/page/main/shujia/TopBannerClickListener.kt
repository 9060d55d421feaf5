/*
 * On tap, opens the banner's book through the ShujiaView held by the given TopBannerCallback.
 */
package com.zalratec.hailiangxs.page.main.shujia

import android.view.View
import com.zalratec.hailiangxs.bean.Books

class TopBannerClickListener(private val book: Books.Book,private val callback: TopBannerCallback):View.OnClickListener {
    override fun onClick(view: View?) {
        callback.view.openBook(book.book_id)
    }
}
