/*
 * Checks the mine tab header and coin counts, the user info editor, and phone sign-in and logout,
 * against the backend started before each test. login() starts the backend, signs in the device
 * user and saves the server's user info, so screens open already knowing user 1001. serverUser
 * reads the profile straight from the server for comparisons. openMine, openUserInfo, editNickname
 * and phoneLogin drive the screens as a user would, building each activity from the intent the
 * previous one recorded. Every controller goes into controllers and is destroyed after the test.
 */
package com.zalratec.hailiangxs.page.main.mine

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.login.LoginActivity
import com.zalratec.hailiangxs.page.main.MainActivity
import com.zalratec.hailiangxs.page.settings.SettingActivity
import com.zalratec.hailiangxs.page.userinfo.NicknameEditActivity
import com.zalratec.hailiangxs.page.userinfo.UserInfoActivity
import com.zalratec.hailiangxs.page.userinfo.UserInfoRowView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The mine tab's header and coins, the user info editor and the phone sign-in, on the stand-in. */
@RunWith(AndroidJUnit4::class)
class MineTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun login() {
        TestSupport.backend()
        TestSupport.deviceLogin()
        // Saving the fetched info before any screen opens lets the header show the name at once,
        // so the mine tab test reads the name without waiting.
        UserSession.saveUserInfo(serverUser())
    }

    @After
    fun close() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * Subscribes to getUserInfo, waits until onSuccess stores the response, and returns its
     * result; a null result fails with a NullPointerException.
     */
    private fun serverUser(): UserInfoResp.UserInfo {
        var info: UserInfoResp? = null
        BookApiClient.mainInstance.getUserInfo().subscribe(object : ResponseObserver<UserInfoResp>() {
            override fun onSuccess(t: UserInfoResp) {
                info = t
            }
        })
        TestSupport.idleUntil { info != null }
        return info!!.result!!
    }

    private fun openMine(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { controllers.add(it) }.setup().get()
        // selectTab switches to the mine tab directly instead of clicking it.
        main.selectTab(MainActivity.TAB_MINE)
        return main
    }

    private fun openUserInfo(): UserInfoActivity {
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).also { controllers.add(it) }.setup().get()
        // Waits for the nickname row, so callers start from the seeded name.
        TestSupport.idleUntil { activity.findViewById<UserInfoRowView>(R.id.mNameTv).desc == "Reader 1001" }
        return activity
    }

    /** Sets the nickname as the nickname editor answers it (request and result 11, extra "content"). */
    private fun editNickname(activity: UserInfoActivity, name: String) {
        activity.findViewById<View>(R.id.mNameTv).performClick()
        // The click must start the nickname editor for result. The editor itself never runs; its
        // answer is handed straight back through receiveResult.
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NicknameEditActivity::class.java.name, edit.intent.component!!.className)
        assertEquals(11, edit.requestCode)
        shadowOf(activity).receiveResult(edit.intent, 11, Intent().putExtra("content", name))
    }

    @Test
    fun mineTabShowsTheUserAndCoins() {
        val main = openMine()
        assertEquals("Reader 1001", main.findViewById<TextView>(R.id.mNameTv).text.toString())
        assertEquals("ID:1001", main.findViewById<TextView>(R.id.mUserId).text.toString())
        // Counts that arrive later are waited on, while the coin count is read at once.
        TestSupport.idleUntil { main.findViewById<TextView>(R.id.mTvMallNum).text.toString() == "120" }
        assertEquals("0", main.findViewById<TextView>(R.id.mTvCoinNum).text.toString())
        TestSupport.idleUntil { main.findViewById<TextView>(R.id.mCouponsNum).text.toString() == "1" }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mLoginBtn).visibility)   // a device login
    }

    @Test
    fun seededVipUserShowsAsVip() {
        // Switching the token and saving that user's info before the tab opens makes the header
        // load the other seeded user.
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token-2" })   // data.json's VIP user
        UserSession.saveUserInfo(serverUser())
        val main = openMine()
        TestSupport.idleUntil { main.findViewById<TextView>(R.id.tv_vip).text.toString() == "已开通VIP" }
        assertEquals("立即续费", main.findViewById<TextView>(R.id.tv_vip_open).text.toString())
    }

    @Test
    fun savedNicknameReachesTheServerAndTheHeader() {
        val main = openMine()
        val activity = openUserInfo()
        editNickname(activity, "New Name")
        // Saving sends the nickname, and the activity finishing marks success. After that, both
        // the server and the already open main header must show the new name.
        activity.findViewById<View>(R.id.mSaveBtn).performClick()
        TestSupport.idleUntil { activity.isFinishing }
        assertEquals("New Name", serverUser().nickname)
        assertEquals("New Name", main.findViewById<TextView>(R.id.mNameTv).text.toString())
    }

    @Test
    fun emptyNicknameIsRefused() {
        val activity = openUserInfo()
        editNickname(activity, "")
        // An empty name must be stopped with a toast while the editor stays open and the server
        // keeps the seeded name.
        activity.findViewById<View>(R.id.mSaveBtn).performClick()
        TestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("昵称不能为空", toast.text.toString())
        assertFalse(activity.isFinishing)
        assertEquals("Reader 1001", serverUser().nickname)
    }

    @Test
    fun aWrongSmsCodeShowsTheServerMessageAndKeepsTheDeviceSession() {
        // The device token is kept to check that a failed sign-in leaves the session as it was.
        val token = UserSession.getToken()
        val login = Robolectric.buildActivity(LoginActivity::class.java).also { controllers.add(it) }.setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        login.findViewById<Button>(R.id.btn_code).performClick()
        // The code button's label changing to the resend text is what is waited on before the code
        // is typed.
        TestSupport.idleUntil { login.findViewById<Button>(R.id.btn_code).text.startsWith("重新发送") }
        // The code 0 is used as a wrong one, and the server's message must come back as the toast
        // text.
        login.findViewById<EditText>(R.id.et_code).setText("0")
        login.findViewById<Button>(R.id.btn_login).performClick()
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "wrong code" }
        assertFalse(login.isFinishing)
        assertEquals(token, UserSession.getToken())
    }

    /** Signs in with a phone from the mine tab's login button, as a user does. */
    private fun phoneLogin(main: MainActivity) {
        main.findViewById<View>(R.id.mLoginBtn).performClick()
        // The login button only records an intent; its target is checked, and then a fresh
        // LoginActivity is built without that intent.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java).also { controllers.add(it) }.setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        login.findViewById<Button>(R.id.btn_code).performClick()
        TestSupport.idleUntil { login.findViewById<Button>(R.id.btn_code).text.startsWith("重新发送") }
        // The valid code is read from the backend's data.json under sms_code, so the test follows
        // whatever code the backend is seeded with.
        val code = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject["sms_code"].asString
        login.findViewById<EditText>(R.id.et_code).setText(code)
        login.findViewById<Button>(R.id.btn_login).performClick()
        TestSupport.idleUntil { login.isFinishing }
    }

    @Test
    fun phoneLoginSwitchesTheHeader() {
        val main = openMine()
        phoneLogin(main)
        val phoneUser = serverUser()
        // A phone sign-in switches to another account, so its uid must differ from the device
        // user's 1001.
        assertNotEquals(1001L, phoneUser.uid)
        assertEquals(phoneUser.nickname, main.findViewById<TextView>(R.id.mNameTv).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.mLoginBtn).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mLoginTypeIv).visibility)
    }

    @Test
    fun logoutFromSettingsReturnsToTheDeviceUser() {
        val main = openMine()
        phoneLogin(main)
        main.findViewById<View>(R.id.mSetting).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).also { controllers.add(it) }.setup().get()
        // Logout must finish the settings screen and restore the device user. The server then
        // reports uid 1001 again, and the header returns to the seeded name with the login button
        // visible.
        settings.findViewById<View>(R.id.mLogout).performClick()
        TestSupport.idleUntil { settings.isFinishing }
        assertEquals(1001L, serverUser().uid)
        TestSupport.idleUntil { main.findViewById<TextView>(R.id.mNameTv).text.toString() == "Reader 1001" }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mLoginBtn).visibility)
    }
}
