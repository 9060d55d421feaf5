/*
 * A BaseBean whose result carries one total_number count, which defaults to 0.
 */
package com.zalratec.hailiangxs.bean

class UserCouponsResp : BaseBean() {
    var result: CouponsCount? = null

    class CouponsCount {
        var total_number = 0
    }
}
