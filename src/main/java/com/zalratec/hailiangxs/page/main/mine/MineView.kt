/*
 * Builds the "mine" tab of the main screen, showing the account header, VIP card, coin, coupon and
 * invite figures, feature entries and an ad banner. initLayout inflates one of three layouts,
 * registers this view on EventBus, wires every tappable view to onClick, and toggles entries from
 * the cached system-init module list. Balances arrive through getCoin and getUserCoupons, which
 * refreshData calls. Other screens drive later updates by posting EventBus events that the
 * @Subscribe handlers turn into refetches or redraws. EventBus registration starts in initLayout
 * and must be ended with unregisterEventBus so the bus stops holding this view.
 */
package com.zalratec.hailiangxs.page.main.mine

import com.zalratec.hailiangxs.page.coin.CoinOrderListActivity
import com.zalratec.hailiangxs.page.coupons.CouponsListActivity
import com.zalratec.hailiangxs.page.vip.VipActivity
import com.zalratec.hailiangxs.page.coin.CoinRechargeActivity
import com.zalratec.hailiangxs.page.wallet.WalletActivity
import com.zalratec.hailiangxs.page.invite.MyInviteActivity
import com.zalratec.hailiangxs.page.feedback.FeedbackListActivity
import com.zalratec.hailiangxs.page.history.HistoryActivity
import com.zalratec.hailiangxs.page.giftcode.GiftCodeActivity
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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
import com.zalratec.hailiangxs.bean.AdInfoResp
import com.zalratec.hailiangxs.bean.BuyCoinSuccessEvent
import com.zalratec.hailiangxs.bean.FeedBackFlagEvent
import com.zalratec.hailiangxs.bean.LastLoginInfo
import com.zalratec.hailiangxs.bean.LoginInOrOutEvent
import com.zalratec.hailiangxs.bean.MenuBean
import com.zalratec.hailiangxs.bean.MineResp
import com.zalratec.hailiangxs.bean.OpenVipEvent
import com.zalratec.hailiangxs.bean.ReadTimeEvent
import com.zalratec.hailiangxs.bean.RefreshCoinEvent
import com.zalratec.hailiangxs.bean.RewardVideoEvent
import com.zalratec.hailiangxs.bean.ShareResp
import com.zalratec.hailiangxs.bean.ShareSuccessEvent
import com.zalratec.hailiangxs.bean.UserCouponsResp
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.bean.support.ChangeTabEvent
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.dialog.InviteDialog
import com.zalratec.hailiangxs.page.login.LoginActivity
import com.zalratec.hailiangxs.page.main.MainActivity
import com.zalratec.hailiangxs.page.main.view.ContentView
import com.zalratec.hailiangxs.page.settings.SettingActivity
import com.zalratec.hailiangxs.page.userPrefs.UserPrefsActivity
import com.zalratec.hailiangxs.page.userinfo.UserInfoActivity
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.CountDownHelper
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.TimeUtils
import com.zalratec.hailiangxs.utils.image.ImageLoader
import com.stx.xhb.xbanner.transformers.Transformer
import kotlinx.android.synthetic.main.view_main_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TimerTask

@Suppress("NAME_SHADOWING")
class MineView(context :Context) :ContentView(context),View.OnClickListener {

    /**
     * Set only by the module loop in initLayout (module_id 7) and read by getCoin. Until
     * initLayout runs it stays false and getCoin keeps mFuli hidden.
     */
    var fuli_is_open =false

    /**
     * Holds the last book_balance that getCoin received; nothing in this class reads it back.
     */
    var book_coin :Int=0

