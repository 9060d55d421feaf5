/*
 * Shows a ranked-category screen for one channel: a left column of category tabs and a paged list
 * of books for the chosen tab, with feed ads mixed in. init inflates the layout, wires the
 * listeners in initContent, then loads the category list for the sex saved in CacheStore. A loaded
 * list passes through handleCategories and showSexData, which select the first tab and request
 * page 1 through loadBooks. handleBooks turns each page into list rows via toItems and drives the
 * refresh layout's refresh, load-more and no-more-data states. typeId, typeName, logPosition,
 * sexPos and selPosition hold the current choice; the tab, book and tracking code all share them,
 * so they must be set before loadBooks runs.
 */
package com.zalratec.hailiangxs.page.main.fenlei

import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CateRankResp
import com.zalratec.hailiangxs.bean.FenLeiRefreshEvent
import com.zalratec.hailiangxs.bean.RankCategoryBookResp
import com.zalratec.hailiangxs.bean.ShuChengResp
import com.zalratec.hailiangxs.page.fenlei.FenLeiActivity
import com.zalratec.hailiangxs.page.main.MultiBookItem
import com.zalratec.hailiangxs.page.main.MultiBooksAdapter
import com.zalratec.hailiangxs.page.main.view.ContentView
import com.zalratec.hailiangxs.cache.AdInitializer
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ScrollListenerUtils
import com.zalratec.hailiangxs.utils.ResultChecker

import kotlinx.android.synthetic.main.activity_fenlei.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host activity is cast to BaseActivity for the loading dialog. When it is a FenLeiActivity it
 * also gets a back button and a title built from channelname. channelid selects which category
 * list is fetched.
 */
class FenLeiView(val activity: Activity, val channelid: Int, val channelname: String) : ContentView(activity) {
    /**
     * Index of the highlighted tab. TitleAdapter.convert compares each row's layout position to
     * it, and updateTabStyle moves it only when that tab's views are found.
     */
    private var selPosition = 0
    /**
     * type_id of the selected tab, sent with each book page request.
     */
    private var typeId = 0
    private var titleAdapter = TitleAdapter()
    private var boyTitleList: List<CateRankResp.CateRankBean> = ArrayList()
    private var girlTitleList: List<CateRankResp.CateRankBean> = ArrayList()
    /**
     * Last page that returned books. Load-more asks for currentPage + 1, and the value advances
     * only when that page brings books, so a failed or empty load-more asks for the same number
     * again.
     */
    private var currentPage = 1 // 当前页码
    /**
     * Shared with ScrollListenerUtils for scroll tracking of the book list; it is cleared whenever
     * page 1 is shown.
     */
    private var allMap: HashMap<Int, Int> = HashMap();
    /**
     * statistics_id of the selected tab, passed to scroll tracking and to BookDetailActivity.
     */
    private var logPosition: String = "";

    /**
     * Pairs with the register call in init; without it this view keeps receiving
     * FenLeiRefreshEvent.
     */
    override fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    override fun getPageName(): String {
        return "分类页"
    }

    override fun onShow() {}
    override fun onHide() {}
    override fun initStatusBar() {
        ImmersionBar.with(context as Activity)
                .reset()
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * Runs on the main thread because it touches the refresh layout; the refresh listener set in
     * initContent then reloads page 1 of the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: FenLeiRefreshEvent) {
        mZoneRll.autoRefresh()
        LogUtils.d("========>>> 分类免广告")
    }

