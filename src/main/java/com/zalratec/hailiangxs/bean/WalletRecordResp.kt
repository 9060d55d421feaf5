/*
 * Not a BaseBean. result holds a nullable total_page and a list of records, each with a title, a
 * k_coin count and created_at.
 */
package com.zalratec.hailiangxs.bean

class WalletRecordResp {
    var result: RecordResult? = null

    class RecordResult {
        var total_page: Int? = null
        var list: List<RecordList>? = null

        class RecordList {
            var title: String? = null
            var k_coin = 0
            var created_at: String? = null
        }
    }
}
