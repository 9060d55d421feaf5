/*
 * A BaseBean whose nullable result carries one coin count, which defaults to 0.
 */
package com.zalratec.hailiangxs.bean

class ShakeResp : BaseBean() {
    var result: ShakeBean? = null

    class ShakeBean {
        var coin = 0
    }
}
