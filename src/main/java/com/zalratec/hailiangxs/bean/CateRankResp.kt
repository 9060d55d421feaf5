/*
 * Category entries with an integer type_id, a name and a statistics_id that defaults to empty.
 */
package com.zalratec.hailiangxs.bean

class CateRankResp {
    var result: List<CateRankBean>? = null

    class CateRankBean {
        var type_id = 0
        var type_name: String? = null
        var statistics_id = ""
    }
}
