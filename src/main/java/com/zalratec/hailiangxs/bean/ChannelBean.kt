/*
 * One channel: an integer id, a nullable name and a statistics_id that defaults to empty.
 */
package com.zalratec.hailiangxs.bean

class ChannelBean {
    var channel_id = 0
    var channel_name: String? = null
    var statistics_id = ""
}
