/*
 * A banner answer: BaseBean's code and message, plus a nullable list of BannerBean entries.
 */
package com.zalratec.hailiangxs.bean

class BannerResp : BaseBean() {
    var result: List<BannerBean>? = null
}
