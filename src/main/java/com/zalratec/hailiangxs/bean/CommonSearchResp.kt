/*
 * A search answer: BaseBean's fields, is_hit, hit_books and a nested list of books.
 */
package com.zalratec.hailiangxs.bean

class CommonSearchResp : BaseBean() {
    var result: SearchResult? = null
    var is_hit = 0
    var hit_books: String? = null

    class SearchResult {
        var data: List<Books.Book>? = null
    }
}
