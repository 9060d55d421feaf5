/*
 * Checks that VipExpiryTask leaves the stored VIP flag at 1 while vip_effective_time lies ahead,
 * and resets it to 0 once that time has passed.
 */
package com.zalratec.hailiangxs.test

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.cache.CacheStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VipExpiryTaskTest {

    @Test
    fun vipStaysUntilItsEffectiveTimeAndIsResetAfter() {
        fun vipAfterRun(effectiveTime: Long): Int {
            CacheStore.saveUserInfo(UserInfoResp.UserInfo().apply { vip_effective_time = effectiveTime })
            CacheStore.setUserVip(1)
            VipExpiryTask().run()
            return CacheStore.getUserVip()
        }
        // Seconds, the unit the stored time is compared in: one day ahead keeps 1, and sixty
        // seconds past gives 0.
        val now = System.currentTimeMillis() / 1000
        assertEquals(1, vipAfterRun(now + 86400))
        assertEquals(0, vipAfterRun(now - 60))
    }
}
