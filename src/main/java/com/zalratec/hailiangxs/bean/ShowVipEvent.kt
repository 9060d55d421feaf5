/*
 * Takes a book, a chapter and a show flag as plain parameters, so none of them is stored.
 */
package com.zalratec.hailiangxs.bean

class ShowVipEvent(book: Books.Book, chapter_name: BookChapterBean, show: Boolean)
