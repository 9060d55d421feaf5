package com.zalratec.hailiangxs.bean

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class AdInfoResp {

    /**
     * One ad of a position; banners show it, so it is a banner page's data.
     */
    class AdBean : SimpleBannerInfo() {
        /**
         * When the answer omits them, sdk_id stays 0 and the other fields stay null.
         */
        var sdk_id = 0
        var sdk_type: String? = null
        var book_id: Int? = null
        var redirect_type: String? = null
        var redirect_url: String? = null
        var describe: String? = null
        var pic_url: String? = null
    }
}