    /**
     * Fetches the account summary and fans it out to the coin, points and invite labels, the
     * invite progress bar, the newcomer-welfare entry, the VIP card and the cached balance and
     * user info. A failed result code only resets mReadTimeTv and leaves the other labels as they
     * were.
     */
    private fun getCoin(){
        var api = BookApiClient.mainInstance
        api.getMineInfo().subscribe(object :ResponseObserver<MineResp>(){
            override fun onSuccess(mine: MineResp) {
                if (ResultChecker.isSuccess(mine.code)){
                    var result = mine.result
                    if (result!=null){

                        var readTime = result.read_time
                        if (readTime!=null){
                            // The read time is not written directly here: it goes over EventBus to
                            // signIn, which fills mReadTimeTv on the main thread.
                            EventBus.getDefault().post(ReadTimeEvent(readTime.toLong().toInt()))
                        }
                        mTvMallNum.text =result.k_coin.toString()
                        mInviteTv.text = result.invite_desc
                        mTvCoinNum.text =result.book_balance.toString()
                        tv_coin.text = result.book_balance.toString() +"书币"
                        book_coin = result.book_balance

                        // The guard avoids dividing by zero. Integer division truncates, so 3 of
                        // 10 invites gives 30 and 1 of 3 gives 33.
                        if (result.invite_max_number >0) {
                            mProgressBar.progress = result.user_invite_number * 100 / result.invite_max_number
                        }

                        //新人福利如果开启了，是否是新人了
                        if (fuli_is_open){
                            // With the module enabled, only a new_user_cashout of exactly 1 hides
                            // the entry; null or any other value shows it.
                            if (result.new_user_cashout!=null &&result.new_user_cashout==1){
                                mFuli.visibility=View.GONE
                            }else{
                                mFuli.visibility=View.VISIBLE
                            }
                        }else{
                            mFuli.visibility=View.GONE
                        }

                        // The VIP expiry is also written back into the session's user info, with 0
                        // when it is null, so that screens reading the cache see the same expiry
                        // as this card.
                        updateVipState(result.is_vip,result.vip_effective_time)
                        CacheStore.saveUserBookBalance(result.book_balance)
                        var info = UserSession.getUserInfo()
                        info.vip_effective_time = result.vip_effective_time ?: 0
                        CacheStore.saveUserInfo(info)
                    }
                }else{
                    mReadTimeTv.text ="0"
                }
            }
        })
    }

    private fun getShareImg(){
        var api = BookApiClient.mainInstance
        api.getBanners(2)
                .subscribe(ShareImgObserver())
    }

    /**
     * Claims the share reward. The toast shows either a success message or the server's message,
     * and the balance is refetched afterwards.
     */
    private fun getShareReward(){
        var api = BookApiClient.mainInstance
        api.getShareCoin().subscribe(object :ResponseObserver<ShareResp>(){
            override fun onComplete(success: Boolean, resp: ShareResp?, error: Throwable?) {
                // getCoin runs here and ignores the success flag, so the coin labels are refreshed
                // after both failed and successful claims.
                super.onComplete(success, resp, error)
                getCoin()
            }
            override fun onSuccess(resp: ShareResp) {
                if (ResultChecker.isSuccess(resp.code)){
                    ToastUtils.showShort("分享成功")
                }else{
                    ToastUtils.showShort(resp.message)
                }
            }
        })
    }

    /**
     * Fills mCouponsNum, which onClick later passes to the coupons screen. A failed code shows
     * "0", and a successful response with a null result leaves the text unchanged.
     */
    private fun getUserCoupons(){
        var api = BookApiClient.mainInstance
        api.getUserCouponsCount().subscribe(object :ResponseObserver<UserCouponsResp>(){
            override fun onSuccess(mine: UserCouponsResp) {
                if (ResultChecker.isSuccess(mine.code)){
                    var result = mine.result
                    if (result!=null){
                        mCouponsNum.text =result.total_number.toString()
                    }
                }else{
                    mCouponsNum.text ="0"
                }
            }
        })
    }

    /**
     * Type 2 gets the ic_login_qq drawable and type 1 gets ic_login_wechat. Null and every other
     * value fall through to the phone icon.
     */
    private fun setLoginTypeIcon(platformType:Int?){

        when(platformType){
            2->{
                mLoginTypeIv.setBackgroundResource(R.drawable.ic_login_qq)
            }
            1->{
                mLoginTypeIv.setBackgroundResource(R.drawable.ic_login_wechat)
            }
            else->{
                mLoginTypeIv.setBackgroundResource(R.drawable.ic_login_phone)
            }
        }
    }

