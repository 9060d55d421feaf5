/*
 * Not a BaseBean; result is a nullable list of Books.Book.
 */
package com.zalratec.hailiangxs.bean

class VipFreeResp {
    var result: List<Books.Book>? = null
}
