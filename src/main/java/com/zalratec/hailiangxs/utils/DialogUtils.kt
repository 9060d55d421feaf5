/*
 * Builds and shows the app's dialogs from one singleton, mostly by constructing a dialog class
 * with the caller's arguments and calling show(). Several methods show a dialog at most once by
 * reading a SPUtils boolean flag that defaults to true and writing false after showing; they also
 * check registration or module settings from XsApp's sys-init data first. The unbind and
 * change-account dialogs are built by hand: an AlertDialog is shown, then given an inflated
 * layout, a transparent background and a fixed dp size. Those two methods store their callback in
 * an object field, so a later call replaces the one kept from an earlier call.
 */
package com.zalratec.hailiangxs.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CloseBookReadEvent
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.zalratec.hailiangxs.bean.PushBean
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.dialog.BookDialog
import com.zalratec.hailiangxs.dialog.BuyChapterDialog
import com.zalratec.hailiangxs.dialog.CouponsDialog
import com.zalratec.hailiangxs.dialog.ExitConfirmDialog
import com.zalratec.hailiangxs.dialog.IntegralDialog
import com.zalratec.hailiangxs.dialog.InviteDialog
import com.zalratec.hailiangxs.dialog.NewUserVipDialog
import com.zalratec.hailiangxs.dialog.PicBookDialog
import com.zalratec.hailiangxs.dialog.PushJumpDialog
import com.zalratec.hailiangxs.dialog.ReadingProgressDialog
import com.zalratec.hailiangxs.dialog.RewardDialog
import com.zalratec.hailiangxs.dialog.WelcomeDialog
import com.zalratec.hailiangxs.page.feedback.BookFeedbackDialog
import com.zalratec.hailiangxs.page.feedback.FeedbackDialog
import com.zalratec.hailiangxs.page.main.shujia.ShelfRecommendDialog
import com.zalratec.hailiangxs.share.ShareDialog
import com.zalratec.hailiangxs.utils.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

object DialogUtils {
    private var replaceCallBack: ReplaceCallBack? = null
    fun showBookFeedbackDialog(activity: Activity, bookMap: HashMap<String, String>){
        BookFeedbackDialog(activity, bookMap).show()
    }
    fun showBookDialog(
        mContext: BaseActivity,
        book: Books.Book,
        fromSource: String,
        timeLen: Int,
        integral:Int
    ) {
        // A book already on the shelf gets no dialog; posting CloseBookReadEvent on the default
        // EventBus hands the case to its subscribers instead.
        if (XsApp.getInstance().getShelfBooks().contains(book)) {
            EventBus.getDefault().post(CloseBookReadEvent())
        } else {
            BookDialog(mContext, book, fromSource, timeLen, integral).show()
        }
    }
    fun showConfirmDialog(
        activity: Activity,
        title: String = "提示",
        content: String = "确认移除书架？",
        postOnClick: DialogInterface.OnClickListener?,
        showCancel:Boolean = true
    ){
        // With showCancel false only the confirm button is added. AlertDialog buttons dismiss the
        // dialog on click, so the empty cancel lambda and a null postOnClick still close it.
        if (showCancel ){
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", postOnClick)
                .setNegativeButton("取消") { dialog: DialogInterface?, which: Int ->

                }
                .show()
        }else{
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", postOnClick)
                .show()
        }
    }
    fun showCouponsDialog(
        activity: Activity,
        bean : CouponsListResp.CouponsListBean
    ){
        CouponsDialog(activity,bean).show()
    }
    fun showExitConfirmDialog(activity: Activity){
        ExitConfirmDialog(activity).show()
    }
    fun showFeedbackDialog(activity: Activity,novels_id:Int = 0,chapters_id:Int = 0){
        FeedbackDialog(activity,novels_id,chapters_id).show()
    }

    fun showIntegralDialog(activity: Activity,integral:Int){
        IntegralDialog(activity,integral).show()
    }

    fun showInviteDialog(activity: Activity,bookId:Int,chapterId:Int){
        // The flag is written only after the dialog is shown, so calls that stop at the
        // registration check leave it true and later calls try again.
        if (!SPUtils.getInstance().getBoolean("showInviteDialog",true)) return
        val sysInitBean = XsApp.getInstance().getSysInit()
        val isRegister = sysInitBean?.login_info?.is_register
        // A missing sys-init or login_info makes isRegister null, which is not 1, so unregistered
        // and unknown users both return here.
        if (isRegister != 1) return
        InviteDialog(activity).show()
        SPUtils.getInstance().put("showInviteDialog",false)
    }

    fun showNewCouponsDialog(activity: Activity){
        if (!SPUtils.getInstance().getBoolean("showNewCouponsDialog",true)) return
        val sysInitBean = XsApp.getInstance().getSysInit()
        val isRegister = sysInitBean?.login_info?.is_register
        if (isRegister != 1) return

        // This method only reads its flag; the coupon detail request is subscribed with
        // CouponsSubscriber, which receives the activity.
        val couponsId = XsApp.getInstance().getSysInit()?.sys_conf?.coupons_rel_id
        BookApiClient.mainInstance.getCouponsDetail(couponsId.toString())
            .subscribe(CouponsSubscriber(activity))
    }

