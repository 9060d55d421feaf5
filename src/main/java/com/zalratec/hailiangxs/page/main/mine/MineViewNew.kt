/*
 * Builds the user's "mine" page as a ContentView: it inflates one of several layouts, registers
 * with EventBus, binds click handlers and fills the header from the cached session. Clicks are
 * matched by view identity and open activities, web pages or dialogs, most of them also logging a
 * tracking label under the page name. EventBus subscribers run on the main thread and react to
 * login, account, coin, share, feedback, reward-video and ad events by reloading user info, the
 * coin display or the banner area. The banner slot switches between an XBanner fed from the app's
 * ad map and an SDK banner ad placed in flBannerContainer. initView registers with EventBus, so
 * unregisterEventBus must be called before the view is dropped or registered again.
 */
package com.zalratec.hailiangxs.page.main.mine

import com.zalratec.hailiangxs.page.coin.CoinOrderListActivity
import com.zalratec.hailiangxs.page.feedback.FeedbackListActivity
import com.zalratec.hailiangxs.page.history.HistoryActivity
import com.zalratec.hailiangxs.page.giftcode.GiftCodeActivity
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTBannerAd
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.AccChangeEvent
import com.zalratec.hailiangxs.bean.AdBeanRefreshEvent
import com.zalratec.hailiangxs.bean.BannerResp
import com.zalratec.hailiangxs.bean.BuyCoinSuccessEvent
import com.zalratec.hailiangxs.bean.FeedBackFlagEvent
import com.zalratec.hailiangxs.bean.LastLoginInfo
import com.zalratec.hailiangxs.bean.LoginInOrOutEvent
import com.zalratec.hailiangxs.bean.OpenVipEvent
import com.zalratec.hailiangxs.bean.ReadTimeEvent
import com.zalratec.hailiangxs.bean.RefreshCoinEvent
import com.zalratec.hailiangxs.bean.RewardVideoEvent
import com.zalratec.hailiangxs.bean.ShareResp
import com.zalratec.hailiangxs.bean.ShareSuccessEvent
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.login.LoginActivity
import com.zalratec.hailiangxs.page.main.view.ContentView
import com.zalratec.hailiangxs.page.settings.SettingActivity
import com.zalratec.hailiangxs.page.settings.SettingsItemView
import com.zalratec.hailiangxs.page.userPrefs.UserPrefsActivity
import com.zalratec.hailiangxs.page.userinfo.UserInfoActivity
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.image.ImageLoader
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.transformers.Transformer
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the single click listener for every view bound in bindClickListeners; each id registered
 * there has a matching branch in onClick.
 */
class MineViewNew(context: Context) : ContentView(context), View.OnClickListener {
    var fuli_is_open = false
    var book_coin = 0

    override fun getPageName(): String {
        return "我的页"
    }

    override fun onPageHidden() {
    }

    override fun refreshData() {
        getCoin()
        getUserCoupons()
    }

    private fun getCoin() {}

    private fun getUserCoupons() {}


    private fun getShareImg() {
        BookApiClient.mainInstance.getBanners(2).subscribe(object : ResponseObserver<BannerResp>() {
            override fun onSuccess(resp: BannerResp) {
            }
        })
    }

    /**
     * Asks the server for the share reward and shows a toast either way: a fixed success text when
     * ResultChecker accepts resp.code, otherwise the server's own message.
     */
    private fun getShareReward() {
        val api = BookApiClient.mainInstance
        api.getShareCoin().subscribe(object : ResponseObserver<ShareResp>() {
            override fun onSuccess(resp: ShareResp) {
                if (ResultChecker.isSuccess(resp.code)) {
                    ToastUtils.showShort("分享成功")
                } else {
                    ToastUtils.showShort(resp.message)
                }
            }

            // onFinish is used instead of onSuccess so the coin refresh also happens after a
            // failed or errored request; the base handling runs first.
            override fun onFinish(
                success: Boolean,
                resp: ShareResp?,
                e: Throwable?
            ) {
                super.onFinish(success, resp, e)
                getCoin()
            }
        })
    }

