/*
 * A coupon list answer whose rows feed a multi-type list adapter, with each row's status used as
 * its view type.
 */
package com.zalratec.hailiangxs.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CouponsListResp {
    var result: MutableList<CouponsListBean>? = null

    /**
     * The item type of a coupon row is its status: UNUSED, USED or EXPIRED.
     */
    class CouponsListBean : MultiItemEntity {
        var id = 0
        /**
         * Gson can use the no-argument constructor here, so a row that omits status keeps UNUSED
         * (1).
         */
        var status = UNUSED
        var title: String? = null
        /**
         * price is a Double while using_price is an Int, so compare them only after widening
         * using_price.
         */
        var price = 0.0
        var using_price = 0
        var tag: String? = null
        var no_available: String? = null
        var detail: String? = null
        var expire_desc: String? = null
        var start_time = 0L
        var end_time = 0L

        override fun getItemType() = status

        companion object {
            const val UNUSED = 1
            const val USED = 2
            const val EXPIRED = 3
        }
    }
}
