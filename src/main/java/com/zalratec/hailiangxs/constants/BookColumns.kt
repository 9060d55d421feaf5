/*
 * Holds the bookshelf table name and the column name strings as constants, so code that builds or
 * reads that table shares one spelling for each name.
 */
package com.zalratec.hailiangxs.constants

object BookColumns {
    // 书架表名
    val NAME = "TABLE_SHUJIA"

    val BOOK_ID = "book_id"

    val BOOK_NAME = "book_name"

    val AUTHOR = "author_name"

    val FACE_URL = "book_cover"

    val INTRO = "book_brief"

    val CATE_NAME = "category_name"

    val BOOK_IS_ACTION = "book_is_action"

    val LAST_NAME = "last_name"

    val LAST_INDEX = "last_index"

    val LAST_UPTIME = "last_uptime"

    val RECENT_READING_TIME = "recent_reading_time"

    val HAS_NEW = "has_new"

    val STATE = "state"
}
