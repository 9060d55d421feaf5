package com.zalratec.hailiangxs.page.search

/** The search screen's hooks, which the category book list shares. */
interface BookListView {
    /**
     * In SearchActivity this is the trimmed input, and null or empty means the input was cleared.
     */
    fun onSearchTextChanged(keyword: String?)

    fun onSearch(keyword: String, searchType: Int)

    fun onReady()
}
