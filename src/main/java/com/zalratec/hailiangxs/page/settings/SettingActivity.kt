/*
 * Shows a settings screen whose one action row signs the user out. A click on the mLogout row
 * calls logout, which chains two requests on the main API client. The logout call goes first, and
 * only when its code passes ResultChecker does a login call follow, with an empty parameter map.
 * The new login result is saved into UserSession, the signed-out user's state is cleared and user
 * info is fetched again. The screen closes from the login observer's finish hook.
 */
package com.zalratec.hailiangxs.page.settings

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.LoginResp
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker

/** The settings screen both mine pages open: signing out. */
class SettingActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun getPageName(): String = "设置页"

    override fun initViews() {
        // The title bar's left button only closes the screen; nothing is signed out.
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        findViewById<SettingsItemView>(R.id.mLogout).setOnClickListener { logout() }
    }

    override fun initData() {}

    /** Signs out (/public/logout), then signs in again as the device, as the app's start does. */
    fun logout() {
        // Nothing local is cleared until the server confirms the logout. A non-success code here
        // leaves the screen open with no message, and a request error only shows the failure
        // toast.
        BookApiClient.mainInstance.logout()
            .subscribe(object : ResponseObserver<BaseBean>() {
                override fun onSuccess(baseBean: BaseBean) {
                    if (ResultChecker.isSuccess(baseBean.code)) {
                        // The map stays empty, so the login request carries no credentials from
                        // this screen.
                        val params: MutableMap<String, String> = HashMap()
                        BookApiClient.mainInstance.login(params)
                            .subscribe(object : ResponseObserver<LoginResp?>() {
                                override fun onSuccess(loginResp: LoginResp?) {
                                    if (ResultChecker.isSuccess(loginResp?.code)) {
                                        //save userinfo
                                        UserSession.saveLoginBean(loginResp?.result)
                                        // the signed-out user's local state goes; the mine page reloads the user
                                        UserSession.logout()
                                        val loginBean = loginResp?.result
                                        if (loginBean != null) {
                                            loginBean.token
                                        }
                                        // This runs after the new login result is saved and the
                                        // old user's state is cleared.
                                        UserSession.fetchUserInfo()
                                        ToastUtils.showShort("退出登录")
                                    }
                                }

                                override fun onFinish(
                                    success: Boolean,
                                    resp: LoginResp?,
                                    e: Throwable?
                                ) {
                                    // The base observer's finishing runs first. The screen then
                                    // closes here, outside the code check in onSuccess.
                                    super.onFinish(success, resp, e)
                                    finish()
                                }
                            })
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    ToastUtils.showShort("退出失败")
                }
            })
    }
}