    /**
     * Registration comes first, and the layout must be inflated before initContent because the
     * synthetic view properties used there are found in this inflated tree.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        LayoutInflater.from(context).inflate(R.layout.activity_fenlei, this, true)
        if (activity is FenLeiActivity) {
            title_bar.setOnClickLeftListener { activity.finish() }
            // The title is channelname followed by two fixed characters.
            title_bar.setTitle("$channelname${'排'}${'行'}")
        }
        initContent()
        loadSavedCategories()
    }

    private fun loadSavedCategories() {
        // The saved value decides whether the first load fills the girl list (0) or the boy list
        // (any other value), as handleCategories does.
        val sexPos = CacheStore.getCateSex()
        loadCategories(sexPos)
    }

    private fun initContent() {
        topLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // Ad position 7 is the same value toItems stamps on its ad rows.
        zoneAdapter = MultiBooksAdapter(context, ArrayList(), 7)
        // Each tap fetches the category list again; 1 stands for boy and 0 for girl, matching
        // handleCategories.
        layoutBoy.setOnClickListener { loadCategories(1) }
        layoutGirl.setOnClickListener { loadCategories(0) }

        mTitleRcView.layoutManager = LinearLayoutManager(context)
        titleAdapter.bindToRecyclerView(mTitleRcView)
        // The old highlight is cleared before the new one is set, because updateTabStyle(...,
        // true) moves selPosition. Page 1 of the new type is then requested, and the click is
        // tracked under the sex currently shown.
        titleAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as List<CateRankResp.CateRankBean>
            updateTabStyle(selPosition, false)
            updateTabStyle(position, true)
            typeId = data[position].type_id
            typeName = data[position].type_name ?: ""
            logPosition = data[position].statistics_id
            currentPage = 1
            loadBooks(currentPage)
            // ------------------ 统计 ------------------
            if (sexPos == 0) {
                XsApp.getInstance().trackEventWithLabel("分类-女生各分类点击", data[position].type_name)
            } else {
                XsApp.getInstance().trackEventWithLabel("分类-男生各分类点击", data[position].type_name)
            }
        }

        // ------------------ 分类内容 ------------------
        zoneAdapter.setOnItemClickListener { adapter, _, position ->
            val multiItem = adapter.getItem(position) as MultiBookItem
            // Ad rows carry no book, so tapping one does nothing.
            val item = multiItem.getBook() ?: return@setOnItemClickListener
            // ------------ 统计 ------------
            if (sexPos == 0) {
                XsApp.getInstance().trackEventWithLabel("分类-女生-${typeName}-书籍", item.book_name + "-" + item.book_id)
            } else {
                XsApp.getInstance().trackEventWithLabel("分类-男生-${typeName}-书籍", item.book_name + "-" + item.book_id)
            }
            // ------------ 统计 ------------
            BookDetailActivity.start(context as Activity, item.book_id, logPosition)
        }
        rvZone.layoutManager = LinearLayoutManager(context)
        zoneAdapter.bindToRecyclerView(rvZone)
        // Pull-to-refresh resets paging to page 1; load-more asks for the page after the last one
        // that returned books.
        mZoneRll?.setOnRefreshListener {
            currentPage = 1
            loadBooks(currentPage)
        }
        mZoneRll?.setOnLoadMoreListener {
            loadBooks(currentPage + 1)
        }
    }

    // ------------------------- 统计 -------------------------
    private var sexPos = 1 // 保存当前加载的是排行标签(0, 1)
    private var typeName = "" // 当前二级标签名称
    // ------------------------- 统计 -------------------------

    private fun loadCategories(sex: Int) {
        (context as BaseActivity).showLoading()
        // The request depends only on channelid; sex decides which list and which cache slot
        // receive the result.
        BookApiClient.mainInstance.getCityRankCategory(channelid)
                .subscribe(object : ResponseObserver<CateRankResp>() {
                    override fun onSuccess(cateRankResp: CateRankResp?) {
                        super.onSuccess(cateRankResp)
                        // -------------------------- 缓存处理 --------------------------
                        CacheStore.saveCateTitle(cateRankResp, sex, 1)
                        // -------------------------- 数据处理 --------------------------
                        handleCategories(cateRankResp, sex)
                    }

                    // On failure the cached list for this sex is shown instead; with nothing
                    // cached, the tabs stay as they were.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // ------------------ 缓存处理 ------------------
                        val cateRankResp = CacheStore.getCateTitle(sex, 1)
                        if (cateRankResp != null) {
                            // -------------------------- 数据处理 --------------------------
                            handleCategories(cateRankResp, sex)
                        }
                    }

                    // Loading is dismissed here so the dialog closes on both success and failure.
                    override fun onComplete(success: Boolean, resp: CateRankResp?, error: Throwable?) {
                        super.onComplete(success, resp, error)
                        (context as BaseActivity).dismissLoading()
                    }
                })
    }

    private fun handleCategories(cateRankResp: CateRankResp?, sex: Int) {
        // A response without a result changes nothing.
        val infos = cateRankResp?.result ?: return
        if (sex == 0) {
            girlTitleList = infos
            showSexData(false)
        } else {
            boyTitleList = infos
            showSexData(true)
        }
    }

    /**
     * Restyles one tab row in place without rebinding. If the lookup gives no TextView, the cast
     * throws and the catch drops the error, so on select selPosition stays as it was.
     */
    private fun updateTabStyle(position: Int, selected: Boolean) {
        try {
            val textView1 = titleAdapter.getViewByPosition(position, R.id.titleTag) as TextView
            val textView2 = titleAdapter.getViewByPosition(position, R.id.titleTv) as TextView
            if (selected) {
                textView1.setBackgroundResource(R.color.colorPrimary)
                textView2.setBackgroundResource(R.color.white)
                textView2.setTextColor(this.resources.getColor(R.color.colorPrimary))
                selPosition = position
            } else {
                textView1.setBackgroundResource(R.color.transparent)
                textView2.setBackgroundResource(R.color._EEEEEE)
                textView2.setTextColor(this.resources.getColor(R.color._333333))
            }
        } catch (ignored: Exception) {
        }
    }

