package com.zalratec.hailiangxs.bean

import cn.jiguang.share.android.api.ShareParams

/**
 * Posted when a share sheet row asks for an image share on a platform.
 */
class ShareEvent(val platName: String, val params: ShareParams)
