package com.zalratec.hailiangxs.bean

import java.io.Serializable

class Books {
    /**
     * Starts empty, but an explicit null in the answer leaves it null.
     */
    var rows: List<Book> = ArrayList()

    /**
     * A book; Serializable because it travels in Intents. Java callers read the @JvmField fields.
     */
    open class Book : Serializable {
        @JvmField
        var book_id = 0
        @JvmField
        var book_name = ""
        @JvmField
        var author_name = ""
        @JvmField
        var book_cover = ""
        @JvmField
        var book_brief = ""
        @JvmField
        var category_name = ""
        var category_id = 0
        @JvmField
        var book_is_action = false
        @JvmField
        var pay_type = 0
        @JvmField
        var chapter_count = 0
        var chapter_new_name = ""
        var book_hot_num = 0
        var book_from_id = 0
        var source_id = ""
        var is_recommend = 0
        var read_time = 0L
        var last_uptime = 0L
        var banner_pic = ""
        var content = ""
        var user_book_chapter_list = BuyChapterBean()

        /** One book is one id: the shelf list answers contains() for a book built elsewhere. */
        override fun equals(other: Any?): Boolean = other is Book && other.book_id == book_id

        // Matches equals: equal books share book_id, so HashSet and HashMap lookups agree.
        override fun hashCode(): Int = book_id
    }

    /**
     * Equals any Book with the same book_id, whatever that Book's class.
     */
    class ShuJiaRecommendBook : Book()
}
