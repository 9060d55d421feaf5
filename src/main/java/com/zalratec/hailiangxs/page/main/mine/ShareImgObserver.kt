package com.zalratec.hailiangxs.page.main.mine

import com.zalratec.hailiangxs.bean.BannerResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker

/** Keeps the picture of the share banner (type 2) as the share image. */
class ShareImgObserver : ResponseObserver<BannerResp>() {
    override fun onSuccess(resp: BannerResp) {
        // Only the first banner is used. A failed code or an empty result keeps the share image
        // stored before.
        val banner = resp.result?.firstOrNull()
        if (ResultChecker.isSuccess(resp.code) && banner != null) {
            CacheStore.setShareImg(banner.pic_url)
        }
    }
}