    fun showNewUserVipDialog(activity: Activity,bookId:Int,chapterId:Int){
        if (!SPUtils.getInstance().getBoolean("showNewUserVipDialog",true)) return
        // With no sys-init or no open_status list the loop has nothing to check and no dialog is
        // shown. A dialog needs an entry with module_id 10 and is_open 1 and a user whose
        // is_register is 1.
        val openStatusList = XsApp.getInstance().getSysInit()?.open_status ?: arrayListOf()
        for (list in openStatusList) {
            if (list.module_id == 10 && list.is_open == 1){
                val isRegister = XsApp.getInstance().getSysInit()?.login_info?.is_register
                if (isRegister != 1) continue
                NewUserVipDialog(activity,bookId,chapterId).show()
                SPUtils.getInstance().put("showNewUserVipDialog",false)
            }
        }
    }

    fun showChapterDialog(activity: Activity,mBook: Books.Book,chapterId:String){
        BuyChapterDialog(activity,mBook,chapterId).show()
    }
    fun showReadingProgressDialog(activity: Activity,currentChapter:Int,book: Books.Book){
        ReadingProgressDialog(activity,currentChapter,book).show()
    }
    fun showShelfDialog(activity: Activity){
        // TextUtils.isEmpty is true for null as well as "", so passing this check also makes the
        // !! below non-null. The text must also parse as a JSON object before ShelfRecommendDialog
        // receives it.
        val dialogData = ResultChecker.getShelfDialogData()
        if (!TextUtils.isEmpty(dialogData) && JsonUtils.isJSONObject(dialogData)){
            ShelfRecommendDialog(activity, dialogData!!).show()
        }
    }

    fun showPushDialog(activity: Activity,pushBean:PushBean){
            // jump_id "3" opens a PicBookDialog built from the push id, content (null becomes "")
            // and picture; any other jump_id goes to PushJumpDialog with the jump URL.
            if ("3" == pushBean.jump_id) {
                PicBookDialog(
                    activity,
                    pushBean.id.toInt(),
                    pushBean.content ?: "",
                    pushBean.pic
                ).also {
                    // The dialog is built either way, but a destroyed activity cannot host a
                    // window, so it is dismissed rather than shown.
                    if (activity.isDestroyed) {
                        it.dismiss()
                    } else {
                        it.show()
                    }
                }
            } else {
                PushJumpDialog(
                    activity,
                    pushBean.pic,
                    pushBean.jump_url,
                    pushBean.jump_id,
                    pushBean.id
                ).also {
                    if (activity.isDestroyed) {
                        it.dismiss()
                    } else {
                        it.show()
                    }
                }
            }
    }

    /**
     * Set on each showRemoveBindDialog call; RemoveBindClickListener is given only the dialog and
     * type, not this callback.
     */
    internal var removeBindCallBack: RemoveBindCallBack? = null
    fun showRemoveBindDialog(activity: Activity, type: String, callBack: RemoveBindCallBack) {
        removeBindCallBack = callBack
        val builder1 = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_bind, null)
        val dialog = builder1.create()
        // show() is called before setContentView because show() first creates the dialog and
        // installs AlertDialog's own layout, which would replace a view set earlier.
        dialog.show()
        dialog!!.window.setContentView(view)
        dialog!!.window.setBackgroundDrawableResource(R.color.transparent)
        val window = dialog!!.window
        val attributes = window.attributes
        // SizeUtils.dp2px scales by screen density; at density 2.0, 250 dp becomes 500 px and 247
        // dp becomes 494 px.
        attributes.width = SizeUtils.dp2px(250f)
        attributes.height = SizeUtils.dp2px(247f)
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes

