/*
 * Every value is fixed at construction except size, which starts empty and can be reassigned
 * later.
 */
package com.zalratec.hailiangxs.bean.support

class BookCacheRecord(
    val bookId: Int,
    val lastIndex: Int,
    val book_name: String?,
    val author: String?,
    val face_url: String?,
    val intro: String?,
    val cate_name: String?,
    val status: Boolean,
    var size: String = ""
)
