/*
 * Lists share platforms in a RecyclerView and starts a share when a row is tapped. updateData
 * replaces the platform names shown. Each bound row gets a label and icon for the four known
 * platforms, plus a click listener that closes shareDialog. A tap makes a link share through
 * ShareManager when both title and des are non-empty, and otherwise posts an image share of
 * img_url as a ShareEvent on the default EventBus. The url, title, des and img_url fields are read
 * at tap time, so changes made after binding still take effect.
 */
package com.zalratec.hailiangxs.share

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments

import com.alibaba.fastjson.JSONObject
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.ShareEvent
import com.zalratec.hailiangxs.share2.ShareData
import com.zalratec.hailiangxs.share2.ShareManager
import com.zalratec.hailiangxs.utils.ImageDownloader

import org.greenrobot.eventbus.EventBus

/**
 * Shows one row per platform name and, on tap, shares url, title, des and img_url to that platform
 * through shareDialog's list.
 */
class ShareAdapter(val context: Activity, var url: String = "", var title: String = "",
                   var des: String = "", var img_url: String = "", var shareDialog: ShareDialog)
    : RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {
    /**
     * Platform names in display order; position i of the RecyclerView binds mData[i].
     */
    private val mData: MutableList<String> = ArrayList()
    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    /**
     * Replaces the list rather than appending to it. A null list empties the adapter, and
     * notifyDataSetChanged rebinds every visible row.
     */
    fun updateData(list: List<String>?) {
        mData.clear()
        if (list != null) {
            mData.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun shareLink(platName: String) {
        val params = ShareParams()
        // web page share type
        params.shareType = 3
        params.url = url
        params.title = title
        params.text = des
        params.imageUrl = img_url
        // Hands the current fields to ShareManager with the kind "link", an empty JSONObject and
        // the tapped platform name, and passes null as the last argument.
        var shareData = ShareData(title, des, img_url, url, JSONObject(), "link", platName)
        ShareManager.instance.share(context, shareData, null)
    }

    fun shareImage(platName: String, imgUrl: String) {
        val params = ShareParams()
        // image share type
        params.shareType = 2
        // Shares the local path that ImageDownloader has cached for imgUrl, not the URL itself.
        params.imagePath = ImageDownloader.getInstance().getCachedPath(imgUrl)
        val shareEvent = ShareEvent(platName, params)
        // The platform and params go to whoever subscribes to ShareEvent on the default bus; this
        // method does not call a share API itself.
        EventBus.getDefault().post(shareEvent)
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val view = mLayoutInflater.inflate(R.layout.item_share, parent, false)
        return ShareViewHolder(view)
    }

    inner class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var shareTypeIv: ImageView? = null
        var shareTypeTv: TextView? = null

        init {
            shareTypeIv = itemView.findViewById(R.id.shareTypeIv)
            shareTypeTv = itemView.findViewById(R.id.shareTypeTv)
        }

        /**
         * Maps the four platform names from the share SDK to a Chinese label and icon. The checks
         * compare by equality, so a null or any other name sets neither view.
         */
        fun bind(platform: String?) {
            if (platform == Wechat.Name) {
                shareTypeTv?.text = "微信"
                shareTypeIv?.setImageResource(R.drawable.ic_weixin)
            } else if (platform == WechatMoments.Name) {
                shareTypeTv?.text = "朋友圈"
                shareTypeIv?.setImageResource(R.drawable.ic_weixin_circle)
            } else if (platform == QQ.Name) {
                shareTypeTv?.text = "QQ"
                shareTypeIv?.setImageResource(R.drawable.ic_qq_share)
            } else if (platform == QZone.Name) {
                shareTypeTv?.text = "QQ空间"
                shareTypeIv?.setImageResource(R.drawable.ic_qqzone)
            }
            // A new listener is set on each bind so it captures this row's platform, replacing the
            // listener left by a recycled row.
            itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog closes first on every tap, even when platform is null and nothing
                    // is shared.
                    shareDialog.dismiss()
                    platform?.let {
                        // Example: a title of "A" with a des of "" passes this check, so the row
                        // shares img_url as an image instead of a link.
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des)) {
                            shareImage(platform, img_url)
                        } else {
                            shareLink(platform)
                        }
                        // Records an analytics event under the same page category, with a label
                        // for each platform; any other name records nothing.
                        if (platform == Wechat.Name) {
                            XsApp.getInstance().trackEventWithLabel("我的页", "微信分享")
                        } else if (platform == WechatMoments.Name) {
                            XsApp.getInstance().trackEventWithLabel("我的页", "朋友圈分享")
                        } else if (platform == QQ.Name) {
                            XsApp.getInstance().trackEventWithLabel("我的页", "QQ分享")
                        } else if (platform == QZone.Name) {
                            XsApp.getInstance().trackEventWithLabel("我的页", "QQ空间分享")
                        }
                    }
                }

            })
        }
    }
}
