package com.zalratec.hailiangxs.share2

import com.alibaba.fastjson.JSONObject

/**
 * What to share: type "link" or "pic", to platform "Wechat" / "WechatMoments" (also the medium keyed by ShareChannel).
 */
class ShareData(var title: String, val description: String, val imageUrl: String, val url: String,
                val extra: JSONObject, val type: String, val platform: String) {
    /**
     * Starts equal to platform and may later be set to a ShareChannel key.
     */
    var medium: String = platform
}
