/*
 * Shows a four-column grid of share targets for one link, title, description and image. onCreate
 * hands the application context to the ShareManager singleton. It then builds a ShareAdapter with
 * the same data and this dialog, and fills it with the WeChat, Moments, QQ and QZone platform
 * names in that order.
 */
package com.zalratec.hailiangxs.share

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.share2.ShareManager

/**
 * The share sheet: one [ShareAdapter] row per platform. The share manager keeps the app context it shares with.
 */
class ShareDialog(private val activity: Activity, private val url: String, private val title: String,
                  private val des: String, private val img_url: String) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        // Passing the application context keeps the manager from holding this activity after the
        // dialog closes.
        ShareManager.instance.initContext(activity.applicationContext)
        val adapter = ShareAdapter(activity, url, title, des, img_url, this)
        findViewById<RecyclerView>(R.id.shareRv).apply {
            // Four columns put the four platforms in one row.
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
        adapter.updateData(listOf(Wechat.Name, WechatMoments.Name, QQ.Name, QZone.Name))
    }
}
