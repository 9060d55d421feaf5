/*
 * The answer from getNewBookCategories: statistics_id and a book list, wrapped in result.
 */
package com.zalratec.hailiangxs.bean

class BookTypeResp {
    var result: TypeResult? = null

    class TypeResult {
        var statistics_id: String? = null
        var book_list: List<Books.Book>? = null
    }
}