    /**
     * When true, the header is redrawn from the cached session without any network call. When
     * false, user info is fetched, saved to UserSession and then drawn. A null result leaves both
     * the cache and the header untouched.
     */
    private fun refreshUserInfo(isLogin :Boolean = true){
        if (isLogin){
            setUserInfo(UserSession.getUserInfo())
        }else{
            BookApiClient.mainInstance.getUserInfo().subscribe(object :ResponseObserver<UserInfoResp>(){
                override fun onSuccess(t: UserInfoResp) {
                    var result = t.result
                    if (result!=null){
                        UserSession.saveUserInfo(result)
                        setUserInfo(result)
                    }
                }

            })
        }
    }
    /**
     * Shows or hides the feedback badge as FeedBackFlagEvent requests.
     */
    private fun setFlag(show:Boolean){
        if (show){
            feedbackFlag.visibility=View.VISIBLE
        }else{
            feedbackFlag.visibility=View.GONE

        }
    }
    /**
     * Draws the header and VIP card from one user record. The login type is read from
     * UserSession's login bean, not from the record passed in.
     */
    private fun setUserInfo(info :UserInfoResp.UserInfo){

        mNameTv.text = info.nickname
        mUserId.text ="ID:"+info.user_number

        // An is_device() of 0 is treated as a signed-in account: the login button is hidden and
        // the edit and login-type icons are shown. Any other value shows only the login button.
        if (UserSession.getLoginBean().is_device()==0) {
            mLoginBtn.visibility = View.GONE
            ivEditInfo.visibility=View.VISIBLE
            mLoginTypeIv.visibility = View.VISIBLE
            setLoginTypeIcon(UserSession.getLoginBean().platform_type)
        } else {
            mLoginBtn.visibility = View.VISIBLE
            ivEditInfo.visibility=View.GONE
            mLoginTypeIv.visibility = View.GONE
        }

        ImageLoader.loadAvatar(mImg, info.avatar)
        updateVipState(info.is_vip(),info.vip_effective_time)
    }

    /**
     * Redraws the header from the cache and requests the share image; coin and coupon figures are
     * left to refreshData.
     */
    private fun loadMineData(){
        refreshUserInfo()
        getShareImg()
    }

    /**
     * Every listener points at this view, so each tap is resolved by identity in the when block of
     * onClick.
     */
    private fun setupClickListeners(){
        // The top padding equals the value returned by BarUtils.getStatusBarHeight(), so the header starts below that
        // offset.
        headLayout.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        mSignTab.setOnClickListener(this)
        mCoinTab.setOnClickListener(this)
        mMallTab.setOnClickListener(this)
        mFuliTab.setOnClickListener(this)
        mShareInvite.setOnClickListener(this)
        mSetting.setOnClickListener(this)
        mUserInfo.setOnClickListener(this)
        mCode.setOnClickListener(this)
        sivReadHistory.setOnClickListener (this)
        mShare.setOnClickListener(this)
        mServer.setOnClickListener(this)
        mFeedback.setOnClickListener(this)
        mLoginBtn.setOnClickListener(this)
        mReadPrefs.setOnClickListener(this)
        mCash.setOnClickListener(this)
        mFuli.setOnClickListener(this)
        layout_vip.setOnClickListener(this)
        mInviteCode.setOnClickListener(this)
        mRechargeCoin.setOnClickListener(this)
        mCouponsTab.setOnClickListener(this)
        mIntegralTab.setOnClickListener(this)
    }

