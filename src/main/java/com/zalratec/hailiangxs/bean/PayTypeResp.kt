/*
 * A BaseBean with a mutable list of pay types, each made of two nullable strings.
 */
package com.zalratec.hailiangxs.bean

class PayTypeResp : BaseBean() {
    var result: MutableList<PayTypeBean>? = null

    class PayTypeBean {
        var pay_type: String? = null
        var name: String? = null
    }
}
