/*
 * A BaseBean whose nullable result is a list of Books.Book.
 */
package com.zalratec.hailiangxs.bean

class MultiBooksResp : BaseBean() {
    var result: List<Books.Book>? = null
}
