/*
 * Wraps an optional StaticConfigBean result whose is_open_ad integer defaults to 0.
 */
package com.zalratec.hailiangxs.bean

class StaticConfigResp {
    var result: StaticConfigBean? = null

    class StaticConfigBean {
        var is_open_ad = 0

    }
}
