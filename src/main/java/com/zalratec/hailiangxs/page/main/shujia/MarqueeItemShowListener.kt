/*
 * Logs one marquee impression per book id the first time its line is shown, and records the logged
 * ids in the shownIds list it is given.
 */
package com.zalratec.hailiangxs.page.main.shujia

import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.commonViews.MarqueeView
import com.zalratec.hailiangxs.utils.ScrollListenerUtils
import com.zalratec.hailiangxs.utils.StatsReporter

class MarqueeItemShowListener(private val shownIds: ArrayList<Int>, private val books: List<Books.Book>):
        MarqueeView.MarqueeShowListener {
    override fun onItemShow(position: Int) {
        // The check is by book id, not position, so a book that appears twice is logged only once.
        if (shownIds.contains(books[position].book_id)) {
            return
        }
        StatsReporter.reportLog(3, ScrollListenerUtils.BOOK_MARQUEE, "${books[position].book_id}")
        shownIds.add(books[position].book_id)
    }
}
