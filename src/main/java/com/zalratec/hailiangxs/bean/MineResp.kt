/*
 * A BaseBean whose nullable result groups a read time, coin and balance counts, invite figures and
 * VIP fields. The plain Int counts default to 0, and every nullable field starts null.
 */
package com.zalratec.hailiangxs.bean

class MineResp : BaseBean() {
    var result: MineResult? = null

    class MineResult {
        var read_time: String? = null
        var k_coin = 0
        var book_balance = 0
        var invite_desc: String? = null
        var invite_max_number = 0
        var user_invite_number = 0
        var new_user_cashout: Int? = null
        var is_vip: Int? = null
        var vip_effective_time: Long? = null
    }
}
