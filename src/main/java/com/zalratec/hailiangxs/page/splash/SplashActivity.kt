/*
 * Runs the app's launch screen: it gets privacy consent, picks and shows a splash ad, and then
 * hands off to the main screen or the preference screen. Setup starts the cache-task and ad-config
 * requests. The data step then either shows the privacy dialogs or goes straight to
 * onPrivacyAgreed. That method chooses an ad path (SplashAD, TTAdSdk, a server-supplied image) or
 * a plain timed splash, and the ad callbacks and the countdown all end in goToMainOrGuide, which
 * starts the next screen and finishes this one. The fields skipFlag and clickAd are shared between
 * click handlers, the countdown and onResume, so that a skip or an ad click moves the user on.
 */
package com.zalratec.hailiangxs.page.splash

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.BaseDialog
import com.zalratec.hailiangxs.CheckView
import com.zalratec.hailiangxs.CommonDialog
import com.zalratec.hailiangxs.NoticeDialog
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.LoginResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.ad.AdRequestBuilder
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.main.MainActivity
import com.zalratec.hailiangxs.page.userPrefs.UserPrefsActivity
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.CrashReportInitializer
import com.zalratec.hailiangxs.utils.PermissionHelper
import com.zalratec.hailiangxs.utils.ResultChecker

class SplashActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key: start writes it, and getLayoutId reads it back into pushExtras.
         */
        val pushExtrasKey = "PUSH_EXTRAS"

        fun start(context: Context?, pushExtras: String?) {
            // A null context makes this a no-op, so callers may pass a possibly missing context.
            if (context == null) {
                return
            }
            val intent = Intent(context, SplashActivity::class.java)
            // Null or blank extras are left out, and getLayoutId then falls back to an empty
            // string.
            if (!pushExtras.isNullOrBlank()) {
                intent.putExtra(pushExtrasKey, pushExtras)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Custom progress view that acts as the skip button for the plain countdown and for the image
     * ad; it is hidden for the SDK ads.
     */
    lateinit var skipView: SkipView
    /**
     * Set when the user taps the skip view; runSkipCountdown reads it to stop ticking and to avoid
     * navigating a second time.
     */
    private var skipFlag: Boolean = false
    private var adDone = false
    /**
     * Holds the data URI path only when the launching intent has type text/plain; otherwise it
     * stays null.
     */
    private var transBookPath: String? = null
    /**
     * Holds the value "backToForeground" when the launch should always go through the configured
     * ad choice in chooseAdSdk.
     */
    private var pushExtras: String = ""
    private val skipText = ""
    /**
     * Set by the ad click handlers; onResume reads it so that returning from the ad's target moves
     * straight on.
     */
    var clickAd: Boolean = false

    private fun chooseAdSdk() {
        // Ad slot "pos_1" decides the path: no bean means no ad and a plain countdown, sdk_id 1
        // picks SplashAD, 8 picks the image ad, and any other value falls through to the TTAdSdk
        // loader.
        val adBean = ResultChecker.getAdBean("pos_1")
        if(adBean == null) {
            enterSplash()
        } else {
            val channel =adBean.sdk_id
            if (channel == 1) {//1,广点通
                showGdtSplashAd()
            } else if (channel  == 8) {//拼图
                showImageSplashAd()
            } else {//其他,穿山甲广告
                showPangolinSplashAd()
            }
        }
    }

    /**
     * 获取广告数据
     */
    private fun loadAdConfig() {
        // The observer handles the static config response; onPrivacyAgreed later reads the config
        // cached by CacheStore to decide whether to show an ad.
        BookApiClient.mainInstance
                .staticConfig
                .subscribe(AdConfigObserver())
    }

    /**
     * 获取用户token
     */
    private fun fetchUserToken() {
        // Login is sent with an empty parameter map; on a successful code the result is saved to
        // UserSession and the user info request follows. Errors are only logged, so the splash
        // flow goes on either way.
        val map = HashMap<String,String>()
        BookApiClient.mainInstance.login(map).subscribe(object : ResponseObserver<LoginResp>() {
            override fun onNext(t: LoginResp?) {
                super.onNext(t)
                LogUtils.i("------->>> getUserToken onNext${t?.code} message is: ${t?.message}")
            }

            override fun onSuccess(resp: LoginResp?) {
                LogUtils.i("------->>> getUserToken  onSuccess")
                if (ResultChecker.isSuccess(resp?.code)) {
                    LogUtils.i("------->>> getUserToken  onSuccess 1")

                    UserSession.saveLoginBean(resp?.result)
                    loadUserInfo()//获取个人信息
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                LogUtils.i("------->>> getUserToken onError${e?.message}")
            }
        })
    }
    /**
     * 广点通开屏广告
     */
    private fun showGdtSplashAd() {
        // SplashAD draws its own skip control into tvSkipView, so that view is shown and the
        // custom skipView is hidden.
        findViewById<TextView>(R.id.tvSkipView).visibility = View.VISIBLE
        skipView.visibility = View.GONE
        SplashAD(this, findViewById<RelativeLayout>(R.id.adContainer)
                , findViewById<TextView>(R.id.tvSkipView),
                ResultChecker.getString(R.string.gdt_appid),
                ResultChecker.getString(R.string.gdt_pos_1),
                object: SplashADListener {
                    override fun onADClicked() {
                        // The reporting calls from this listener pass 2 as the third argument,
                        // while the TTAdSdk path passes 1; only the first argument changes between
                        // the present, exposure and click events.
                        StatsReporter.reportAd(3,1,2,1)
                        clickAd = true
                    }

                    override fun onADDismissed() {
                        // Dismissal, whether by skip or by timeout, and a failed load below both
                        // lead to goToMainOrGuide, so the splash never waits past the ad.
                        goToMainOrGuide()
                    }

                    override fun onADExposure() {
                        StatsReporter.reportAd(2,1,2,1)
                    }

                    override fun onADPresent() {
                        StatsReporter.reportAd(1,1,2,1)
                    }

                    override fun onADTick(time: Long) {
                        // The tick time is in milliseconds and is rounded to whole seconds, so
                        // 2600 ms is shown as 3.
                        findViewById<TextView>(R.id.tvSkipView).setText(
                                String.format(skipText, Math.round(time / 1000f))
                        )
                    }

                    override fun onNoAD(error: AdError?) {
                        StatsReporter.reportAd(1,1,2,1,0,0,0)
                        goToMainOrGuide()
                    }

                }, 3000);
    }
    /**
     * 穿山甲开屏广告
     */
    private fun showPangolinSplashAd() {
        // The TTAdSdk splash view brings its own skip control, so both local skip views are
        // hidden.
        findViewById<TextView>(R.id.tvSkipView).visibility = View.GONE
        skipView.visibility = View.GONE
        // The code id comes from the same "pos_1" slot, and the trailing 3000 is the load timeout
        // in milliseconds; onTimeout navigates on when it runs out.
        TTAdSdk.getAdManager().createAdNative(this)
                .loadSplashAd(AdSlot.Builder()
                        .setCodeId(ResultChecker.getAdCodeId("pos_1"))
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build(), object : TTAdNative.SplashAdListener{
                    @MainThread
                    override fun onError(code: Int, message: String) {
                        Log.e("pangolin","loadSplashAd onError and code is: $code message is: $message")
                        goToMainOrGuide()
                        // Failure is reported with three extra zero arguments, after navigation
                        // has already been started.
                        StatsReporter.reportAd(1,1,1,1,0,0,0)
                    }

                    @MainThread
                    override fun onSplashAdLoad(ad: TTSplashAd?) {
                        Log.e("pangolin","loadSplashAd onSplashAdLoad ")
                        // A null ad is treated like a failed load: the user moves on and nothing
                        // is reported.
                        if (ad == null) {
                            Log.e("pangolin","loadSplashAd onSplashAdLoad an ad = null ")
                            goToMainOrGuide()
                            return
                        }
                        StatsReporter.reportAd(1,1,1,1)
                        val view = ad.splashView
                        // Any earlier content of the container is cleared before the ad view is
                        // added, so the ad is the only child.
                        findViewById<RelativeLayout>(R.id.adContainer).removeAllViews()
                        findViewById<RelativeLayout>(R.id.adContainer).addView(view)
                        ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener{
                            override fun onAdClicked(view: View, type: Int) {
                                // The view tag makes the click count once per ad view, even if the
                                // SDK reports several clicks; the show handler below uses a second
                                // tag in the same way.
                                if (view.getTag(R.id.tag_click) == null) {
                                    StatsReporter.reportAd(3,1,1,1)
                                    view.setTag(R.id.tag_click,1)
                                    clickAd = true
                                }
                            }

                            override fun onAdShow(view: View, type: Int) {
                                if (view.getTag(R.id.tag_show) == null) {
                                    StatsReporter.reportAd(2,1,1,1)
                                    view.setTag(R.id.tag_show,1)
                                }
                            }

                            override fun onAdSkip() {
                                goToMainOrGuide()
                            }

                            override fun onAdTimeOver() {
                                goToMainOrGuide()
                            }

                        })
                    }

                    @MainThread
                    override fun onTimeout() {
                        Log.e("pangolin","loadSplashAd onTimeout ")
                        goToMainOrGuide()
                    }
                },3000)

    }

    /**
     * 拼图信息开屏广告
     */
    private fun showImageSplashAd() {
        // The ImageView fills the container and stretches the image with FIT_XY; the observer
        // receives the view so it can place the fetched image in it.
        val view  = ImageView(this)
        view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.scaleType = ImageView.ScaleType.FIT_XY
        findViewById<RelativeLayout>(R.id.adContainer).addView(view)
        BookApiClient.mainInstance
                .getShiYuAd(AdRequestBuilder.AD_URL,AdRequestBuilder.buildRequest(XsApp.getInstance(),""))
                .subscribe(SplashImageObserver(this,view))
    }

    /**
     * 隐私弹窗
     */
    private fun showPrivacyDialog() {
        // The dialog cannot be dismissed by back or by an outside touch, so the user must choose
        // either agree or cancel.
        val dialog: BaseDialog = CommonDialog.Builder()
                .layout(R.layout.meipian_private_dialog3)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onBind(object : CommonDialog.OnBindListener
                {
                    override fun bind(baseDialog: CommonDialog, v: View) {
                        val checkView = v.findViewById<CheckView>(com.iyoule.wawashuwu.R.id.check_privacy)
                        checkView.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                            }
                        })
                        val v_title: TextView = v.findViewById(R.id.v_title)
                        val v_content: TextView = v.findViewById(R.id.v_content)
                        val v_cancel: TextView = v.findViewById(R.id.v_cancel)
                        val v_confirm: TextView = v.findViewById(R.id.v_confirm_use)
                        v_cancel.setText("不同意并退出APP")
                        v_title.setText("欢迎来到示例书城")
                        val builder = SpannableStringBuilder("")
                        builder.append(SpannableString("你的信任对我们至关重要，为向你提供基本服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息，并且采用行业内领先的安全技术来保护你的个人信息安全。你可以查看完整版"))
                        val string1 = SpannableString("《用户协议》")
                        // The span covers characters 0 to 6, which is exactly the six characters
                        // of 《用户协议》, so only the title is clickable; a tap opens the agreement URL
                        // in WebsiteActivity.
                        string1?.setSpan(object: ClickableSpan() {
                            override fun onClick(widget: View) {
                                WebsiteActivity.start(this@SplashActivity,ResultChecker.getString(R.string.AGREEMENT_URL),"")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                // Link text uses the privacy_link color and no underline.
                                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.privacy_link)
                                ds.isUnderlineText = false
                            }
                        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(string1)
                        builder.append(SpannableString(""))
                        val string2 = SpannableString("")
                        string2?.setSpan(object: ClickableSpan() {
                            override fun onClick(widget: View) {
                                WebsiteActivity.start(this@SplashActivity,ResultChecker.getString(R.string.PRIVACY_URL),"")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.privacy_link)
                                ds.isUnderlineText = false
                            }
                        }, 0, string2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(string2)
                        builder.append(SpannableString("以便了解详细信息，当你点击「同意并继续」即表示你已阅读、理解并接受协议政策的全部内容。你可以在相关页面访问、修改、删除你的个人信息或管理你的授权。"))
                        v_content.setText(builder)
                        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick in
                        // a TextView.
                        v_content.setMovementMethod(LinkMovementMethod.getInstance())
                        // A transparent highlight keeps a tapped link from flashing a selection
                        // color.
                        v_content.setHighlightColor(
                                ContextCompat.getColor(this@SplashActivity, R.color.transprent)
                        )
                        v_confirm.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Agreement counts only when the check box is ticked; then the
                                // consent flag is stored before onPrivacyAgreed runs, so later
                                // launches skip this dialog. Otherwise a toast asks the user to
                                // tick the box.
                                if(checkView.isChecked()) {
                                    CacheStore.setPrivacyShow(true)
                                    onPrivacyAgreed()
                                    baseDialog.dismiss()
                                }else {
                                    ToastUtils.showShort("请先勾选阅读并同意用户协议和隐私政策选项")
                                }
                            }

                        })

                        v_cancel.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Declining does not exit at once: a second notice dialog gives
                                // the user one more chance to agree.
                                baseDialog.dismiss()
                                showUserInfoDialog()
                            }

                        })
                    }

                })
                .onDismiss(object: CommonDialog.OnDismissListener {
                    override fun onDismiss(dialog: DialogFragment?) {
                    }

                })
                .build()
        dialog.show(supportFragmentManager, "meipian_private")
    }

    /**
     * 获取缓存任务
     */
    private fun loadCacheTask() {
        // The response is handled by CacheTaskObserver; initViews resets the "cacheTask"
        // preference to false before this request is made.
        BookApiClient.mainInstance
                .upgrade
                .subscribe(CacheTaskObserver())
    }


    private fun showUserInfoDialog() {
        // Second-chance dialog, shown only after the first privacy dialog is declined. Confirming
        // here stores consent with no check box, and cancelling finishes the activity.
        val dialog: BaseDialog = NoticeDialog.Builder()
                .layout(R.layout.meipian_private_dialog2)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onBind(object : NoticeDialog.OnBindListener
                {
                    override fun bind(dialog: NoticeDialog, v: View) {
                        val v_title = v.findViewById<TextView>(R.id.v_title)
                        val v_content = v.findViewById<TextView>(R.id.v_content)
                        val v_confirm = v.findViewById<TextView>(R.id.v_confirm)
                        val v_cancel = v.findViewById<TextView>(R.id.v_cancel)
                        v_cancel.setText("退出示例书城")
                        v_confirm.setText("")
                        v_title.setText("用户信息保护提示")
                        val builder = SpannableStringBuilder("")
                        builder.append(SpannableString("你的信息仅用于为你提供服务，我们会坚决保障你的隐私安全信息。你需要同意用户协议与隐私政策后才能使用示例书城。如果你仍不同意本隐私协议，很遗憾我们将无法继续为你提供服务。你可以查看完整版"))
                        val string1 = SpannableString("《用户协议》")
                        // Same link span as in the first dialog: range 0 to 6 covers 《用户协议》 and
                        // opens the agreement URL.
                        string1?.setSpan(object: ClickableSpan() {
                            override fun onClick(widget: View) {
                                WebsiteActivity.start(this@SplashActivity,ResultChecker.getString(R.string.AGREEMENT_URL),"")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.privacy_link)
                                ds.isUnderlineText = false
                            }
                        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(string1)
                        builder.append(SpannableString(""))
                        val string2 = SpannableString("")
                        string2?.setSpan(object: ClickableSpan() {
                            override fun onClick(widget: View) {
                                WebsiteActivity.start(this@SplashActivity,ResultChecker.getString(R.string.PRIVACY_URL),"")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.privacy_link)
                                ds.isUnderlineText = false
                            }
                        }, 0, string2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(string2)
                        builder.append(SpannableString(""))
                        v_content.setText(builder)
                        v_content.setMovementMethod(LinkMovementMethod.getInstance())
                        v_content.setHighlightColor(
                                ContextCompat.getColor(this@SplashActivity, R.color.transprent)
                        )
                        v_confirm.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                CacheStore.setPrivacyShow(true)
                                onPrivacyAgreed()
                                dialog.dismiss()
                            }

                        })

                        v_cancel.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Finishing here, and in goToMainOrGuide, are the only exits from
                                // this screen in this class, because the back button is ignored.
                                finish()
                            }

                        })
                    }

                })
                .onDismiss(object: NoticeDialog.OnDismissListener {
                    override fun onDismiss(dialog: DialogFragment?) {
                    }

                })
                .build()
        dialog.show(supportFragmentManager, "meipian_private2")
    }

    fun loadUserInfo() {
        // Called after a successful login; UserInfoObserver handles the response.
        BookApiClient.mainInstance.getUserInfo()
            .subscribe(UserInfoObserver())
    }
    fun onPrivacyAgreed() {
        // The crash reporter is set up only after consent, on both the dialog path and the path
        // for returning users.
        CrashReportInitializer.getInstance(XsApp.getInstance())
        // Returning from the background always goes through the slot-driven choice in chooseAdSdk;
        // a normal launch uses the cached static config instead, where is_open_ad 1 means the
        // TTAdSdk ad and anything else, or a missing config, means the plain countdown.
        if (pushExtras == "backToForeground") {
            chooseAdSdk()
            return
        }

        val adBean = CacheStore.getStaticConfig()
        if (adBean?.is_open_ad == 1) {
            showPangolinSplashAd()
        } else {
            enterSplash()
        }
    }

    fun enterSplash() {
        // When no session exists, login is tried again here; it runs in parallel with the
        // countdown and does not hold it up.
        if (!UserSession.isLoggedIn()) {
            fetchUserToken()//还未注册成功,则再次尝试进行注册
        }
        findViewById<TextView>(R.id.tvSkipView).visibility = View.GONE
        // Before the user has picked preferences, the countdown starts only after
        // PermissionHelper's callback on SDK levels above 23; on other paths it starts at once.
        // Each path uses 1500 ms.
        if (!CacheStore.hasCateSex()) {
            if (Build.VERSION.SDK_INT > 23) {
                //如果没有选择过男女，才能请求权限
                PermissionHelper.request(this) {
                    runSkipCountdown(1500,0)
                }
            } else {
                runSkipCountdown(1500,0)
            }
        } else {
            runSkipCountdown(1500,0)
        }
    }

    fun goToMainOrGuide() {
        // The cached preference decides the target: MainActivity gets the push extras, and a
        // first-time user goes to UserPrefsActivity. The activity finishes in both cases, so the
        // splash leaves the back stack.
        if (CacheStore.hasCateSex()) {
            MainActivity.start(this,pushExtras)
        } else {
            UserPrefsActivity.start(this)
        }
        finish()
    }
    override fun initViews() {
        skipView = findViewById<SkipView>(R.id.view_skip)
        // Tapping skip sets skipFlag before navigating, so the pending countdown tick sees the
        // flag and does not navigate again.
        skipView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                skipFlag = true
                goToMainOrGuide()
            }

        })
        val view = findViewById<TextView>(R.id.splash_app_version_tv)
        val app = XsApp.getInstance()

        view.text = "示例书社旗下APP V " + app.versionName
        //重置缓存任务标记
        SPUtils.getInstance().put("cacheTask",false)
        loadCacheTask()
        loadAdConfig()
    }

    override fun getLayoutId(): Int {
        // Android requires the window feature to be requested before content is set, which happens
        // with the layout id returned here.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Only an intent with type text/plain gives transBookPath its value; other launches leave
        // it null.
        if (getIntent().getType() == "text/plain") {
            var uri =  getIntent().getData();
            transBookPath = uri?.path
        }
        // A missing extra becomes "", so the comparison in onPrivacyAgreed never deals with null.
        pushExtras = getIntent().getStringExtra(pushExtrasKey) ?: ""
        return R.layout.activity_splash
    }

    override fun initData() {
        // A stored consent flag skips both dialogs and goes straight to the ad or countdown
        // decision.
        val privacyShow = CacheStore.isPrivacyShow()
        if (!privacyShow) {
            showPrivacyDialog()
        } else {
            onPrivacyAgreed()
        }
    }

    override fun onResume() {
        super.onResume()
        // A clicked ad usually takes the user away from the app; on return the splash moves on at
        // once instead of waiting for the ad.
        if (clickAd) {//点击广告时，返回到闪屏时，直接跳转到主页面
            goToMainOrGuide()
        }
    }
    /**
     * Each call posts one tick 16 ms later, and that tick calls this method again with currentTime
     * plus 16. With 1500 the ticks pass 0, 16, ... 1488, setting the progress from 0 up to 0.992,
     * and the tick at 1504 finishes, about 95 ticks or roughly 1.5 s in all.
     */
    fun runSkipCountdown(countDownTime: Int, currentTime: Int) {
        skipView.visibility = View.VISIBLE
        skipView.postDelayed(object :Runnable{
            override fun run() {

                if (currentTime < countDownTime && !skipFlag) {
                    skipView.setProgress(currentTime.toFloat() / countDownTime)
                    runSkipCountdown(countDownTime, currentTime + 16)
                } else {
                    // After a skip the progress is left where it was, because the skip handler has
                    // already navigated.
                    if (!skipFlag) {
                        skipView.setProgress(1f)
                    }
                    // Navigation happens only while the app is in the foreground; if it is in the
                    // background when the count ends, this tick does not move on.
                    if(AppUtils.isAppForeground()) {
                        if (!adDone && !skipFlag) {
                            goToMainOrGuide()
                        }
                    }
                }
            }

        },16)
    }
    private fun doNothing() {}
    /**
     * The back press is consumed with no action, so the user cannot leave while the splash is
     * deciding.
     */
    override fun onBackPressed() {

    }

    override fun getPageName(): String {
        return ""
    }


}
