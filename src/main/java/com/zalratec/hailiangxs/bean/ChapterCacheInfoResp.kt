/*
 * The answer from getChapterCacheInfo: BaseBean's code and message, plus a result that groups VIP
 * status, a list of read-time entries, a list of cache options with prices and statuses, and a
 * balance.
 */
package com.zalratec.hailiangxs.bean

class ChapterCacheInfoResp : BaseBean() {
    var result: CacheInfoResult? = null

    class CacheInfoResult {
        var vip_info: VipInfo? = null
        var read_time_info: List<ReadTimeInfo>? = null
        var cache_rel_list: List<CacheRelListInfo>? = null
        /**
         * Nullable, so an answer without user_book_balance leaves it null rather than reading as
         * 0.
         */
        var user_book_balance: Int? = null
    }

    class VipInfo {
        var is_vip = 0
        var vip_expire_time: String? = null
    }

    class ReadTimeInfo {
        var name: String? = null
        var r_time = 0
        var status = 0
    }

    class CacheRelListInfo {
        var type = 0
        var title: String? = null
        var rel_name: String? = null
        var chapter_number = 0
        var price = 0
        var order_price = 0
        var status = 0
    }
}
