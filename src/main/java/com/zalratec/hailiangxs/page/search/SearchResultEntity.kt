package com.zalratec.hailiangxs.page.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.WordsResp

/** A row of the search list: a suggested word (0), a book (1, 3), an ad (2) or the no-hit row (4). */
class SearchResultEntity(private val type: Int,
                         val book: Books.Book? = null,
                         val word: WordsResp.WordBean? = null) : MultiItemEntity {
    /**
     * book and word default to null. The constructor does not check them against the type.
     */
    override fun getItemType(): Int = type
}
