/*
 * Not a BaseBean. The Ints default to 0 and expire_time to 0L. module_name starts empty, while the
 * other strings and the block start null.
 */
package com.zalratec.hailiangxs.bean

/**
 * One module of the book city page.
 */
class ShuChengResult {
    var type = 0
    var num_type: Int? = null
    var module_name = ""
    var statistics_id: String? = null
    var right_type = 0
    var right_title: String? = null
    var block: Block? = null

    class Block {
        var type_id = 0
        var book_list: List<Books.Book>? = null
        var expire_time = 0L
        var content: String? = null
    }
}
