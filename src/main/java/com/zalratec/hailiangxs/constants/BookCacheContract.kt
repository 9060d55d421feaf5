/*
 * Returns the table and column names of the offline-cache table as fixed strings, and
 * DatabaseManager builds that table from them. Each getter has a nullable type but always returns
 * a literal.
 */
package com.zalratec.hailiangxs.constants

/**
 * Table and column names of the offline-cache records.
 */
object BookCacheContract {
    fun getTableName(): String? = "book_cache"
    fun getBookId(): String? = "book_id"
    fun getHasNew(): String? = "has_new"
    fun getBookIsAction(): String? = "book_is_action"
    fun getAuthorName(): String? = "author_name"
    fun getCategoryName(): String? = "category_name"
    fun getBookCover(): String? = "book_cover"
    fun getBookName(): String? = "book_name"
    fun getLastIndex(): String? = "last_index"
}
