package com.zalratec.hailiangxs.bean

/** The book the reader opens: its id, and the number of chapters free to read (as Books.Book.book_hot_num). */
class BookBean {
    /**
     * Both default to 0 when they are not set.
     */
    var book_id = 0
    var book_hot_num = 0
}
