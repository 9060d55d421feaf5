/*
 * Shows book categories in two two-column grids, one fed from the response's male list and one
 * from its female list. Setup fills each grid from the cached response first, then requests fresh
 * categories and, when they arrive, saves them to the cache and replaces each list. A loading
 * indicator wraps the request and is dismissed on completion. Each cell shows the category name
 * and up to two covers, and opens the zone screen when tapped. Inside FenLeiActivity the title bar
 * also gets a back button that finishes that activity.
 */
package com.zalratec.hailiangxs.page.main.fenlei

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.CateMode2Resp
import com.zalratec.hailiangxs.bean.CateTypeBean
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.page.fenlei.FenLeiActivity
import com.zalratec.hailiangxs.page.main.view.ContentView
import com.zalratec.hailiangxs.page.zone.ZoneActivity
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.image.ImageLoader

/**
 * The activity is cast to BaseActivity for the loading indicator, so any other host makes that
 * cast throw a ClassCastException.
 */
class FenLeiCardsView(val activity: Activity) : ContentView(activity) {

    private var boyAdapter = FenLeiAdapter()
    private var girlAdapter = FenLeiAdapter()

    private fun loadCategories(){
        (activity as BaseActivity).showLoading()
        val client = BookApiClient.mainInstance
        client.categories
            .subscribe(object :ResponseObserver<CateMode2Resp>(){
                override fun onSuccess(resp: CateMode2Resp?) {
                    super.onSuccess(resp)
                    // The cache is written only when the response carries a result.
                    resp?.result?.run {
                        CacheStore.saveCateMode2(resp)
                    }
                    resp?.result?.run {
                        // The male and female lists are replaced separately, so a null list leaves
                        // that grid showing its cached or earlier data.
                        male?.run {
                            boyAdapter.replaceData(this)
                        }
                    }
                    resp?.result?.run {
                        female?.run {
                            girlAdapter.replaceData(this)
                        }
                    }
                }
                override fun onComplete(success: Boolean, resp: CateMode2Resp?, throwable: Throwable?) {
                    super.onComplete(success, resp, throwable)
                    (activity as BaseActivity).dismissLoading()
                }
            })
    }

    override fun initImmersionBar() {
        // reset() drops any bar settings left by a previous page before the status bar is set to
        // dark icons.
        ImmersionBar.with(context as Activity)
            .reset()
            .navigationBarEnable(false)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getPageName() = "分类页"

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }

    override fun onPageRefresh() {
    }

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.activity_fenlei2, this, true)
        // Top padding of the status bar height keeps the content below the status bar.
        findViewById<LinearLayout>(R.id.layout).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        if (activity is FenLeiActivity) {
            findViewById<TitleView>(R.id.title_bar).setLeftSrc(R.drawable.ic_title_left)
            findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
                override fun onClick() {
                    activity.finish()
                }
            })
        }
        // Adapters must be bound before loadCategories runs, so the cached lists appear first and
        // the response can replace them.
        setupRecyclerViews()
        loadCategories()
    }

    fun setupRecyclerViews() {
        //BOY
        findViewById<RecyclerView>(R.id.boyRecycleView).layoutManager = GridLayoutManager(context, 2)
        boyAdapter.bindToRecyclerView(findViewById(R.id.boyRecycleView))
        //girl
        findViewById<RecyclerView>(R.id.girlRecycleView).layoutManager = GridLayoutManager(context, 2)
        girlAdapter.bindToRecyclerView(findViewById(R.id.girlRecycleView))

        // show the cached categories until the request returns
        CacheStore.getCateMode2()?.let {
            it.result?.run {
                male?.run {
                    boyAdapter.replaceData(this)
                }
            }
        }
        // The cache is read a second time here, and each grid is filled only if its own list is
        // present.
        CacheStore.getCateMode2()?.let {
            it.result?.run {
                female?.run {
                    girlAdapter.replaceData(this)
                }
            }
        }
    }

    inner class FenLeiAdapter : BaseQuickAdapter<CateTypeBean, BaseViewHolder>(R.layout.item_fenlei2) {
        override fun convert(helper: BaseViewHolder, item: CateTypeBean) {
            helper.setText(com.iyoule.wawashuwu.R.id.tvTitle,item.type_name)
            // A null book_list is treated as empty; up to two covers are shown, and a missing book
            // clears its image (empty, as at the first bind), so a recycled row keeps no cover of
            // the category bound before.
            val bookList = item.book_list?: ArrayList()
            if (bookList.isNotEmpty()){
                ImageLoader.loadRounded(helper.getView(R.id.img1),bookList[0].book_cover)
            } else Glide.with(XsApp.getInstance()).clear(helper.getView<ImageView>(R.id.img1))
            if (bookList.size>1){
                ImageLoader.loadRounded(helper.getView(R.id.img2),bookList[1].book_cover)
            } else Glide.with(XsApp.getInstance()).clear(helper.getView<ImageView>(R.id.img2))

            helper.getView<RelativeLayout>(com.iyoule.wawashuwu.R.id.layout).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // With a null type_id the tap does nothing; inside run, toString() is called
                    // on the converted Int, so the last argument is the type id as text.
                    item.type_id?.toInt()?.run {
                        // A null statistics_id is passed through the template as the text "null".
                        ZoneActivity.start(activity,this,"${item.statistics_id}",toString())
                    }
                }
            })
        }

    }
}
