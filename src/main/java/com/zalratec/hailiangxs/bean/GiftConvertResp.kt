/*
 * A BaseBean whose nullable result carries one coin count, which defaults to 0.
 */
package com.zalratec.hailiangxs.bean

class GiftConvertResp : BaseBean() {
    var result: GiftResult? = null

    class GiftResult {
        var coin = 0
    }
}
