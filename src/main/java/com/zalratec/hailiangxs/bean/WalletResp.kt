/*
 * A BaseBean whose result holds k_coin and book_balance, both defaulting to 0.
 */
package com.zalratec.hailiangxs.bean

class WalletResp : BaseBean() {
    var result: WalletBean? = null

    class WalletBean {
        var k_coin = 0
        var book_balance = 0
    }
}
