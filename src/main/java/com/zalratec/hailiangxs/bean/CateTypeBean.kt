/*
 * One category with a string type_id, a name, a statistics_id and a nullable book list.
 */
package com.zalratec.hailiangxs.bean

class CateTypeBean {
    var type_id: String? = null
    var type_name: String? = null
    var statistics_id: String? = null
    var book_list: List<Books.Book>? = null
}
