/*
 * Shows the reading points balance above tabbed record lists. initViews builds one RecordFragment
 * per title in the wallet_tabs array and hands it user_type as the tab position plus one. initData
 * then fetches the wallet once and writes k_coin into tv_coin.
 */
package com.zalratec.hailiangxs.page.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.WalletResp
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker

/** Points balance (/user/coin_info) above the income (user_type 1) and spending (user_type 2) records. */
class WalletActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, WalletActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_wallet

    override fun initViews() {
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        val titles = resources.getStringArray(R.array.wallet_tabs)
        showTabPages(titles) { position ->
            RecordFragment().apply {
                // The number of tabs follows the string array: the first tab gets 1, the second 2,
                // and a third title would get 3.
                arguments = Bundle().apply { putInt("user_type", position + 1) }
            }
        }
    }

    override fun initData() {
        BookApiClient.mainInstance.getWallet().subscribe(object : ResponseObserver<WalletResp>() {
            override fun onSuccess(resp: WalletResp?) {
                // Only a success code updates the balance, and a null result or k_coin shows 0. A
                // failed request leaves the layout's own text in tv_coin.
                if (ResultChecker.isSuccess(resp?.code)) findViewById<TextView>(R.id.tv_coin).text = "${resp?.result?.k_coin ?: 0}"
            }
        })
    }

    override fun getPageName() = EventNames.READING_POINTS
}
