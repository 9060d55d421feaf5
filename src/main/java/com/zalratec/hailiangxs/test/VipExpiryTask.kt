/*
 * TimerTask that reads the cached user's VIP time and sets the cached VIP status to 0 once that
 * time has passed.
 */
package com.zalratec.hailiangxs.test

import com.blankj.utilcode.util.LogUtils
import com.zalratec.hailiangxs.cache.CacheStore
import java.util.TimerTask

/**
 *VipExpiryTask
 *
 */

class VipExpiryTask:TimerTask() {
    override fun run() {
        // The check compares this value with the current time in seconds, so the reset comes 1000
        // seconds early; with 5000, it happens once now reaches 4000.
        val vipTime=  CacheStore.getUserInfo().vip_effective_time - 1000
        LogUtils.d(vipTime)

        // 会员到期后重置会员状态
        if (vipTime - System.currentTimeMillis() / 1000 <= 0){
            LogUtils.d("111111")
            // This runs again on every later tick after expiry, as long as the timer keeps
            // running.
            CacheStore.setUserVip(0)
        }
    }
}
