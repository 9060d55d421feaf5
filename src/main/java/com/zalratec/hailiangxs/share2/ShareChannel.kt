package com.zalratec.hailiangxs.share2

/**
 * Share channel keys, as the share links' from / first_share_to parameters name them.
 */
object ShareChannel {
    /**
     * The values are what the links carry, such as "singlemessage" for a WeChat chat. They are not
     * the method names.
     */
    fun wechat() = "singlemessage"
    fun wechatMoments() = "timeline"
    fun qq() = "qq"
    fun qzone() = "qzone"
    fun weibo() = "weibo"
    fun wxwork() = "qiyeweixin"
    fun copy() = "copy"
    fun dingding() = "dingding"
    fun transmit() = "transmit"
    fun wechatMina() = "wechatmina"
    fun other() = "other"
}
