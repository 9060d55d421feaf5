package com.zalratec.hailiangxs.page.splash

import android.widget.ImageView
import com.zalratec.hailiangxs.bean.ShiYuAdResp
import com.zalratec.hailiangxs.bean.StaticConfigResp
import com.zalratec.hailiangxs.bean.UpgradeResp
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker

/** Keeps the static config (whether ads are on) for the next start. */
class AdConfigObserver : ResponseObserver<StaticConfigResp>() {
    override fun onSuccess(t: StaticConfigResp) {
        CacheStore.saveStaticConfig(t.result)
    }
}

/** Keeps the upgrade info the server answers. */
class CacheTaskObserver : ResponseObserver<UpgradeResp>() {
    override fun onSuccess(t: UpgradeResp) {
        // A non-success code leaves the cached upgrade info as it was.
        if (ResultChecker.isSuccess(t.code)) CacheStore.saveUpgradeInfo(t.result)
    }
}

/** Keeps the signed-in user's info. */
class UserInfoObserver : ResponseObserver<UserInfoResp>() {
    override fun onSuccess(t: UserInfoResp) {
        // A non-success code leaves the saved user info as it was.
        if (ResultChecker.isSuccess(t.code)) UserSession.saveUserInfo(t.result)
    }
}

/** The image splash ad: its answer carries nothing to show here, so the splash moves on. */
class SplashImageObserver(private val activity: SplashActivity, private val view: ImageView) : ResponseObserver<ShiYuAdResp>() {
    /**
     * Uses onFinish, not onSuccess, so the splash moves on whether the ad request succeeds, fails
     * or errors.
     */
    override fun onFinish(success: Boolean, t: ShiYuAdResp?, e: Throwable?) {
        activity.goToMainOrGuide()
    }
}