    /**
     * Only the values 1 and 2 select a third-party icon; null and every other value fall through
     * to the phone icon.
     */
    private fun setLoginTypeIcon(
        platformType: Int?
    ) {
        when {
            platformType != null && platformType == 2 -> {
                // QQ账号登录
                findViewById<ImageView>(R.id.mLoginTypeIv).setBackgroundResource(R.drawable.ic_login_qq)
            }

            platformType != null && platformType == 1 -> {
                // 微信账号登录
                findViewById<ImageView>(R.id.mLoginTypeIv).setBackgroundResource(R.drawable.ic_login_wechat)
            }

            else -> {
                // 手机号登录
                findViewById<ImageView>(R.id.mLoginTypeIv).setBackgroundResource(R.drawable.ic_login_phone)
            }
        }
    }

    /**
     * When isLogin is true the header is filled at once from the cached session with no request.
     * When false it fetches from the server, saves the result to UserSession and then shows it; a
     * null result leaves both the cache and the header unchanged.
     */
    private fun loadUserInfo(isLogin: Boolean) {
        if (isLogin) {
            setUserInfo(UserSession.getUserInfo())
        } else {
            val api = BookApiClient.mainInstance
            api.getUserInfo().subscribe(object : ResponseObserver<UserInfoResp>() {
                override fun onSuccess(t: UserInfoResp) {
                    val userinfo = t.result
                    if (userinfo != null) {
                        UserSession.saveUserInfo(userinfo)
                        setUserInfo(userinfo)
                    }
                }
            })
        }
    }

    /**
     * Startup uses only the cached session, so the header shows whatever UserSession holds until
     * an event triggers a server fetch.
     */
    private fun initUserInfo() {
        loadUserInfo(true)
    }

    private fun setVipInfo(
        isVip: Int?, vipTime: Long?
    ) {
    }