        view.findViewById<TextView>(com.iyoule.wawashuwu.R.id.mCancelTv).setOnClickListener(
            CancelClickListener(dialog)
        )
        view.findViewById<TextView>(R.id.mSureTv).setOnClickListener(RemoveBindClickListener(dialog,type))
        var sName = ""
        // Only "wx" and "alipay" are handled; any other type leaves the image unchanged and sName
        // empty, so both texts below lack a platform name.
        if (type == "wx") {
            view.findViewById<ImageView>(R.id.mBindImg).setImageResource(R.drawable.bind_wechat)
            sName = "微信"
        } else if (type == "alipay") {
            view.findViewById<ImageView>(R.id.mBindImg).setImageResource(R.drawable.bind_alipay)
            sName = "支付宝"
        }
        view.findViewById<TextView>(R.id.mBindTv).setText("解绑"+sName)
        view.findViewById<TextView>(R.id.mBindContentTv).setText("当前"+sName+"解绑后将无法对该账号进行 提现,确定解绑"+sName+"吗？")
    }
    interface RemoveBindCallBack {
        fun success()
    }

    enum class TicketLoginState {
        unlogin,//没登录
        firstlogin,//初次登录
        logined //已登录
    }

    //换绑账号提示框
    fun showChangeAccountDialog(
        activity: Activity,
        callBack: ReplaceCallBack
    ) {
        // The callback is kept in replaceCallBack and is also handed directly to
        // ReplaceClickListener for the confirm button.
        replaceCallBack = callBack
        val builder1 = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_chang_account, null)
        val dialog = builder1.create()
        dialog.show()
        dialog!!.window.setContentView(view)
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent)
        val window = dialog!!.window
        val attributes = window.attributes
        // Same show-then-setContentView order as showRemoveBindDialog, with a larger 315 by 357 dp
        // box.
        attributes.width = SizeUtils.dp2px(315f)
        attributes.height = SizeUtils.dp2px(357f)

        attributes.gravity = Gravity.CENTER
        window.attributes = attributes

        val loginInfo = CacheStore.getLastLogin()
        val headImage = view.findViewById<ImageView>(R.id.mHeadIv)
        ImageLoader.loadAvatar(headImage, loginInfo.userAvater)
        var sUserType = loginInfo.platName
        var sUserTypeName = "手机号？"

        // platName "QQ" or "WeChat" picks the matching account word; any other value, including
        // null, falls back to the phone-number wording.
        if (sUserType == "QQ") {
            sUserTypeName = "QQ号？"
        } else if (sUserType == "WeChat") {
            sUserTypeName = "微信号？"
        } else {
            sUserTypeName = "手机号？"
        }
        view.findViewById<TextView>(com.iyoule.wawashuwu.R.id.mContentTv).setText("是否要更换绑定的" + sUserTypeName)
        view.findViewById<TextView>(com.iyoule.wawashuwu.R.id.mNameTv).setText(loginInfo.userName)
        view.findViewById<TextView>(com.iyoule.wawashuwu.R.id.mCancelTv).setOnClickListener(
            AccountCancelClickListener(dialog)
        )
        view.findViewById<RelativeLayout>(com.iyoule.wawashuwu.R.id.mCloseBtn).setOnClickListener(
            CloseClickListener(dialog)
        )
        // Confirm, cancel and the close button each get their own listener, and all three receive
        // the same dialog.
        view.findViewById<TextView>(R.id.mSureTv).setOnClickListener(
            ReplaceClickListener(callBack, dialog)
        )
    }
    interface ReplaceCallBack {
        fun onReplace()
    }

    fun showRewardDialog(
        activity: Activity,
        bookId: Int,
    ){
        RewardDialog(activity,bookId).show()
    }

    fun showWelcomeDialog(
        activity: Activity,
    ){
        WelcomeDialog(activity).show()
    }

    fun showShareDialog(
        context: Activity,
        url: String = "",
        title: String = "",
        des: String = "",
        img_url: String = ""
    ) {
        ShareDialog(context,url, title,des,img_url).show()
    }

    /**
     * Forwards every argument to showShareDialog, but here all four strings are required, where
     * showShareDialog defaults each of them to "".
     */
    fun shareInfo(activity: Activity, url: String, title: String, des: String, img_url: String) =
        showShareDialog(activity, url, title, des, img_url)

    fun showMainRecommendDialog(activity: Activity) {
        val dialogData = ResultChecker.getAdBean("sj_7")
        // Only the "sj_7" ad with sdk_type "2" is handled; a null ad or any other sdk_type shows
        // nothing and writes no flag.
        if (dialogData != null && (dialogData.sdk_type?.equals("2") == true)) {
            // The flag is kept per book, so book_id 42 gives key "mainRecommendDialog42"; a null
            // book_id is formatted as "null" in the key.
            val key = "mainRecommendDialog" + dialogData?.book_id

            if (SPUtils.getInstance().getBoolean(key, true) == false) return
            // redirect_type "3" opens the book picture dialog (book_id 0 when absent), "14"
            // deliberately shows nothing, and every other type uses PushJumpDialog with id "0".
            if ("3" == dialogData?.redirect_type) {
                PicBookDialog(
                    activity,
                    dialogData?.book_id ?: 0,
                    dialogData?.describe ?: "",
                    dialogData?.pic_url
                ).also {
                    // As in showPushDialog, a destroyed activity gets no window: the dialog is
                    // dismissed instead of shown.
                    if (activity.isDestroyed) {
                        it.dismiss()
                    } else {
                        it.show()
                    }
                }
            } else if ("14" == dialogData?.redirect_type) {
                // 类型 14 不弹窗
            } else {
                PushJumpDialog(
                    activity,
                    dialogData?.pic_url,
                    dialogData?.redirect_url,
                    dialogData?.redirect_type,
                    "0"
                ).also {
                    if (activity.isDestroyed) {
                        it.dismiss()
                    } else {
                        it.show()
                    }
                }
            }
            // Written after every branch, including type 14 and a dismissed dialog on a destroyed
            // activity, so the ad for this book is not tried again.
            SPUtils.getInstance().put(key, false)
        }
    }
}
