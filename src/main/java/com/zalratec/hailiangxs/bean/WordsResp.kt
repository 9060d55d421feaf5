/*
 * Not a BaseBean; result lists words, each with a name, a book_id and an author name.
 */
package com.zalratec.hailiangxs.bean

class WordsResp {
    var result: List<WordBean>? = null

    class WordBean {
        var name: String? = null
        var book_id = 0
        var author_name: String? = null
    }
}
