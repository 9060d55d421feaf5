/*
 * Keeps the signed-in user's session in CacheStore. saveLoginBean stores the login bean and its
 * token. saveUserInfo, directly or after fetchUserInfo, stores the profile, id, name and VIP flag.
 * A device-derived alias is built once and then reused from the cache. Readers fall back to
 * defaults when nothing is stored, and isLoggedIn depends only on the token being non-empty.
 * logout resets the name, id and profile, posts a logged-out event, resets two SPUtils flags and
 * clears the database.
 */
package com.zalratec.hailiangxs.cache

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.constants.DatabaseManager
import com.zalratec.hailiangxs.observer.ResponseObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import com.zalratec.hailiangxs.utils.ResultChecker

object UserSession {

    @SuppressLint("MissingPermission")
    private fun buildDeviceId(): String {
        // The ID starts with "a_" and then takes a tag plus the value of the first non-empty
        // source: IMEI, SIM serial, ANDROID_ID, Wi-Fi MAC, then a random UUID. For example, an
        // Android ID gives "a_aId" followed by that ID.
        val deviceId = StringBuilder()
        deviceId.append("a_")
        try {
            val telephonyManager = XsApp.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // 值为空，则说明用户没有给予READ_PHONE_STATE许可或者手机硬件不支持

            try {
                // Devices on API 26 and above use imei; older ones use the deviceId getter.
                val imeiVal =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephonyManager.imei else telephonyManager.deviceId


                if (!TextUtils.isEmpty(imeiVal)) {
                    deviceId.append("imei")
                    deviceId.append(imeiVal)
                    return deviceId.toString()
                }
            } catch (ignore: Exception) {

            }

            try {
                val sn = telephonyManager.simSerialNumber

                if (!TextUtils.isEmpty(sn)) {
                    deviceId.append("sn")
                    deviceId.append(sn)
                    return deviceId.toString()
                }
            } catch (ignore: Exception) {

            }

            val androidId =
                Settings.Secure.getString(XsApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)

            if (!TextUtils.isEmpty(androidId)) {
                deviceId.append("aId")
                deviceId.append(androidId)
                return deviceId.toString()
            }

            val wifiMgr = XsApp.getInstance().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMgr.connectionInfo
            val wifiMac = wifiInfo.macAddress
            if (!TextUtils.isEmpty(wifiMac)) {
                deviceId.append("mac")
                deviceId.append(wifiMac)
                return deviceId.toString()
            }

            val uuid = generateUuid()

            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("_id")
                deviceId.append(uuid)
                return deviceId.toString()
            }
        } catch (e: Exception) {
            // Any failure outside the inner try blocks appends a UUID to the prefix built so far,
            // so the result may read "a__id" followed by the UUID.
            e.printStackTrace()
            deviceId.append("_id")
            deviceId.append(generateUuid())
        }
        // Only the exception path and the path where every source is empty reach this point. The
        // early returns above hand back their value with any '-' or ':' still in it.
        return deviceId.toString().replace("-", "").replace(":", "")
    }

    private fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    fun getLoginBean(): LoginBean {
        return CacheStore.getLoginInfo()
    }

    @JvmStatic
    fun getUserId(): Long {
        // -100 means no stored ID; after logout the stored ID is 0, so that is returned instead.
        return CacheStore.getUserId() ?: -100
    }

    fun getOrCreateUserAlias(): String {
        val cached = CacheStore.getUserAlias()
        // An empty alias is built from the device. A cached alias is only stripped of '-'
        // characters, so "a_id12-34" becomes "a_id1234". The value is re-read from the store
        // either way.
        if (TextUtils.isEmpty(cached)) {
            CacheStore.setUserAlias(buildDeviceId())
        } else if (cached?.contains("-") == true) {
            CacheStore.setUserAlias(cached.replace("-", ""))
        }
        return CacheStore.getUserAlias()
    }

    fun getUserInfo(): UserInfoResp.UserInfo {
        return CacheStore.getUserInfo()
    }

    fun getToken(): String {
        return CacheStore.getUserToken() ?: ""
    }

    /**
     * Unlike getOrCreateUserAlias, an existing alias is left as is, dashes included.
     */
    fun initUserAlias() {
        val alias = CacheStore.getUserAlias()
        if (!TextUtils.isEmpty(alias)) return
        CacheStore.setUserAlias(buildDeviceId())
    }

    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(getToken())

    fun isDeviceLogin(): Boolean {
        // Missing login info maps to -1, so only an explicit is_device() of 0 counts as a device
        // login.
        return (CacheStore.getLoginInfo()?.is_device() ?: -1) == 0
    }

    /** The prefix of per-user keys. */
    fun getUserKey(): String = getUserId().toString()

    fun isVip(): Boolean {
        return CacheStore.getUserVip() == 1
    }

    fun logout() {
        CacheStore.setUserName("")
        CacheStore.setUserId(0L)
        CacheStore.saveUserInfo(UserInfoResp.UserInfo())
        EventPoster.postLoginInOrOut(false)
        SPUtils.getInstance().put("isListenBook", false)
        // The key carries today's date as yyyy-MM-dd, so only today's share flag is reset.
        SPUtils.getInstance().put("dailyShareBook" + SimpleDateFormat("yyyy-MM-dd").format(Date()), false)
        DatabaseManager.INSTANCE.clear()
    }

    fun saveUserInfo(data: UserInfoResp.UserInfo?) {
        // A null profile leaves the stored info untouched, while name and id are still written
        // with null and VIP with 0.
        if (data != null) {
            CacheStore.saveUserInfo(data)
        }
        CacheStore.setUserName(data?.nickname)
        CacheStore.setUserId(data?.uid)
        CacheStore.setUserVip(data?.is_vip() ?: 0)
    }

    /** Fetches the signed-in user's info and keeps it. */
    fun fetchUserInfo() {
        BookApiClient.mainInstance.getUserInfo().subscribe(object : ResponseObserver<UserInfoResp>() {
            override fun onSuccess(t: UserInfoResp) {
                // The result is stored only when ResultChecker accepts the response code;
                // otherwise the cache is unchanged.
                if (ResultChecker.isSuccess(t.code)) saveUserInfo(t.result)
            }
        })
    }

    fun saveLoginBean(loginBean: LoginBean?) {
        CacheStore.saveLoginInfo(loginBean)
        // A null bean passes a null token, and getToken reads a missing token as "", which makes
        // isLoggedIn false.
        CacheStore.setUserToken(loginBean?.token)
    }
}
