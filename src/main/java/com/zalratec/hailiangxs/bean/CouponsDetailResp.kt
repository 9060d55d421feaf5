/*
 * A coupon detail answer that reuses CouponsListBean as its single nullable result.
 */
package com.zalratec.hailiangxs.bean

class CouponsDetailResp : BaseBean() {
    var result: CouponsListResp.CouponsListBean? = null
}
