/*
 * Sign-in in two requests. Get code sends the trimmed phone number and, on a success code, starts
 * a CountDownButtonTimer on the code button. Login sends the account and the code, saves the login
 * result and then fetches the user info. Only when that second request completes does the page
 * drop its loading view, post the login event and close. The phone number is kept in the
 * last-login record with the fetched name and avatar.
 */
package com.zalratec.hailiangxs.page.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.LastLoginInfo
import com.zalratec.hailiangxs.bean.LoginResp
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils

/** Sign-in with a phone number and the code sent to it (/public/postSms, then /public/login). */
class LoginActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    private lateinit var phoneEt: EditText
    private lateinit var codeEt: EditText
    private lateinit var codeBtn: Button

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun getPageName(): String = "登录页"

    override fun initViews() {
        phoneEt = findViewById(R.id.et_phone)
        codeEt = findViewById(R.id.et_code)
        codeBtn = findViewById(R.id.btn_code)
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        codeBtn.setOnClickListener { sendCode() }
        findViewById<Button>(R.id.btn_login).setOnClickListener { login() }
    }

    override fun initData() {}

    private fun sendCode() {
        val phone = phoneEt.text.toString().trim()
        // An empty number sends nothing; its format is not checked here.
        if (TextUtils.isEmpty(phone)) return
        BookApiClient.mainInstance.getValidateCode(phone, "1").subscribe(object : ResponseObserver<BaseBean>() {
            override fun onSuccess(resp: BaseBean) {
                if (ResultChecker.isSuccess(resp.code)) {
                    // Started only on a success code, so a failed request leaves the button free
                    // to tap again. The server's message is shown either way.
                    CountDownButtonTimer(60 * 1000, 1000, codeBtn).start()
                }
                ToastUtils.showShortToast(resp.message)
            }
        })
    }

    private fun login() {
        val phone = phoneEt.text.toString().trim()
        val code = codeEt.text.toString().trim()
        // Both fields must be non-empty after trimming; otherwise the tap does nothing and no
        // loading view appears.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) return
        val params = HashMap<String, String>()
        params["account"] = phone
        params["code"] = code
        // The loading view stays up across both requests. Each branch below either calls
        // dismissLoading or goes on to loadUser, whose onComplete calls it.
        showLoading()
        BookApiClient.mainInstance.login(params).subscribe(object : ResponseObserver<LoginResp>() {
            override fun onSuccess(resp: LoginResp) {
                // A success code with a null result counts as a failure.
                if (ResultChecker.isSuccess(resp.code) && resp.result != null) {
                    // The login bean is saved before getUserInfo is requested.
                    UserSession.saveLoginBean(resp.result)
                    loadUser(phone)
                } else {
                    dismissLoading()
                    ToastUtils.showShortToast(resp.message)
                }
            }

            override fun onFailure(message: String?) {
                dismissLoading()
            }
        })
    }

    /** Keeps the signed-in user, then tells the pages and closes. */
    private fun loadUser(phone: String) {
        BookApiClient.mainInstance.getUserInfo().subscribe(object : ResponseObserver<UserInfoResp>() {
            override fun onSuccess(resp: UserInfoResp) {
                // On a failing code neither the user info nor the last-login record is saved. The
                // onComplete steps below do not check success.
                if (!ResultChecker.isSuccess(resp.code)) return
                UserSession.saveUserInfo(resp.result)
                val info = LastLoginInfo()
                info.tel = phone
                // Name and avatar stay null when the result is null.
                info.userName = resp.result?.nickname
                info.userAvater = resp.result?.avatar
                CacheStore.saveLastLogin(info)
            }

            // Ignores success, resp and e: the loading view closes, the login event is posted and
            // the page finishes in every case.
            override fun onComplete(success: Boolean, resp: UserInfoResp?, e: Throwable?) {
                dismissLoading()
                EventPoster.postLoginInOrOut(true)
                finish()
            }
        })
    }
}
