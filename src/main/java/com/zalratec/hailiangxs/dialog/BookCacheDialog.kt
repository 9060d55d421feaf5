/*
 * Shows a full-width dialog over ReadActivity that lists reading-time progress and chapter caching
 * options for one book, and starts a cache download when an option is picked. onCreate styles the
 * window and then calls initViews. initViews wires the buttons and both adapters, lays out the VIP
 * and pay sections from the locally known VIP state, then requests getChapterCacheInfo. On a
 * successful reply it refills both lists and reruns updatePayLayout with the server's VIP flag.
 * Picking an option branches on book.pay_type: type 2 hands off to CacheConfirmDialog, while types
 * 0 and 1 call cacheChapters, which shares a preferences flag named cacheTask to refuse
 * overlapping cache requests.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.ChapterCacheInfoResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.page.read.ReadActivity
import com.zalratec.hailiangxs.page.vip.VipActivity
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils
import kotlinx.android.synthetic.main.dialog_book_cache.*

class BookCacheDialog(
    mContext: ReadActivity,
    val book: Books.Book,
    var chapterStartId: Int?
) : Dialog(mContext) {

    // Keeps the activity typed as ReadActivity, because VipActivity.start, the custom toast and
    // CacheConfirmDialog are all given this reference rather than the dialog's own context.
    var readActivity: ReadActivity = mContext
    // Chapter count used for a whole-book cache (type 2). It is also passed to the confirm dialog
    // for any option whose type is not 1.
    val cacheNum = 200
    var chapterCacheId:Int=0
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_book_cache)
        // A transparent background lets the layout's own shape show. dimAmount 0.4 only takes
        // effect together with FLAG_DIM_BEHIND. The rows take the screen's width.
        window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val lp = attributes
            lp.dimAmount = 0.4f
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Taps outside do not close the dialog. Only the close icon, the VIP buttons or a handled
        // option click dismiss it, and the back key still cancels by default.
        setCanceledOnTouchOutside(false)
        initViews()
    }

    fun initViews() {
        imgClose.setOnClickListener {
            dismiss()
        }
        // Both VIP buttons behave the same way. Each opens VipActivity for this book, reports a
        // product-page event with arguments 4, 4 and the book id, then closes the dialog.
        vipOpenTv.setOnClickListener {

            if(book!=null){
                VipActivity.start(readActivity,
                    false,
                    book.book_id)
                StatsReporter.reportProductPage(4,
                    4,
                    book_id = book.book_id)
            }else{
                VipActivity.start(readActivity)
                StatsReporter.reportProductPage(4,
                    4)
            }
            dismiss()
        }

        vipOpenTv1.setOnClickListener {
            if(book!=null){
                VipActivity.start(readActivity,
                    false,
                    book.book_id)
                StatsReporter.reportProductPage(4,
                    4,
                    book_id = book.book_id)
            }else{
                VipActivity.start(readActivity)
                StatsReporter.reportProductPage(4,
                    4)
            }
            dismiss()
        }

        // Day progress scrolls sideways, while the cache options below use a vertical list.
        val layoutManager = LinearLayoutManager(readActivity, LinearLayoutManager.HORIZONTAL, false)
        dayRecyclerView.layoutManager = layoutManager
        val dayAdapter = DayAdapter()
        dayAdapter.bindToRecyclerView(dayRecyclerView)

        cacheRecyclerView.layoutManager = LinearLayoutManager(readActivity)
        val cacheAdapter = CacheAdapter(book)
        cacheAdapter.bindToRecyclerView(cacheRecyclerView)
        // The action depends on book.pay_type. Any pay_type other than 0, 1 or 2 does nothing and
        // leaves the dialog open.
        cacheAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as ChapterCacheInfoResp.CacheRelListInfo
            when (book.pay_type) {
                2 -> {
                    //弹出价格确认后缓存
                    val chapterCacheNum = if (item.type == 1) item.chapter_number else cacheNum
                    // Only VIP users are shown the order price; for everyone else it is passed as
                    // 0.
                    val order_price = if (UserSession.isVip()) item.order_price else 0
                    CacheConfirmDialog(
                        readActivity,
                        item.price,
                        order_price,
                        chapterCacheNum,
                        item.type,
                        this@BookCacheDialog,
                        book.book_id
                    ).show()
                    // The dialog closes right after the confirmation dialog opens, and that dialog
                    // receives this instance.
                    dismiss()
                }
                0 -> {
                    //需达到解锁条件才可缓存
                    if (item.status == 1) {
                        if (item.type == 1) {
                            //章节缓存
                            cacheChapters(item.chapter_number, 1)
                        } else {
                            //全本缓存
                            cacheChapters(cacheNum, 2)
                        }
                        dismiss()
                    } else {
                        ToastUtils.showCustomToast(readActivity, item.rel_name)
                    }
                }
                1 -> {
                    //直接缓存
                    if (item.type == 1) {
                        //章节缓存
                        cacheChapters(item.chapter_number, 1)
                    } else {
                        //全本缓存
                        cacheChapters(cacheNum, 2)
                    }
                    dismiss()
                }
            }

        }

        // The layout is drawn first from the local VIP state, so it is usable before the network
        // reply arrives. The reply may redraw it.
        val isVip = if (UserSession.isVip()) 1 else 0
        updatePayLayout(isVip)

        val map: MutableMap<String, String> = HashMap()
        map["chapter_number"] = book.book_from_id.toString()
        map["book_id"] = book.book_id.toString()
        // A null chapterStartId is sent as the text "null", because toString on a nullable value
        // yields that.
        map["chapter_id"] = chapterStartId.toString()

        BookApiClient.mainInstance.getChapterCacheInfo(map).subscribe(object : ResponseObserver<ChapterCacheInfoResp>() {
            override fun onSuccess(respIn: ChapterCacheInfoResp?) {
                super.onSuccess(respIn)
                // Only a success code applies the reply. Each section is applied only when
                // present, so a missing section leaves the earlier layout or list untouched.
                if(ResultChecker.isSuccess(respIn?.code)){
                    respIn?.result?.vip_info?.let {
                        vipTimeTv.text = "您当前是会员，${it.vip_expire_time}"
                        // The server's VIP flag is saved and then used to redo the layout,
                        // replacing the local guess made at start.
                        CacheStore.setUserVip(it.is_vip)
                        updatePayLayout(it.is_vip)
                    }
                    respIn?.result?.read_time_info?.let {
                        dayAdapter.replaceData(it)
                    }
                    respIn?.result?.cache_rel_list?.let {
                        cacheAdapter.replaceData(it)
                    }
                    respIn?.result?.user_book_balance?.let {
                        CacheStore.saveUserBookBalance(it)
                    }
                }


            }

            // A failure is only logged. The dialog keeps its initial layout and empty lists.
            override fun onError(e: Throwable?) {
                super.onError(e)
                LogUtils.d(e?.printStackTrace())
            }
        })

    }


    // Shows or hides the VIP, time and option sections for the book's pay_type. An isVip of 1
    // means VIP, and any other value is treated as non-VIP.
    private fun updatePayLayout(isVip: Int) {
        when (book.pay_type) {
            0 -> {
                if (isVip == 1) {
                    vipTimeTv.visibility = View.VISIBLE
                    timeLayout.visibility = View.GONE
                    vipOpenTv.text = "立即续费"
                } else {
                    vipTimeTv.visibility = View.GONE
                    timeLayout.visibility = View.VISIBLE
                    vipOpenTv.text = "立即开通"
                }
                // An asset_type of 2 hides both the time and VIP sections, whatever the VIP state.
                if(book.user_book_chapter_list.asset_type==2){
                    timeLayout.visibility=View.GONE
                    openVipLayout.setVisibility(View.GONE)
                }

            }
            // For pay_type 1 without VIP, the option list is hidden and vipOpenTv1 is shown in its
            // place, so no cache option can be picked.
            1 -> {
                if (isVip == 1) {
                    timeLayout.visibility = View.GONE
                    openVipLayout.visibility = View.VISIBLE
                    vipTimeTv.visibility = View.VISIBLE
                    cacheRecyclerView.visibility=View.VISIBLE
                    vipOpenTv1.visibility=View.GONE
                    vipOpenTv.text = "立即续费"
                } else {
                    timeLayout.visibility = View.GONE
                    openVipLayout.visibility = View.GONE
                    vipOpenTv1.visibility=View.VISIBLE
                    cacheRecyclerView.visibility=View.GONE
                    vipOpenTv.text = "立即开通"
                }
            }
            2 -> {
                timeLayout.visibility = View.GONE
                openVipLayout.visibility = View.VISIBLE
                contentTv.text = "缓存后续章节，已缓存章节不扣费"
                if (isVip == 1) {
                    vipDiscountTv.visibility = View.GONE
                    vipTimeTv.visibility = View.VISIBLE
                    vipOpenTv.text = "立即续费"
                } else {
                    vipDiscountTv.visibility = View.VISIBLE
                    // For example, a vip_book_discount of 8 shows "会员可8折缓存". If any link in the
                    // sysInit chain is null, it shows 0.
                    vipDiscountTv.text = "会员可${XsApp.getInstance().sysInit?.sys_conf?.vip_book_discount ?: 0}折缓存"
                    vipOpenTv.text = "立即开通"
                }
            }
        }
    }

    // Each day shows its r_time and a label. The names "today" and "yesterday" get Chinese labels,
    // and other names show as they are. Status 0 draws the day in a pale colour with the not-done
    // icon.
    class DayAdapter : BaseQuickAdapter<ChapterCacheInfoResp.ReadTimeInfo, BaseViewHolder>(R.layout.item_dialog_book_cache_top) {
        override fun convert(
            helper: BaseViewHolder,
            item: ChapterCacheInfoResp.ReadTimeInfo?
        ) {
            val timeTv = helper.getView<TextView>(R.id.timeTv)
            val dayTv = helper.getView<TextView>(R.id.dayTv)
            timeTv.text = item?.r_time.toString()
            dayTv.text = when (item?.name) {
                "today" -> "今天"
                "yesterday" -> "昨天"
                else -> item?.name
            }

            if (item?.status == 0) {

                dayTv.setTextColor(mContext.resources.getColor(R.color._F5C2B5))
                timeTv.setTextColor(mContext.resources.getColor(R.color._F5C2B5))
                helper.getView<ImageView>(R.id.typeImg)
                    .setImageResource(R.drawable.ic_dialog_book_cache_done_not)
            } else {
                dayTv.setTextColor(mContext.resources.getColor(R.color.white))
                timeTv.setTextColor(mContext.resources.getColor(R.color.white))
                helper.getView<ImageView>(R.id.typeImg)
                    .setImageResource(R.drawable.ic_dialog_book_cache_done)
            }
        }
    }

    // Holds the book because both visibility and colouring depend on its pay_type and asset type.
    class CacheAdapter(val book: Books.Book) : BaseQuickAdapter<ChapterCacheInfoResp.CacheRelListInfo, BaseViewHolder>(R.layout.item_dialog_book_cache_bottom) {
        override fun convert(helper: BaseViewHolder, item: ChapterCacheInfoResp.CacheRelListInfo?) {
            helper.setText(R.id.titleTv, item?.title).setText(R.id.relTimeTv, item?.rel_name)
            val titleTv = helper.getView<TextView>(R.id.titleTv)
            val relTimeTv = helper.getView<TextView>(R.id.relTimeTv)
            // The unlock text is shown only to non-VIP users on pay_type 0 books whose asset_type
            // is not 2.
            if (UserSession.isVip()
                || book.pay_type != 0
                ||book.user_book_chapter_list.asset_type==2) {
                relTimeTv.visibility = View.GONE
            } else {
                relTimeTv.visibility = View.VISIBLE
            }
            val layout = helper.getView<LinearLayout>(com.iyoule.wawashuwu.R.id.layout)
            // Status 0 on a pay_type 0 book is drawn in the grey locked style, matching the click
            // handler, which shows a toast there instead of caching.
            if (item?.status == 0 && book.pay_type == 0) {
                layout.setBackgroundResource(R.drawable.shap_grey_status_25)
                titleTv.setTextColor(mContext.resources.getColor(R.color._F75E04))
                relTimeTv.setTextColor(mContext.resources.getColor(R.color._F75E04))
            } else {
                layout.setBackgroundResource(R.drawable.shap_vip_orange_status)
                titleTv.setTextColor(mContext.resources.getColor(R.color.white))
                relTimeTv.setTextColor(mContext.resources.getColor(R.color._FFC189))
            }
        }
    }

    /**
     * 章节缓存接口 type 1 批量  2 全本
     */
     fun cacheChapters(chapterNum: Int, type: Int,isAuto:Boolean=false) {

        // Without a connection the user gets a toast and no state changes; the cacheTask flag is
        // not set.
        if (!NetworkUtils.isConnected()) {
            com.blankj.utilcode.util.ToastUtils.showShort("没有网络，请检查网络连接状态")
            return
        }
        // The flag is stored in shared preferences and is set before the request goes out, so any
        // call made while it is true is refused.
        val isCaching = SPUtils.getInstance().getBoolean("cacheTask")
        if (isCaching) {
            com.blankj.utilcode.util.ToastUtils.showShort("正在为您做缓存任务，请耐心等待")
            return
        }
        SPUtils.getInstance().put("cacheTask", true)
        // A manual whole-book cache restarts from chapter 1. With isAuto true, the current
        // chapterStartId is kept and no toast is shown.
        if (type == 2) {
            if(!isAuto){
                chapterStartId=1
                com.blankj.utilcode.util.ToastUtils.showShort("开始缓存全本")
            }

        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("开始缓存后${chapterNum}章")
        }
        // For example, a whole-book pick sends chapter_start_id "1", count "200" and type "2". A
        // type 1 option of 50 chapters sends count "50" and type "1", starting from the current
        // chapterStartId.
        val map: MutableMap<String, String> = HashMap()
        map["book_from_id"] = book.book_from_id.toString()
        map["book_id"] = book.book_id.toString()
        map["chapter_start_id"] = chapterStartId.toString()
        map["count"] = chapterNum.toString()
        map["type"] = type.toString()
        // The observer receives this dialog together with the type and the count that were
        // requested.
        BookApiClient.mainInstance.getReadCache(map).subscribe(
            CacheObserver(this,type,chapterNum)
        )

    }

}
