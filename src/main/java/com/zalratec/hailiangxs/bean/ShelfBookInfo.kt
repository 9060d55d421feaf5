package com.zalratec.hailiangxs.bean

/**
 * Body of a shelf submit: data holds the device id and the books.
 */
class ShelfBookInfo {
    var data = Book()

    class Book {
        var dev_id: String? = null
        // book starts as an empty list, never null, so an unset body holds no books.
        var book: List<BookInfo> = ArrayList()

        class BookInfo {
            var book_id = 0
            var read_time = 0L
        }
    }
}
