/*
 * A BaseBean whose result nests a block that holds a nullable list of Books.Book.
 */
package com.zalratec.hailiangxs.bean

class RankCategoryBookResp : BaseBean() {
    var result: RankResult? = null

    class RankResult {
        var block: RankBlock? = null
    }

    class RankBlock {
        var book_list: List<Books.Book>? = null
    }
}
