package com.zalratec.hailiangxs.page.main.shujia

import com.zalratec.hailiangxs.bean.Books

/**
 * A cell of the shelf grid: one book, one span.
 */
class ShujiaItem(val book: Books.Book) {
    /**
     * Always 1, so each book takes one of the grid's three columns.
     */
    fun spanSize(): Int = 1
}
