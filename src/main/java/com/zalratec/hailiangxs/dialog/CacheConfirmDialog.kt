/*
 * Shows a dimmed, title-less dialog asking the user to pay book coins to cache further chapters of
 * a book. onCreate fills in the price text and shows a struck-through old price only when it is
 * positive. It then picks the confirm action by comparing price with
 * CacheStore.getUserBookBalance(). One action opens CoinRechargeActivity and reports stats; the
 * other calls bookCacheDialog.cacheChapters(cacheNum, type). Every button dismisses the dialog.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.page.coin.CoinRechargeActivity
import com.zalratec.hailiangxs.utils.StatsReporter

/**
 * cacheNum and type are passed unchanged to bookCacheDialog. bookId is used only for the recharge
 * screen and the stats report.
 */
class CacheConfirmDialog(
    var hostActivity: Activity,
    val price:Int,
    val oldPrice:Int,
    val cacheNum:Int,
    val type:Int,
    val bookCacheDialog:BookCacheDialog,
    val bookId:Int
) : Dialog(hostActivity){

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title request must come before setContentView, because the platform throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_book_cache_coin)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val wlp = window!!.attributes
        wlp.dimAmount = 0.4f
        window!!.attributes = wlp
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val tvPrice = findViewById<TextView>(R.id.tvPrice)
        val tvOldPrice = findViewById<TextView>(com.iyoule.wawashuwu.R.id.tvOldPrice)
        val tvCancel = findViewById<TextView>(com.iyoule.wawashuwu.R.id.tvCancel)
        val tvCache = findViewById<TextView>(com.iyoule.wawashuwu.R.id.tvCache)

        // An oldPrice of zero or less hides the old-price line entirely.
        if(oldPrice>0){
            tvOldPrice.visibility = View.VISIBLE
            tvOldPrice.text = "原价${oldPrice}书币"
            tvOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }else{
            tvOldPrice.visibility = View.GONE
        }
        tvPrice.text = "确认支付${price}书币缓存后续章节？"
        // Balance too low: recharge before caching
        if(price>CacheStore.getUserBookBalance()){
            tvCache.text = "充值并缓存"
            tvCache.setOnClickListener{
                CoinRechargeActivity.start(hostActivity,bookId,false)
                StatsReporter.reportProductPage(3,4,book_id = bookId)
                dismiss()
            }
        }else{
            tvCache.text = "缓存"
            tvCache.setOnClickListener{
                bookCacheDialog.cacheChapters(cacheNum,type)
                dismiss()
            }
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
