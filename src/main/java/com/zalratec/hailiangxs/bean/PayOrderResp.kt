/*
 * Not a BaseBean. result is a nullable list of PayOrderBean, whose two strings default to null and
 * whose amount and gift_amount default to 0. No setter is declared for any field.
 */
package com.zalratec.hailiangxs.bean

/**
 * Read only through getters.
 */
class PayOrderResp {
    private var result: List<PayOrderBean>? = null

    fun getResult() = result

    class PayOrderBean {
        private var product_name: String? = null
        private var create_time: String? = null
        private var amount = 0
        private var gift_amount = 0

        fun getProduct_name() = product_name

        fun getCreate_time() = create_time

        fun getAmount() = amount

        fun getGift_amount() = gift_amount
    }
}