    /**
     * Driven only by FeedBackFlagEvent; the feedback badge keeps whatever state the layout defines
     * until the first such event arrives.
     */
    private fun setFlag(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.feedbackFlag).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.feedbackFlag).visibility = GONE
        }
    }

    /**
     * An empty or null nickname is shown as the guest label, so the name view is never left blank.
     */
    private fun setUserInfo(userInfo: UserInfoResp.UserInfo) {
        findViewById<TextView>(R.id.mNameTv).text =
            if (TextUtils.isEmpty(userInfo.nickname)) "游客" else userInfo.nickname
        //是否是设备
        val is_device = UserSession.getLoginBean().is_device()
        // A null is_device, or any value other than exactly 0, keeps the login button visible;
        // only 0 hides it and picks a login-type icon.
        if (is_device == null || is_device != 0) {
            findViewById<Button>(R.id.mLoginBtn).visibility = VISIBLE
            findViewById<ImageView>(R.id.ivEditInfo).visibility = GONE
            findViewById<View>(R.id.mLoginTypeIv).visibility = GONE
        } else {
            findViewById<Button>(R.id.mLoginBtn).visibility = GONE
            findViewById<ImageView>(R.id.ivEditInfo).visibility = GONE
            findViewById<View>(R.id.mLoginTypeIv).visibility = GONE
            setLoginTypeIcon(UserSession.getLoginBean().platform_type)
        }

        // Avatar loading is left to ImageLoader; userInfo.avatar may be null here, as change()
        // checks it for null before copying it.
        ImageLoader.loadAvatar(findViewById<ImageView>(R.id.mImg), userInfo.avatar)
        setVipInfo(userInfo.is_vip(), userInfo.vip_effective_time)
    }

    /**
     * The layout must be inflated before anything below runs, because bindClickListeners and
     * initUserInfo look up views by id in it.
     */
    override fun initView() {
        // Style strings "1" to "4" each pick a layout; any other value, including an unexpected
        // one, falls back to the same layout as "1".
        when (ResultChecker.getMineLayoutStyle()) {
            "1" -> {
                LayoutInflater.from(context).inflate(R.layout.view_main_mine, this, true)
            }

            "2" -> {
                LayoutInflater.from(context).inflate(R.layout.view_main_mine2, this, true)
            }

            "3" -> {
                LayoutInflater.from(context).inflate(R.layout.view_main_mine3, this, true)
            }

            "4" -> {
                LayoutInflater.from(context).inflate(R.layout.view_main_mine4, this, true)
            }

            else -> {
                LayoutInflater.from(context).inflate(R.layout.view_main_mine, this, true)
            }
        }
        // EventBus throws if the same subscriber registers twice, so initView must not run again
        // without unregisterEventBus in between.
        EventBus.getDefault().register(this)
        /*点击事件*/
        bindClickListeners()
        // Runs after the listeners are bound so the login button and icon visibility it sets are
        // final for the first frame.
        initUserInfo()
    }

    /**
     * Casts the view's context to Activity, so this view must be created with an Activity context
     * or the cast throws.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(context as Activity)
            .reset()
            .navigationBarEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color._3E3D43)
            .init()
    }

    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every id looked up here must exist in all four layout variants; a missing one returns null
     * and the chained call throws during initView.
     */
    private fun bindClickListeners() {
        //状态栏高度
        findViewById<RelativeLayout>(R.id.headLayout).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        /*签到*/
        findViewById<RelativeLayout>(R.id.mSignTab).setOnClickListener(this)
        /*充值*/
        findViewById<LinearLayout>(R.id.mCoinTab).setOnClickListener(this)
        /*设置*/
        findViewById<SettingsItemView>(R.id.mSetting).setOnClickListener(this)
        /*修改用户信息*/
        findViewById<RelativeLayout>(R.id.mUserInfo).setOnClickListener(this)
        findViewById<SettingsItemView>(R.id.mReadAboutUs).setOnClickListener(this)
        findViewById<SettingsItemView>(R.id.mReadRecently).setOnClickListener(this)
        /*分享*/
        findViewById<View>(R.id.mShare).setOnClickListener(this)
        /*联系客服*/
        findViewById<SettingsItemView>(R.id.mServer).setOnClickListener(this)
        //意见反馈
        findViewById<View>(R.id.mFeedback).setOnClickListener(this)
        //登录按钮
        findViewById<View>(R.id.mLoginBtn).setOnClickListener(this)
        //最近阅读
        findViewById<View>(R.id.mineRecentlyReadTv).setOnClickListener(this)
        findViewById<View>(R.id.mCode).setOnClickListener(this)
        findViewById<View>(R.id.mReadPrefs).setOnClickListener(this)
        findViewById<View>(R.id.mCash).setOnClickListener(this)
        findViewById<View>(R.id.mFuli).setOnClickListener(this)
    }

    /**
     * Branches are tested in order with reference equality against fresh lookups, so the first id
     * that matches v decides the action.
     */
    override fun onClick(v: View?) {
        // Same Activity cast as initImmersionBar; every branch starts its screen or dialog from
        // this activity.
        val activity = this@MineViewNew.context as Activity
        if (v === findViewById<View>(R.id.mSignTab)) {
            WebsiteActivity.start(
                activity, ResultChecker.getString(
                    R.string.USER_SIGN_URL
                ), "签到"
            )
            XsApp.getInstance().trackEventWithLabel("我的页", "签到")
        } else if (v === findViewById<View>(R.id.mCode)) {
            GiftCodeActivity.launch(activity)
            XsApp.getInstance().trackEventWithLabel("我的页", "礼包码")
        } else if (v === findViewById<View>(R.id.mSetting)) {
            SettingActivity.start(activity)
            XsApp.getInstance().trackEventWithLabel("我的页", "设置点击")
        } else if (v === findViewById<View>(R.id.mUserInfo)) {
            val saxUserInfo = UserSession.getLoginBean()
            // platform_type 1 or 2 gets an info-only dialog with a no-op button, 4 opens the
            // profile editor, and null or any other value sends the user to login.
            when (saxUserInfo.platform_type) {
                1, 2 -> {
                    //qq或者微信登录
                    DialogUtils.showConfirmDialog(
                        activity,
                        "",
                        "亲，目前第三方登录不支持修改个人资料哦，您可以切换为手机号登录进行修改~",
                        { _, _ -> },
                        false
                    )
                }

                4 -> {
                    UserInfoActivity.start(activity)
                    XsApp.getInstance().trackEventWithLabel("我的页", "个人信息点击")
                }

                else -> {
                    LoginActivity.start(activity)
                }
            }
        } else if (v === findViewById<View>(R.id.mLoginBtn)) {
            LoginActivity.start(activity)
            XsApp.getInstance().trackEventWithLabel("我的页", "登录点击")
        } else if (v === findViewById<View>(R.id.mCoinTab)) {
            CoinOrderListActivity.start(activity)
        } else if (v === findViewById<View>(R.id.mReadAboutUs)) {
            WebsiteActivity.start(
                activity, ResultChecker.getString(
                    R.string.PRIVACY_URL
                ), "关于我们"
            )
        } else if (v === findViewById<View>(R.id.mineRecentlyReadTv) || v === findViewById<View>(R.id.mReadRecently)) {
            // getContext() is the same context already cast to activity above, so both
            // recent-reading entries open the same history screen.
            HistoryActivity.start(getContext() as Activity)
        } else if (v === findViewById<View>(R.id.mShare)) {
            // The share dialog receives a fixed link, title and description plus an empty last
            // argument; a later ShareSuccessEvent is what triggers the reward request.
            DialogUtils.showShareDialog(
                activity, "http://app.example/downloadapp",
                "介绍一个好应用《书香》", "快来看看吧", ""
            )
            XsApp.getInstance().trackEventWithLabel("我的页", "分享点击")
        } else if (v === findViewById<View>(R.id.mFeedback)) {
            FeedbackListActivity.launch(activity)
            XsApp.getInstance().trackEventWithLabel("我的页", "意见反馈点击")
        } else if (v === findViewById<View>(R.id.mReadPrefs)) {
            UserPrefsActivity.start(activity)
        } else if (v === findViewById<View>(R.id.mCash) || v === findViewById<View>(R.id.mFuli)) {
            // Two different entries, mCash and mFuli, lead to the same withdraw web page.
            WebsiteActivity.start(
                activity, ResultChecker.getString(
                    R.string.WANT_WITHDRAW
                ), "我要提现"
            )
        } else if (v === findViewById<View>(R.id.mServer)) {
            DialogUtils.showWelcomeDialog(activity)
            XsApp.getInstance().trackEventWithLabel("我的页", "联系客服点击")
        }
    }

    /**
     * BuyCoinSuccessEvent and RefreshCoinEvent both just refresh coins; the shared name coin works
     * because EventBus dispatches on the parameter's event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coin(event: BuyCoinSuccessEvent) {
        getCoin()
    }
    /**
     * Requests the share reward first, then reports the share through StatsReporter with fixed
     * arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coin(event: ShareSuccessEvent) {
        getShareReward()
        StatsReporter.reportBookType(8, "0", "0", "0")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coin(event: FeedBackFlagEvent) {
        setFlag(event.isShow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coin(event: RefreshCoinEvent) {
        getCoin()
    }

    /**
     * Opening VIP calls loadUserInfo(false), which forces a server fetch so the new VIP state is
     * saved and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openvip(event: OpenVipEvent) {
        loadUserInfo(false)
    }

    /**
     * When startOrEnd is true the ad container is collapsed to zero height and emptied; a false
     * event leaves the banner as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rewardEvent(event: RewardVideoEvent) {
        if (event.startOrEnd) {
            findViewById<FrameLayout>(R.id.flBannerContainer).layoutParams.height = 0
            findViewById<FrameLayout>(R.id.flBannerContainer).removeAllViews()
        }
    }

    /**
     * event.isLogin is passed straight through, so a login shows the cached session while a logout
     * triggers a server fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginInOrOutEvent) {
        loadUserInfo(event.isLogin)
        getCoin()
    }

    /**
     * Re-renders the header from the cached user, then rewrites the stored last-login record so it
     * carries the current nickname and avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun change(event: AccChangeEvent) {
        val saxUserInfo = UserSession.getUserInfo()

        setUserInfo(saxUserInfo)

        // A new record is built rather than editing the stored one: platName and tel are copied
        // over, and userName and userAvater are set only when the new values are non-null,
        // otherwise they keep LastLoginInfo's defaults.
        val userInfo = LastLoginInfo()
        userInfo.platName = CacheStore.getLastLogin().platName
        userInfo.tel = CacheStore.getLastLogin().tel
        val nickname = saxUserInfo.nickname
        if (nickname != null) {
            userInfo.userName = nickname
        }
        val avatar = saxUserInfo.avatar
        if (avatar != null) {
            userInfo.userAvater = avatar
        }
        CacheStore.saveLastLogin(userInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signIn(event: ReadTimeEvent) {
        // todayTime is shown through toString with no unit or formatting added.
        findViewById<TextView>(R.id.mReadTimeTv).text = event.todayTime.toString()
    }

    /**
     * With no ad bean for "pos_4" the in-app XBanner is used; otherwise the SDK banner path is
     * taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adInfo(event: AdBeanRefreshEvent) {
        if (ResultChecker.getAdBean("pos_4") == null) {
            showXBanner()
        } else {
            showAdBanner()
        }
    }

    /**
     * Each call creates a new loader and requests a banner for the code id configured under
     * "pos_4"; success replaces the container's content, and failure only logs and reports.
     */
    private fun loadBannerAd() {
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)

        // The requested image size of 600 by 150 has the same 4:1 shape as the container height
        // set on load, for example a 1080-wide screen gives a 270-high container.
        val adSlot = AdSlot.Builder()
            .setCodeId(ResultChecker.getAdCodeId("pos_4"))
            .setSupportDeepLink(true)
            .setImageAcceptedSize(600, 150)
            .build()
        adNativeLoader.loadBannerAd(
            adSlot,
            object : TTAdNative.BannerAdListener {
                // On error the container is left as it was, so a banner from an earlier successful
                // load stays in place.
                override fun onError(code: Int, message: String?) {
                    LogUtils.e(message)
                    StatsReporter.reportAd(
                        1,
                        4,
                        1,
                        2,
                        0,
                        1,
                        0
                    )
                }

                override fun onBannerAdLoad(ad: TTBannerAd?) {
                    // 30 * 1000 gives 30000 as the slide interval; both calls are null-safe, so a
                    // null ad skips them without failing.
                    ad?.setSlideIntervalTime(30 * 1000)
                    ad?.setShowDislikeIcon(object : TTAdDislike.DislikeInteractionCallback {
                        // Choosing a dislike reason starts a fresh load, and the new banner
                        // replaces the disliked one through removeAllViews on success.
                        override fun onSelected(
                            i: Int,
                            s: String?,
                            b: Boolean
                        ) {
                            loadBannerAd()
                        }

                        override fun onCancel() {
                        }

                        override fun onShow() {
                        }
                    })
                    val bannerView = ad?.bannerView
                    if (bannerView != null) {
                        // The container height is set to a quarter of the value ScreenUtils.getScreenWidth() returns.
                        // The new view replaces any earlier banner rather than stacking under it.
                        findViewById<FrameLayout>(R.id.flBannerContainer).layoutParams.height =
                            ScreenUtils.getScreenWidth() / 4
                        findViewById<FrameLayout>(R.id.flBannerContainer).removeAllViews()
                        findViewById<FrameLayout>(R.id.flBannerContainer).addView(bannerView)
                    }
                    // Sent whether or not bannerView was null; this report differs from the one in
                    // onError only in its last argument, 1 here and 0 there.
                    StatsReporter.reportAd(
                        1,
                        4,
                        1,
                        2,
                        0,
                        1,
                        1
                    )
                    ad?.setBannerInteractionListener(object : TTBannerAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {
                        }

                        override fun onAdShow(view: View?, type: Int) {
                        }
                    })
                }
            }
        )

    }

    /**
     * Shows the XBanner and hides the ad container, but loadBannerData may hide the XBanner again
     * when there is no banner data.
     */
    fun showXBanner() {
        findViewById<XBanner>(R.id.mBanner).visibility = VISIBLE
        findViewById<FrameLayout>(R.id.flBannerContainer).visibility = GONE
        loadBannerData()
    }

    /**
     * The container is revealed and the XBanner hidden only if an earlier load left a view inside;
     * loadBannerAd itself sets height and content but never visibility.
     */
    fun showAdBanner() {
        if (findViewById<FrameLayout>(R.id.flBannerContainer).childCount != 0) {
            findViewById<FrameLayout>(R.id.flBannerContainer).visibility = VISIBLE
            findViewById<XBanner>(R.id.mBanner).visibility = GONE
        }
        loadBannerAd()
    }

    /**
     * Banner items come from the app-wide ad map under key "sj_6"; a null map or a missing key is
     * handled as an empty list.
     */
    private fun loadBannerData() {
        //banner sj_6
        val map = XsApp.getInstance().adMap
        var banners = map?.get("sj_6")
        if (banners == null) {
            banners = ArrayList()
        }
        // With no items the XBanner is hidden and left unconfigured, so any earlier data and
        // listeners stay attached to it.
        if (banners.isEmpty()) {
            findViewById<XBanner>(R.id.mBanner).visibility = GONE
            return
        } else {
            findViewById<XBanner>(R.id.mBanner).visibility = VISIBLE
        }
        val xBanner = findViewById<XBanner>(R.id.mBanner)
        xBanner.setPageTransformer(Transformer.Default)
        // Autoplay is on only with more than one item: one banner gives false and stays still,
        // while three banners give true.
        xBanner.setAutoPlayAble(banners.size > 1)
        xBanner.setBannerData(R.layout.item_banner, banners)
        xBanner.setOnItemClickListener { banner, model, view, position ->
        }
        xBanner.loadImage { banner, model, view, position ->
        }
    }

}
