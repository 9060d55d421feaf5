/*
 * Shows the user's invite-code screen: initData requests the invite data through the shared API
 * client, and InviteCallback fills in the code, QR image, counts and description text, then wires
 * the save and share buttons. The callback keeps the activity, and both click listeners reach the
 * views through it. share_url is written by the success handler and read later by the share
 * listener. The save flow disables its button and shows a progress bar until the download's
 * completion callback restores them on the UI thread.
 */
package com.zalratec.hailiangxs.page.invite

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.MyInciteResp
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ImageDownloader
import com.zalratec.hailiangxs.utils.image.ImageLoader

class MyInviteActivity : BaseActivity() {

    /**
     * Stays "" until onSuccess receives invite_info; a null share_url from the response is also
     * stored as "".
     */
    var share_url:String = ""

    override fun getPageName(): String {
        return "我的邀请码"
    }

    override fun initViews() {

        findViewById<TitleView>(R.id.mTitleView).setOnClickLeftListener(object: TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }

        })
    }

    override fun initData() {
        val apiClient = BookApiClient.mainInstance
        // Nothing on screen is filled in until InviteCallback.onSuccess runs with the response.
        apiClient.myInvites.subscribe(InviteCallback(this))
    }

    override fun getLayoutId(): Int = R.layout.activity_my_invite

    class InviteCallback(private val activity:MyInviteActivity):ResponseObserver<MyInciteResp>() {

        override fun onSuccess(t: MyInciteResp) {
            // Each section is applied only when its part of the result is non-null, so a missing
            // part keeps the layout's defaults and leaves its button without a listener.
            t.result?.invite_info?.let { info ->   //邀请码信息
                activity.share_url = info.share_url ?: ""
                activity.findViewById<TextView>(R.id.tv_invite_code).setText(info.invite_code)
                ImageLoader.loadImage(activity.findViewById<ImageView>(R.id.img_code), info.qrcode_url)
                activity.findViewById<TextView>(R.id.invite_people_tv).setText("${info.invite_people_num}")
                activity.findViewById<TextView>(R.id.invite_day_tv).setText("${info.invite_vip_num}")

                activity.findViewById<TextView>(R.id.save_tv).setOnClickListener(SaveClickListener(info, this))
            }

            t.result?.invite_describe?.let { desc ->

                var content:String = "\n"
                desc.forEach {
                    content += it.describe + "\n"
                }
                activity.findViewById<TextView>(R.id.invite_friend_tv).setText(content)

            }

            t.result?.share_info?.let {

                activity.findViewById<TextView>(R.id.share_tv).setOnClickListener(ShareClickListener( it, this))
            }
        }

        class SaveClickListener(private val info: MyInciteResp.InviteInfo, private val callback: InviteCallback): View.OnClickListener {

            override fun onClick(view: View) {

                // The progress bar shows and repeat taps are blocked until the download reports
                // completion.
                callback.activity.findViewById<ProgressBar>(R.id.mProgressBar).setVisibility(View.VISIBLE)
                callback.activity.findViewById<TextView>(R.id.save_tv).setClickable(false)

                val downloader = ImageDownloader.getInstance()
                // Saves the poster image, then restores the button state on the UI thread
                downloader.downloadAndSave(info.playbill_url, object:ImageDownloader.SaveCallback{
                    override fun onComplete() {

                        // The view changes are posted to the UI thread because views may only be
                        // touched there.
                        callback.activity.runOnUiThread(Runnable {
                            callback.activity.findViewById<ProgressBar>(R.id.mProgressBar).setVisibility(View.GONE)
                            callback.activity.findViewById<TextView>(R.id.save_tv).setClickable(true)
                        })

                    }

                })

            }

        }

        class ShareClickListener(private val info: MyInciteResp.ShareInfo, private val callback: InviteCallback): View.OnClickListener {

            override fun onClick(view: View?) {
                // Passes the activity's share_url along with the share_info fields, replacing any
                // null field with "".
                DialogUtils.shareInfo(callback.activity, callback.activity.share_url, info.title?:"", info.describe?:"", info.url?:"")
            }

        }

    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, MyInviteActivity::class.java)
            activity.startActivity(intent)

            // Sets this screen's enter animation; it is called right after startActivity so that
            // it applies to this transition.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
        }
    }
}
