package com.zalratec.hailiangxs.page.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.WordsResp

/** A row of a book list: a book (type 1) or a suggested word (type 0). */
class BookItem(private val type: Int) : MultiItemEntity {
    /**
     * Both start null. bindBook and bindWord do not check which field the item type expects.
     */
    var book: Books.Book? = null
    var word: WordsResp.WordBean? = null

    fun bindBook(book: Books.Book) {
        this.book = book
    }

    fun bindWord(word: WordsResp.WordBean) {
        this.word = word
    }

    override fun getItemType(): Int = type
}