   /**
    * Requests one banner from the ad SDK for slot pos_4 at an accepted size of 600x150 px, a 4:1
    * ratio.
    */
   @Suppress("NAME_SHADOWING")
   private fun loadBannerAd(){
       var mTTAdNative=TTAdSdk.getAdManager().createAdNative(context)

       //发起横幅请求
       var adSlot=AdSlot .Builder()
               .setCodeId(ResultChecker.getCodeId("pos_4"))
               .setSupportDeepLink(true)
               .setImageAcceptedSize(600,150) //单位 px
               .build()
       // On success, any banner already in the container is replaced rather than added to, so
       // repeated loads never stack views, and the container is shown in place of the XBanner.
       mTTAdNative.loadBannerAd(adSlot,object :TTAdNative.BannerAdListener{
           // Runs for a delivered ad, which may still be null, so each use of ad is null-safe.
           // Without a bannerView the container keeps whatever it showed before.
           override fun onBannerAdLoad(ad: TTBannerAd?) {
               //设置间隔
               ad?.setSlideIntervalTime(30*1000)
               //设置dislike 弹窗
               ad?.setShowDislikeIcon(object : TTAdDislike.DislikeInteractionCallback{
                   override fun onShow() {
                   }

                   // Picking a dislike reason asks for a fresh banner, which then replaces the
                   // current one in the container.
                   override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                       loadBannerAd()
                   }

                   override fun onCancel() {
                   }
               })

               var bannerView= ad?.bannerView
               if (bannerView!=null){
                   //将传过来的view 添加到一个固定高度的 FramLayout 中
                   flBannerContainer.layoutParams.height=ScreenUtils.getScreenWidth()/4
                   flBannerContainer.removeAllViews()
                   flBannerContainer.addView(bannerView)
                   flBannerContainer.visibility=View.VISIBLE
                   mBanner.visibility=View.GONE
               }
                // The success and error reports differ only in the last argument, 1 here and 0 in
                // onError.
                StatsReporter.reportAd(1,4,1,2,0,1,1)


                // The listener is attached after the view is added and the load is reported.
                ad?.setBannerInteractionListener(BannerInteractionCallback())
           }
           override fun onError(code: Int, message: String?) {
               LogUtils.e(message)
               StatsReporter.reportAd(1,4,1,2,0,1,0)

           }
       })
   }

    /**
     * Shows the backend-configured ads stored in XsApp's adMap under sj_6. A missing map or key is
     * treated as an empty list, which hides the banner and returns.
     */
    private fun loadXBanner(){
        val adList: List<AdInfoResp.AdBean> = XsApp.getInstance().adMap?.get("sj_6") ?: ArrayList()

        if (adList.isEmpty()) {
            mBanner.visibility = View.GONE
            return
        }

        mBanner.visibility = View.VISIBLE
        mBanner.setPageTransformer(Transformer.Default)
        // Autoplay only applies with two or more items, so a single ad stays still.
        mBanner.setAutoPlayAble(adList.size > 1)
        mBanner.setBannerData(
            R.layout.item_banner,
            adList
        )

        mBanner.setOnItemClickListener(BannerItemClickListener(mBanner, adList))
        mBanner.loadImage(BannerImageLoader)
    }

    /**
     * Any isVip other than 1, null included, draws the normal card and stores 0 as the VIP flag.
     * The VIP branch formats the expiry and starts a countdown over the remaining time.
     */
    private fun updateVipState(isVip:Int?,vipEndTime:Long?){
        if (isVip!=1){
            layout_vip.setBackgroundResource(R.drawable.bg_mine_vip_normal)
            img_vip_logo.setImageResource(R.drawable.ic_vip_logo_normal)
            tv_vip.text = "暂未开通VIP"
            tv_vip_date.text ="会员全场无广告"
            tv_vip_open.text ="立即开通"
            CacheStore.setUserVip(0)

        }else{
            layout_vip.setBackgroundResource(R.drawable.bg_mine_vip_open)
            img_vip_logo.setImageResource(R.drawable.ic_vip_logo)
            tv_vip.text ="已开通VIP"
            tv_vip_date.text = TimeUtils.formatDateMinute(vipEndTime!!)+"到期"
            val remaining = TimeUtils.remainingMillis(vipEndTime)
            // When the countdown finishes, the card is redrawn as non-VIP with no new fetch;
            // onTick is left empty, so nothing changes while it counts.
            CountDownHelper.instance.start(remaining, object : CountDownHelper.CountDownListener {
                override fun onTick(d: Long, h: Long, m: Long, s: Long) {
                }

                override fun onFinish() {
                    updateVipState(0, 0L)
                }
            })

            tv_vip_open.text ="立即续费"


        }

    }



    /**
     * Repeats the banner choice made in initLayout whenever ad data is refreshed: no pos_4 config
     * means the XBanner, otherwise the SDK banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adInfo(event:AdBeanRefreshEvent){

        var adConfig=ResultChecker.getAdConfig("pos_4")

        if(adConfig==null){
            //使用旧的广告
            showXBanner();
        }else{
            showBannerContainer();
        }
    }

    /**
     * Redraws the header from the cached user after an account change and refreshes the stored
     * last-login record. Platform name and phone are carried over from the previous record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun change(event: AccChangeEvent){
        var account = UserSession.getUserInfo()
        setUserInfo(account)
        var info = LastLoginInfo()
        info.platName = CacheStore.getLastLogin().platName
        info.tel = CacheStore.getLastLogin().tel
        // Nickname and avatar are copied only when non-null; otherwise the new LastLoginInfo keeps
        // its own defaults for them.
        if (account.nickname!=null){
            info.userName = account.nickname
        }
        if (account.avatar!=null){
            info.userAvater = account.avatar
        }
        mUserId.text ="ID:"+account.user_number
        CacheStore.saveLastLogin(info)
    }

    /**
     * EventBus picks the handler by parameter type, so the coin overloads below each answer a
     * different event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coin(event:RefreshCoinEvent){
        getCoin()
    }

    /**
     * The context is cast to Activity, so this view must be created with an Activity context.
     */
    override fun initStatusBar() {
        val activity = context as Activity
        ImmersionBar.with(activity)
                .reset()
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .init()
    }
    /**
     * Layout style "2" and "3" pick alternative layouts, and "1" or any other value uses
     * view_main_mine. The alternatives must define the same view ids, because the synthetic
     * accessors look views up by id.
     */
    override fun initLayout() {
        val curStyle = ResultChecker.getMineLayoutStyle()
        when(curStyle){
            "1"->{
                LayoutInflater.from(context).inflate(R.layout.view_main_mine, this, true)
            }
            "2"->{
                LayoutInflater.from(context).inflate(R.layout.view_main_mine2, this, true)
            }
            "3"->{
                LayoutInflater.from(context).inflate(R.layout.view_main_mine3, this, true)
            }
            else->{
                LayoutInflater.from(context).inflate(R.layout.view_main_mine, this, true)
            }
        }

        // Registration comes after inflation so that no handler can touch views that do not exist
        // yet.
        EventBus.getDefault().register(this)
        setupClickListeners()
        loadMineData()

        var adConfig=ResultChecker.getAdConfig("pos_4")

        if(adConfig==null){
            //使用旧的广告
            showXBanner();
        }else{
            showBannerContainer();
        }
        // Modules missing from the list leave their views at the layout's default visibility. A
        // repeated module_id is applied again, so the last entry wins.
        var sysInfo = XsApp.getInstance().getSysInit()
        var modules =sysInfo?.open_status?:ArrayList()
        for (item in modules){
           //礼包码是否开启
            if (item.module_id ==3){
                mCode.visibility =if (item.is_open==1) View.VISIBLE else View.GONE
            }
            //积分商城是否开启
            if (item.module_id ==1){
                mIntegralTab.visibility =if (item.is_open==1) View.VISIBLE else View.GONE
            }
            //新人福利是否开启
            if (item.module_id ==7){
                // Only the flag is stored here; mFuli itself is shown or hidden later in getCoin.
                fuli_is_open =item.is_open==1
            }
            //提现是否开启
            if (item.module_id ==8){
                mCash.visibility =if (item.is_open==1) View.VISIBLE else View.GONE
            }
            //邀请好友功能是否开启
            if (item.module_id ==11){
                if (item.is_open ==1){
                    invite_layout.visibility =View.VISIBLE
                    mInviteCode.visibility =View.VISIBLE
                }else{
                    invite_layout.visibility =View.GONE
                    mInviteCode.visibility =View.GONE

                }
            }
            //金币充值
            if (item.module_id ==14){
                mRechargeCoin.visibility = if (item.is_open==1) View.VISIBLE else View.GONE
                mCoinTab.visibility = if (item.is_open==1) View.VISIBLE else View.GONE
            }

        }

        //显示web_view签到
        var menuList = XsApp.getInstance().getSysInit()?.menu_list ?: ArrayList<MenuBean>()
        // Every menu item with status 1 writes to the same check-in row, so the last enabled item
        // decides its title, icon, text and link.
        for(item in menuList){
            if (item.status ==1){
                mRelCheckIn.visibility = View.VISIBLE
                mTvCheckIn.setTitle(item.title)
                var imageLogo = mTvCheckIn.findViewById<ImageView>(R.id.iv_icon)
                imageLogo.visibility =View.VISIBLE
                ImageLoader.loadImage(imageLogo,item.icon_url)
                //签到简介
                mTvCheckInContent.text =item.describe
                mRelCheckIn.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        WebsiteActivity.start(context as Activity, item.jump_url, null)
                    }
                })
            }
        }
        Handler().post(Runnable {
            object :TimerTask(){
                override fun run() {
                    EventBus.getDefault().post(RewardVideoEvent(false))
                }
            }
        })

        //分享金额
        var sysInit = XsApp.getInstance().getSysInit()?.sys_conf
        // Without sys_conf the share points label keeps its layout text.
        if (sysInit !=null){
            mSharePoint.text =sysInit.share_coin.toString()+"积分"
        }

    }
    /**
     * Pairs with the register call in initLayout.
     */
    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }
    /**
     * Fetches the two figures that initLayout does not load: the account summary and the coupon
     * count.
     */
    override fun refreshData() {

        getCoin()
        getUserCoupons()
    }

    override fun onPageHide() {}

    /**
     * A login redraws from the cache, and a logout refetches user info from the server; the coin
     * figures are reloaded in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginInOrOutEvent){
        refreshUserInfo(event.isLogin)
        getCoin()
    }

    /**
     * Each tap opens a page or dialog through the Activity cast of the context, and some branches
     * also send a tracking label named after getPageName.
     */
    override fun onClick(view: View?) {
        val activity = context as Activity
        when (view) {
            mSignTab -> {//签到领币
                WebsiteActivity.start(
                    activity,
                    ResultChecker.getStringRes(R.string.USER_SIGN_URL),
                    "签到"
                )
                XsApp.getInstance().trackEventWithLabel(getPageName(), "签到")
            }
            mCode -> {//礼包码
                GiftCodeActivity.launch(activity)
                XsApp.getInstance().trackEventWithLabel(getPageName(), "礼包码")
            }
            mMallTab ->  {//钱包
                WalletActivity.start(activity)
            }
            mSetting -> {//设置
                SettingActivity.start(activity)
                XsApp.getInstance().trackEventWithLabel(getPageName(), "设置点击")
            }
            mUserInfo -> {//个人信息点击
                // Types 1 and 2 only get a notice dialog and type 4 opens the profile editor. Null
                // and other types are sent to login.
                var platformType = UserSession.getLoginBean().platform_type
                when {
                    platformType == 2 || platformType == 1 -> {
                        DialogUtils.showConfirmDialog(
                            activity,
                            "",
                            "亲，目前第三方登录不支持修改个人资料哦，您可以切换为手机号登录进行修改~",
                            ThirdPartyEditNoticeListener,
                            false
                        )
                    }
                    platformType == 4 -> {
                        UserInfoActivity.start(activity)
                        XsApp.getInstance().trackEventWithLabel(getPageName(), "个人信息点击")
                    }
                    else -> {
                        LoginActivity.start(activity)
                    }
                }
            }
            mLoginBtn -> {//登录点击
                LoginActivity.start(activity)
                XsApp.getInstance().trackEventWithLabel(getPageName(), "登录点击")
            }
            mCoinTab -> {
                CoinOrderListActivity.start(activity)//书币账户
            }
            sivReadHistory -> {//阅读历史
                HistoryActivity.start(activity)
                XsApp.getInstance().trackEventWithLabel(getPageName(), "阅读历史点击")
            }
            mShare -> {//分享
                val shareImg = CacheStore.getShareImg()

                DialogUtils.showShareDialog(activity, "", "", "", shareImg)
                XsApp.getInstance().trackEventWithLabel(getPageName(), "分享点击")
            }
            mFeedback -> {//意见反馈点击
                FeedbackListActivity.launch(activity)
                XsApp.getInstance().trackEventWithLabel(getPageName(), "意见反馈点击")
            }
            mReadPrefs -> {//阅读设置
                UserPrefsActivity.start(activity)
            }
            // The withdraw row and the newcomer-welfare entry open the same withdraw page.
            mCash, mFuli -> {//我要提现
                WebsiteActivity.start(
                    activity,
                    ResultChecker.getStringRes(R.string.WANT_WITHDRAW),
                    "我要提现"
                )
            }
            mServer -> {//联系客服点击
                DialogUtils.showWelcomeDialog(activity)
                XsApp.getInstance().trackEventWithLabel(getPageName(), "联系客服点击")
            }
            layout_vip -> {//vip
                VipActivity.start(activity,true,0)
                StatsReporter.reportType(4,1)
            }
            mShareInvite ->{
                MyInviteActivity.start(activity)
            }
            mInviteCode ->{//邀请码
                var user = UserSession.getUserInfo()
                // A missing invite code is shown as an empty string instead of failing.
                var code = user.rmd_code?:""
                InviteDialog(activity,true,code).show()
            }
            mFuliTab ->{//切换到福利
               // Switches the main tab by posting the welfare tab's index, which the tab host handles.
               EventBus.getDefault().post(ChangeTabEvent(MainActivity.TAB_FULI))
            }
            mRechargeCoin ->{
                CoinRechargeActivity.start(activity,0,false)
                StatsReporter.reportType(3,1)
            }
            mCouponsTab ->{//我的卡券
                // Passes the count as text, so before getUserCoupons completes the coupons screen
                // gets the layout's default text.
                CouponsListActivity.start(activity,mCouponsNum.getText().toString())
            }
            mIntegralTab ->{//积分商城
                WebsiteActivity.start(
                        activity,
                        ResultChecker.getStringRes(R.string.SHOP_URL),
                        "积分商城"
                )
                XsApp.getInstance().trackEventWithLabel(getPageName(), "积分商城点击")
            }

        }
    }
    /**
     * Used as the page label for every tracking call made in onClick.
     */
    override fun getPageName(): String {
        return "我的页"
    }

    /**
     * Refetches user info from the server instead of the cache, so the VIP state drawn by
     * setUserInfo reflects the new purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openvip(event: OpenVipEvent){
        //开通vip之后刷新数据
        refreshUserInfo(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  coin(event: BuyCoinSuccessEvent){
        getCoin()
    }

    /**
     * Claims the share reward, which in turn refreshes the coin figures, and reports the share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  coin(event: ShareSuccessEvent){
        getShareReward()
        StatsReporter.reportBookType( 8, "0", "0", "0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coin(event: FeedBackFlagEvent){
       setFlag(event.isShow)
    }

    /**
     * When startOrEnd is true, the container's height drops to 0 and its banner is removed. Only
     * the next successful onBannerAdLoad sets the height again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rewardEvent(event:RewardVideoEvent){
        if (event.startOrEnd){
            flBannerContainer.layoutParams.height=0
            flBannerContainer.removeAllViews()
        }
    }

    /**
     * Receives the read time that getCoin posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signIn(event: ReadTimeEvent){
        mReadTimeTv.text =event.todayTime.toString()
    }

    /**
     * A banner kept from an earlier load is shown at once. A new request is still made, and its
     * result replaces that banner.
     */
    @Suppress("NAME_SHADOWING")
    fun showBannerContainer(){

        if(flBannerContainer.childCount!=0){
            flBannerContainer.visibility=View.VISIBLE
            mBanner.visibility=View.GONE
        }
        loadBannerAd()
    }

    /**
     * Hides the SDK container before loading the configured ads, so only one banner area is
     * visible at a time.
     */
    fun showXBanner(){
        mBanner.visibility =View.VISIBLE
        flBannerContainer.visibility=View.GONE
        //加载广告
        loadXBanner()
    }



}
