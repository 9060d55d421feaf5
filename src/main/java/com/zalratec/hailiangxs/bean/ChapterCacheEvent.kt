/*
 * An event holding a book id as a string, plus an isFinish flag.
 */
package com.zalratec.hailiangxs.bean

class ChapterCacheEvent(val bookId: String, val isFinish: Boolean)
