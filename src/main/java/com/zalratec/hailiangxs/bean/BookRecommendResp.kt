/*
 * An answer wrapping book_rel_list books; unlike most answers, it lacks BaseBean's code.
 */
package com.zalratec.hailiangxs.bean

class BookRecommendResp {
    var result: RecommendResult? = null

    class RecommendResult {
        var book_rel_list: List<Books.Book>? = null
    }
}
