package com.zalratec.hailiangxs.page.vip

import android.app.Activity
import android.content.Intent
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.google.gson.Gson

/** The VIP screen as far as the reader opens it (its start forms); buying VIP is the VIP screen's own job, not here yet. */
class VipActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, coupons: MutableList<CouponsListResp.CouponsListBean>) {
            activity.startActivity(Intent(activity, VipActivity::class.java).putExtra("coupons", Gson().toJson(coupons)))
        }

        fun start(activity: Activity, flag: Boolean, bookId: Int) {
            activity.startActivity(Intent(activity, VipActivity::class.java).putExtra("flag", flag).putExtra("book_id", bookId))
        }

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, VipActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_vip

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun getPageName() = EventNames.MEMBER_BENEFITS
}