    private lateinit var zoneAdapter: MultiBooksAdapter

    /**
     * The highlight moves to row 0 on the old views before the new list replaces them, so the
     * first tab shows as selected when convert rebinds. If the list for the requested sex is
     * empty, the current tabs and type stay, but page 1 is still reloaded and tracked.
     */
    private fun showSexData(isBoy: Boolean) {
        updateTabStyle(selPosition, false)
        updateTabStyle(0, true)
        if (!isBoy && girlTitleList.isNotEmpty()) {
            sexPos = 0
            titleAdapter.replaceData(girlTitleList)
            typeId = girlTitleList[0].type_id
            typeName = girlTitleList[0].type_name ?: ""
            logPosition = girlTitleList[0].statistics_id
        }

        if (isBoy && boyTitleList.isNotEmpty()) {
            sexPos = 1
            titleAdapter.replaceData(boyTitleList)
            typeId = boyTitleList[0].type_id
            typeName = boyTitleList[0].type_name ?: ""
            logPosition = boyTitleList[0].statistics_id
        }
        currentPage = 1
        loadBooks(1)
        //----------------------------------------------统计点击
        if (sexPos == 0) {
            XsApp.getInstance().trackEventWithLabel("分类页", "分类-女生各分类点击")
            XsApp.getInstance().trackEventWithLabel("分类-女生各分类点击", girlTitleList.getOrNull(selPosition)?.type_name)
        } else {
            XsApp.getInstance().trackEventWithLabel("分类页", "分类-男生各分类点击")
            XsApp.getInstance().trackEventWithLabel("分类-男生各分类点击", boyTitleList.getOrNull(selPosition)?.type_name)
        }
        // Scroll tracking is attached to the book list with the shared allMap and the current
        // logPosition.
        ScrollListenerUtils().setupTabTracking(rvZone, zoneAdapter.data, allMap, logPosition)
    }

