/*
 * Not a BaseBean. result nests the invite info, a list of description lines and the share info,
 * each null until filled. InviteInfo's two counts default to 0, and every string in the nested
 * classes defaults to null.
 */
package com.zalratec.hailiangxs.bean

class MyInciteResp {
    var result: InciteResult? = null

    class InciteResult {
        var invite_info: InviteInfo? = null
        var invite_describe: List<InviteDescribe>? = null
        var share_info: ShareInfo? = null
    }

    class InviteInfo {
        var invite_code: String? = null
        var invite_people_num = 0
        var invite_vip_num = 0
        var share_url: String? = null
        var qrcode_url: String? = null
        var playbill_url: String? = null
    }

    class InviteDescribe {
        var describe: String? = null
    }

    class ShareInfo {
        var title: String? = null
        var describe: String? = null
        var url: String? = null
    }
}
