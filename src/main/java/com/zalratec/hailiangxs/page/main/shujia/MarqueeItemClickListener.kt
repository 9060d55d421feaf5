/*
 * Opens the book behind a tapped marquee line through the ShujiaView held by the
 * MarqueeResultCallback.
 */
package com.zalratec.hailiangxs.page.main.shujia

import android.widget.TextView
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.commonViews.MarqueeView

class MarqueeItemClickListener(private val books: List<Books.Book>, private val callback: MarqueeResultCallback):
        MarqueeView.MarqueeClickListener {
    override fun onItemClick(position: Int, textView: TextView?) {
        // The position indexes books, so books must line up with the marquee's text lines.
        callback.view.openBook(books[position].book_id)
    }
}
