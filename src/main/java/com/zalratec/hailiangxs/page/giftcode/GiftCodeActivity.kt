/*
 * A screen where the user types a gift code and redeems it for coins. initViews wires the back
 * arrow and the convert button. The button reads the EditText, rejects blank input with a toast,
 * shows a loading indicator and calls BookApiClient.redeemGiftCode. Its ResponseObserver either
 * shows the coin dialog or toasts the server message, then onFinish clears the field and dismisses
 * the loading. initData shows an animated image that opens a web page, and launch starts this
 * screen with a slide-in animation.
 */
package com.zalratec.hailiangxs.page.giftcode

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.GiftConvertResp
import com.zalratec.hailiangxs.bean.RefreshCoinEvent
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils
import com.zalratec.hailiangxs.utils.image.ImageLoader
import org.greenrobot.eventbus.EventBus

class GiftCodeActivity : BaseActivity() {

    override fun initViews() {


        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })

        // The EditText is looked up on each click, and the anonymous observer below captures the
        // same instance so onFinish can clear it after the request returns.
        findViewById<TextView>(R.id.tvConvert).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val mSearchTv = findViewById<EditText>(R.id.mSearchTv)
                val convertCode = mSearchTv.text.toString()

                // isBlank rejects empty and whitespace-only input, so "   " shows the toast and
                // sends no request.
                if (!convertCode.isBlank()) {
                    // The loading shown here is hidden only in onFinish below, so the two calls
                    // must stay paired.
                    this@GiftCodeActivity.showLoadingWithCancel(false);

                    BookApiClient.mainInstance.redeemGiftCode(convertCode).subscribe(object : ResponseObserver<GiftConvertResp>() {
                        override fun onSuccess(data: GiftConvertResp?) {
                            // Success is judged by the response code alone; a successful response
                            // with a null result shows no dialog and posts no event, though the
                            // input is still cleared.
                            if (ResultChecker.isSuccess(data?.code)) {
                                data?.apply {
                                    val result = this.result
                                    if (result != null) {
                                        DialogUtils.showIntegralDialog(this@GiftCodeActivity,
                                                result.coin)
                                        // The coin refresh is posted on the default EventBus after
                                        // the dialog is shown, for any subscriber that displays
                                        // the coin balance.
                                        EventBus.getDefault().post(RefreshCoinEvent())
                                        XsApp.getInstance().trackEventWithLabel("我的页", "礼包码-兑换")
                                    }
                                }
                            } else {
                                // A null response or a non-success code falls through to here and
                                // toasts data?.message, which may itself be null.
                                ToastUtils.showShortToast(data?.message)
                            }
                        }

                        override fun onFailure(message: String?) {
                            super.onFailure(message)
                        }

                        // Cleanup runs after super.onFinish, so the input is cleared and the
                        // loading dismissed only after the base observer's own handling.
                        override fun onFinish(success: Boolean, data: GiftConvertResp?, t: Throwable?) {
                            super.onFinish(success, data, t)
                            mSearchTv.setText("");
                            this@GiftCodeActivity.dismissLoading()
                        }

                        override fun onError(t: Throwable?) {
                            super.onError(t)
                        }
                    })
                } else {
                    ToastUtils.showShortToast("请输入礼包码")
                }
            }
        })

    }

    override fun initData() {
        // The image gets its click listener here rather than in initViews; tapping it opens
        // WebsiteActivity with the address from the GET_GIFT_CODE string resource and a fixed
        // title.
        ImageLoader.loadResource(findViewById<ImageView>(R.id.ivCodeLink), R.mipmap.gif_gift_code)
        findViewById<ImageView>(R.id.ivCodeLink).setOnClickListener {
            WebsiteActivity.start(
                    this@GiftCodeActivity,
                    ResultChecker.getStringRes(R.string.GET_GIFT_CODE),
                    "天天领积分")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gift_code
    }

    override fun getPageName(): String {
        return "礼包码"
    }

    companion object {

        /**
         * 启动礼包码页
         */
        fun launch(context: Activity) {
            // overridePendingTransition is called right after startActivity so that it applies to
            // this transition, which is why launch needs an Activity rather than a plain Context.
            context.startActivity(Intent(context, GiftCodeActivity::class.java))
            context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
        }
    }
}