    // ------------------------------------------- 分类内容 -------------------------------------------
    private fun loadBooks(page: Int) {
        (context as BaseActivity).showLoading()
        // The sex argument comes from CacheStore, not from sexPos; each page holds 20 books.
        BookApiClient.mainInstance.getCityRank(typeId, CacheStore.getCateSex(), page, 20)
                .subscribe(object : ResponseObserver<RankCategoryBookResp>() {
                    override fun onSuccess(resp: RankCategoryBookResp?) {
                        super.onSuccess(resp)
                        // -------------------------- 处理数据 --------------------------
                        handleBooks(resp, page, false)
                    }

                    // On error only the refresh layout is stopped; the list keeps its items and
                    // currentPage does not change.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        mZoneRll.finishLoadMore()
                        mZoneRll.finishRefresh()
                    }

                    override fun onComplete(success: Boolean, resp: RankCategoryBookResp?, error: Throwable?) {
                        super.onComplete(success, resp, error)
                        (context as BaseActivity).dismissLoading()
                    }
                })
    }

    private fun handleCacheResp(shuCheng: ShuChengResp?, page: Int, fromCache: Boolean) {
    }

    /**
     * fromCache only decides whether scroll tracking is posted for page 1; loadBooks always passes
     * false.
     */
    private fun handleBooks(rankResp: RankCategoryBookResp?, page: Int, fromCache: Boolean) {
        if (ResultChecker.isSuccess(rankResp?.code)) {
            val blockBean = rankResp?.result?.block
            val bookList = blockBean?.book_list
            // Page 1 replaces the whole list and clears any no-more-data state left by an earlier
            // end of list; later pages append.
            if (page == 1) {
                allMap.clear()
                zoneAdapter.removeAllFooterView() // 移除脚布局
                if (bookList != null) {
                    // An empty first page still replaces the list, so the previous tab's books
                    // disappear.
                    if (bookList.isEmpty()) {
                        zoneAdapter.replaceData(toItems(bookList))
                    } else {
                        val items = toItems(bookList)
                        zoneAdapter.replaceData(items)
                        rvZone.scrollToPosition(0)
                        // ------------------------------------ 请求接口的逻辑 ------------------------------------
                        if (!fromCache) {
                            // Posted so it runs after the current call returns, following
                            // replaceData and the scroll to the top.
                            Handler().post {
                                ScrollListenerUtils.getInstance().handleTabScroll(rvZone, items, allMap, logPosition)
                            }
                        }
                    }
                }
                mZoneRll.finishRefresh()
                mZoneRll.setNoMoreData(false)
            } else {
                // A later page with no books, or with no list at all, ends paging and adds the
                // bottom-line footer; the next page-1 load removes that footer.
                val count = bookList?.size ?: 0
                if (count > 0) {
                    zoneAdapter.addData(toItems(bookList!!))
                    currentPage = page
                    mZoneRll.finishLoadMore()
                } else {
                    mZoneRll.finishLoadMoreWithNoMoreData()
                    val footer = LayoutInflater.from(context).inflate(R.layout.view_footer_bottomline, null)
                    zoneAdapter.addFooterView(footer)
                }
            }
        } else {
            // A failed result code only stops the refresh layout and leaves the list as it is.
            mZoneRll.finishRefresh()
            mZoneRll.finishLoadMore()
        }
    }

    // 每 5 本书后插入一条信息流广告
    fun toItems(books: List<Books.Book>): List<MultiBookItem> {
        val items = mutableListOf<MultiBookItem>()
        for ((index, item) in books.withIndex()) {
            // View type 1 is a book row and 2 an ad row; the click handler relies on ad rows
            // having no book.
            val multiItem = MultiBookItem(1)
            multiItem.setBook(item)
            items.add(multiItem)
            // (index + 1) % 5 == 0 holds at indexes 4, 9, 14 and so on, so 12 books give up to 14
            // rows, with ads after the 5th and 10th book. When loadFeedAd returns null, continue
            // skips only that ad.
            if ((index + 1) % 5 == 0) {
                val feedAd = AdInitializer.loadFeedAd(context as Activity) ?: continue
                val multiItemAd = MultiBookItem(2)
                multiItemAd.setFeedAd(feedAd)
                // The ad position 7 matches the one passed to MultiBooksAdapter.
                multiItemAd.setAdPosition(7)
                items.add(multiItemAd)
            }
        }
        return items
    }

    /**
     * Rows take their colors from selPosition at bind time, so a rebind after replaceData puts the
     * highlight on whatever index selPosition holds.
     */
    inner class TitleAdapter : BaseQuickAdapter<CateRankResp.CateRankBean, BaseViewHolder>(R.layout.item_rank_title) {
        override fun convert(helper: BaseViewHolder, item: CateRankResp.CateRankBean) {
            val position: Int = helper.layoutPosition
            helper.setText(R.id.titleTv, item.type_name)
            val textView = helper.getView<TextView>(R.id.titleTv)
            val textViewTag = helper.getView<TextView>(R.id.titleTag)
            if (position == selPosition) {
                textView.setTextColor(resources.getColor(R.color.colorPrimary))
                textView.setBackgroundResource(R.color.white)
                textViewTag.setBackgroundResource(R.color.colorPrimary)
            } else {
                textView.setTextColor(resources.getColor(R.color._333333))
                textView.setBackgroundResource(R.color._EEEEEE)
                textViewTag.setBackgroundResource(R.color.transparent)
            }
        }
    }
}
