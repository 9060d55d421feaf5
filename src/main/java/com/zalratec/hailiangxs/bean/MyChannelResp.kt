/*
 * Not a BaseBean; result holds two mutable ChannelBean lists, both null until set.
 */
package com.zalratec.hailiangxs.bean

class MyChannelResp {
    var result: ChannelResult? = null

    class ChannelResult {
        var my_channel: MutableList<ChannelBean>? = null
        var default_channel: MutableList<ChannelBean>? = null
    }
}
