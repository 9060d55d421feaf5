/*
 * The answer from consumeOrders: a nullable list of entries, each with a book name, chapter name,
 * creation time and integer price.
 */
package com.zalratec.hailiangxs.bean

class ConsumeOrderResp {
    var result: List<ConsumeOrderBean>? = null

    class ConsumeOrderBean {
        var book_name: String? = null
        var chapter_name: String? = null
        var create_time: String? = null
        var price = 0
    }
}
