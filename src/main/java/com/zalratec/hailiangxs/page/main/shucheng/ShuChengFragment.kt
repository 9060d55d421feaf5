/*
 * Shows one bookstore channel as a 12-column grid. It fetches the channel's modules from the API
 * and flattens each module into ShuChengEntity rows in itemList. The adapter is built over that
 * same list, so every rebuild is followed by replaceData or a notify call. onLazyInit must run
 * first to create the adapter and grid, then onLazyLoad registers for EventBus and loads data, and
 * onInvisible unregisters. Event handlers then refresh the whole channel, or swap one module's
 * books in place using the header positions stored in itemMap and the page counters in pageIndex
 * and pageCount.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.ChangeBlockEvent
import com.zalratec.hailiangxs.bean.ChangeBookEvent
import com.zalratec.hailiangxs.bean.ChangeKillTimeWithShuChengEvent
import com.zalratec.hailiangxs.bean.MultiBooksResp
import com.zalratec.hailiangxs.bean.ShuChengResp
import com.zalratec.hailiangxs.bean.ShuChengResult
import com.zalratec.hailiangxs.bean.SrollUploadEvent
import com.zalratec.hailiangxs.bean.UpdateTabEvent
import com.zalratec.hailiangxs.bean.VipFreeResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.page.main.view.LazyLoadFragment
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.view_sex.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lint suppression is needed because the fragment takes its parent ShuChengView through a
 * non-default constructor.
 */
@SuppressLint("ValidFragment")
class ShuChengFragment(shuChengView_: ShuChengView) : LazyLoadFragment() {

    /**
     * Created in onLazyInit. It stays null until then, which is why most calls use the safe-call
     * operator.
     */
    private var adapter: ShuChengAdapter? = null
    /**
     * Shared with the parent view: its loaderMap caches parsed results per channel and its
     * mscChannelDataList supplies the channel chosen in onLazyLoad.
     */
    val shuChengView: ShuChengView = shuChengView_
    var channelId: Int = 0
    var typeId: Int = 0
    var isVipFree: Boolean = false
    /**
     * Next page number to request per module typeId for the batch change in loadMoreBooks. It
     * starts at 1 when absent and goes up by one after each successful change.
     */
    private var pageIndex: HashMap<Int, Int> = HashMap<Int, Int>()
    /**
     * Number of books asked for per module typeId in loadMoreBooks: 8 for grid modes 2 and 5, 3
     * for modes 3 and 4, and 0 for other modes.
     */
    private val pageCount: HashMap<Int, Int> = HashMap<Int, Int>()
    /**
     * itemList index of each module's header row, keyed by typeId. insertItem adds k + 1 to it to
     * find the k-th book row of that module.
     */
    private val itemMap: HashMap<Int, Int> = HashMap<Int, Int>()
    private var titleFirstId: HashMap<Int, Int> = HashMap<Int, Int>()
    private val allMap: HashMap<Int, Int> = HashMap<Int, Int>()
    var channelName = ""
    var statisticsId = ""
    /**
     * Flat row list shared by reference with the adapter; row order defines grid order and the
     * indices stored in itemMap.
     */
    private val itemList = ArrayList<ShuChengEntity>()

    var pageNum = 1

    /**
     * isChangeTab adds a delayed full refresh after rendering, used when the tab list itself was
     * replaced.
     */
    private fun fetchChannelBooks(isChangeTab: Boolean) {
        (activity as BaseActivity?)?.showLoading()
        val params = HashMap<String, Any>()
        params["channel_id"] = channelId.toString()
        BookApiClient.mainInstance.getShuChengList(params)
                .subscribe(object : ResponseObserver<ShuChengResp>() {
                    // Runs on both success and failure, so the refresh spinner and loading dialog
                    // are always closed.
                    override fun onResult(isSuccess: Boolean, resp: ShuChengResp?, e: Throwable?) {
                        super.onResult(isSuccess, resp, e)
                        mRefresh?.finishRefresh()
                       (activity as BaseActivity?)?.dismissLoading()
                    }

                    override fun onSuccess(resp: ShuChengResp) {
                        allMap.clear()
                        mRefresh.finishRefresh()
                        mRefresh.setNoMoreData(false)
                        val result = resp.result ?: ArrayList()
                        renderResults(result)
                        // The response is cached per channel so that onError can render the last
                        // good data offline.
                        CacheStore.saveChannel(resp, channelId)
                        if (isChangeTab) {
                            // The extra notify is posted 100 ms later, after the tab switch,
                            // rather than inside the render pass.
                            Handler().postDelayed({
                                adapter?.notifyDataSetChanged()
                            }, 100)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Falls back to the cached response; if nothing was cached for this
                        // channel, the list is emptied and the no-data view is shown.
                        val temResult = CacheStore.getChannel(channelId).result
                        if (temResult == null) {
                            adapter?.replaceData(ArrayList())
                            val view = LayoutInflater.from(activity).inflate(R.layout.view_no_data, null)
                            adapter?.setEmptyView(view)
                        } else {
                            renderResults(temResult)
                        }
                    }
                })
    }

    /**
     * pn is the page number; pages hold 10 books of the typeId category. The load-more spinner is
     * closed along with the refresh spinner.
     */
    private fun loadVipFreePage(pn: Int) {
        (activity as BaseActivity?)?.showLoading()
        BookApiClient.mainInstance.getVipFreeList(typeId, pn, 10).subscribe(object : ResponseObserver<VipFreeResp>() {
            override fun onResult(isSuccess: Boolean, resp: VipFreeResp?, e: Throwable?) {
                super.onResult(isSuccess, resp, e)
                mRefresh?.finishRefresh()
                mRefresh?.finishLoadMore()
                (activity as BaseActivity?)?.dismissLoading()
            }

            override fun onSuccess(resp: VipFreeResp) {
                allMap.clear()
                mRefresh.finishRefresh()
                mRefresh.finishLoadMore()
                val result = resp.result ?: ArrayList()
                appendBooks(result)
            }
        })
    }

    /**
     * Adds up to a mode-specific number of book rows for one module. isChange false appends them
     * after the header; isChange true overwrites existing rows in place. Only modes 2, 5, 3 and 4
     * add rows; any other mode only resets pageCount to 0.
     */
    private fun addBlockBooks(books: List<Books.Book>?, module_name: String, typeMode: Int, typeId: Int, isChange: Boolean, statisticsId: String?, num_type: Int?) {
        // Called right after addBlockHeader on first build, so size - 1 is the header's index.
        // Example: header appended at index 5 gives itemMap[typeId] = 5.
        if (!isChange) itemMap[typeId] = itemList.size - 1
        val numType = num_type ?: 0

        // 最多8本书
        if (typeMode == 2 || typeMode == 5) {
            // Caps the grid at 8 books; for example, 11 books give 8 rows and 5 books give 5.
            val count = if (books == null) 0 else if (books.size > 8) 8 else books.size
            // changeList collects the positions replaced during the current change.
            changeList.clear()
            for (k in 0 until count) {
                val item = ShuChengEntity(ShuChengEntity.types.typeEightBooks)
                item.book = books!![k]
                item.typeId = typeId
                item.moduleName = module_name
                item.numType = numType
                if (statisticsId != null) item.statisticsId = statisticsId
                insertItem(item, isChange, typeId, k)
            }
            pageCount[typeId] = 8
            return
        }

        // 最多3本书
        if (typeMode == 3) {
            // Caps the row at 3 books, each spanning 4 of 12 columns.
            val count = if (books == null) 0 else if (books.size > 3) 3 else books.size
            changeList.clear()
            for (k in 0 until count) {
                val item = ShuChengEntity(ShuChengEntity.types.typeThreeBooks)
                item.book = books!![k]
                item.typeId = typeId
                item.moduleName = module_name
                item.numType = numType
                if (statisticsId != null) item.statisticsId = statisticsId
                insertItem(item, isChange, typeId, k)
            }
            pageCount[typeId] = 3
            return
        }

        // 书籍行
        if (typeMode == 4) {
            // Row mode is not capped, but pageCount still records 3 as the batch size for later
            // changes.
            val count = if (books == null) 0 else books.size
            for (k in 0 until count) {
                val item = ShuChengEntity(ShuChengEntity.types.typeBookRow)
                // index is the book's position within its module.
                item.index = k
                item.book = books!![k]
                item.typeId = typeId
                item.moduleName = module_name
                item.numType = numType
                if (statisticsId != null) item.statisticsId = statisticsId
                insertItem(item, isChange, typeId, k)
            }
            pageCount[typeId] = 3
            return
        }

        pageCount[typeId] = 0
    }

    /**
     * api接口解析
     */
    private fun renderResults(results: List<ShuChengResult>) {
        allMap.clear()
        itemList.clear()
        // An empty response is not stored in loaderMap, so the next onLazyLoad fetches again.
        if (results.isEmpty()) {
            adapter?.replaceData(itemList)
            val view = LayoutInflater.from(context).inflate(R.layout.view_no_data, null)
            adapter?.setEmptyView(view)
            return
        }
        // Caching here lets onLazyLoad skip the network when the fragment becomes visible again.
        shuChengView.loaderMap[channelId] = results
        adapter?.reset()
        for (i in 0 until results.size) {
            val result = results[i]
            val typeMode = result.type
            val numType = result.num_type
            val moduleName = result.module_name
            val block = result.block
            val statisticsId = result.statistics_id
            // Modules without a block are skipped entirely, with no header and no rows.
            if (block == null) continue
            val typeId = block.type_id
            mRefresh.X(false)
            when (typeMode) {
                // Mode 1 adds a single header-style row carrying the whole block and no separate
                // book rows.
                1 -> {
                    val vipItem = ShuChengEntity(ShuChengEntity.types.typeBlockHeader)
                    vipItem.moduleName = moduleName
                    vipItem.block = block
                    vipItem.statisticsId = statisticsId
                    vipItem.typeId = typeId
                    vipItem.type = typeMode
                    itemList.add(vipItem)
                }
                2, 5 -> {
                    isVipFree = false
                    mRefresh.X(false)
                    addBlockHeader(result, typeId, typeMode)
                    addBlockBooks(block.book_list, moduleName, typeMode, typeId, false, statisticsId, numType)
                }
                3 -> {
                    isVipFree = false
                    mRefresh.X(false)
                    addBlockHeader(result, typeId, typeMode)
                    addBlockBooks(block.book_list, moduleName, typeMode, typeId, false, statisticsId, numType)
                }
                4 -> {
                    isVipFree = false
                    mRefresh.X(false)
                    addBlockHeader(result, typeId, typeMode)
                    val books = block.book_list
                    addBlockBooks(books, moduleName, typeMode, typeId, false, result.statistics_id, numType)
                }
                // The first book goes through mode 4 as a full row; the rest become grid cells.
                // Because of the mode 4 call, pageCount for this typeId becomes 3.
                6 -> { // 第一本书单独一行，其余按网格显示
                    isVipFree = false
                    addBlockHeader(result, typeId, typeMode)
                    val book = block.book_list?.firstOrNull()
                    if (book != null) {
                        val temList = ArrayList<Books.Book>()
                        temList.add(book)
                        addBlockBooks(temList, moduleName, 4, typeId, false, result.statistics_id, numType)
                    }
                    val temList = block.book_list
                    val size = temList?.size ?: 0
                    if (size > 0) {
                        // subList(1, size) skips the first book; with size 1 it yields an empty
                        // list, so no grid cells are added.
                        val books = block.book_list?.subList(1, size)
                        val count = if (books == null) 0 else if (books.isNotEmpty()) books.size else books.size
                        for (j in 0 until count) {
                            // These grid cells get no typeId and are added directly, so they are
                            // not registered through insertItem and are not replaced by a batch
                            // change.
                            val item = ShuChengEntity(ShuChengEntity.types.typeEightBooks)
                            item.book = books?.get(j)
                            item.statisticsId = statisticsId
                            item.moduleName = moduleName
                            item.numType = numType
                            itemList.add(item)
                        }
                    }
                }
                7 -> {
                    // Setting right_type to 1 keeps this module away from the button header
                    // branch, so it gets the plain right header.
                    result.right_type = 1
                    isVipFree = false
                    addBlockHeader(result, typeId, typeMode)
                    val block1 = ShuChengEntity(ShuChengEntity.types.typeVipBlock)
                    block1.moduleName = moduleName
                    block1.block = block
                    block1.statisticsId = statisticsId
                    block1.type = typeMode
                    block1.numType = numType
                    block1.channelId = channelId
                    block1.channelName = channelName
                    itemList.add(block1)
                }
            }
        }
        // The footer is appended only when isVipFree is false and only if there is at least one
        // row.
        if (!isVipFree) {
            addEndFooter()
        }
        // replaceData is given the same list the adapter already holds, which refreshes the grid
        // after the rebuild.
        adapter?.replaceData(itemList)
    }

    /**
     *  模块头部：右侧标题、按钮或到期信息
     * @typeMode 模块类型
     */
    private fun addBlockHeader(result: ShuChengResult, typeId: Int, typeMode: Int) {
        // Branches are checked in order: mode 31 wins over right_type, right_type 2 gives a button
        // header, and anything else gives the plain header.
        when {
            // 带到期时间的模块
            typeMode == 31 -> {
                // This branch requires a non-null block, which renderResults guarantees by
                // skipping null blocks.
                val block = result.block!!
                val expireItem = ShuChengEntity(ShuChengEntity.types.typeExpireBlock)
                expireItem.moduleName = result.module_name
                expireItem.rightTitle = result.right_title
                expireItem.rightType = result.right_type
                expireItem.typeId = typeId
                expireItem.statisticsId = result.statistics_id
                expireItem.showRight = true
                expireItem.type = typeMode
                expireItem.expireTime = block.expire_time
                expireItem.content = block.content
                itemList.add(expireItem)
            }
            // 按钮模块
            result.right_type == 2 -> {
                val buttonItem = ShuChengEntity(ShuChengEntity.types.typeRightButton)
                buttonItem.moduleName = result.module_name
                buttonItem.typeId = typeId
                buttonItem.rightType = result.right_type
                buttonItem.showRight = true
                buttonItem.type = typeMode
                buttonItem.channelId = channelId
                buttonItem.channelName = channelName
                itemList.add(buttonItem)
            }
            // 顶部header
            else -> {
                val rightItem = ShuChengEntity(ShuChengEntity.types.typeRightHeader)
                rightItem.moduleName = result.module_name
                rightItem.rightTitle = result.right_title
                rightItem.rightType = result.right_type
                rightItem.typeId = typeId
                rightItem.statisticsId = result.statistics_id
                rightItem.showRight = true
                rightItem.type = typeMode
                rightItem.channelId = channelId
                rightItem.channelName = channelName
                itemList.add(rightItem)
            }
        }
    }

    /**
     *  VIP免费书籍列表
     */
    private fun appendBooks(books: List<Books.Book>) {
        // Unlike renderResults, this appends to itemList without clearing it, so successive
        // VIP-free pages accumulate.
        allMap.clear()
        // An empty page is the end signal: load-more is marked finished, a bottom-line footer view
        // is added and further load-more is turned off.
        if (books.isEmpty()) {
            mRefresh.finishLoadMoreWithNoMoreData()
            val bottomLine = LayoutInflater.from(activity).inflate(R.layout.view_footer_bottomline, null)
            adapter?.addFooterView(bottomLine)
            adapter?.setEnableLoadMore(false)
            return
        }
        for (i in 0 until books.size) {
            val item = ShuChengEntity(ShuChengEntity.types.typeBookRow)
            item.showTitle = false
            // index restarts at 0 on each page, so it is the position within the page, not within
            // the whole list.
            item.index = i
            item.book = books[i]
            // The typeId 31 on these rows differs from the typeId used in the request.
            item.typeId = 31
            item.moduleName = ""
            item.numType = 0
            item.statisticsId = statisticsId
            itemList.add(item)
        }
        adapter?.replaceData(itemList)
    }

    /**
     *  底部文案
     */
    private fun addEndFooter() {
        if (itemList.isNotEmpty()) {
            val item = ShuChengEntity(ShuChengEntity.types.typeFooter)
            itemList.add(item)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_sex
    }

    /**
     * init
     */
    override fun onLazyInit() {
        mRecyclerView.setNestedScrollingEnabled(true);
        // The grid has 12 spans, so span sizes below set items per row: 4 gives 3 per row, 3 gives
        // 4 per row, 6 gives 2 per row and 12 a full row.
        mRecyclerView.layoutManager = GridLayoutManager(context, 12)
        adapter = ShuChengAdapter(this, itemList)
        adapter?.bindToRecyclerView(mRecyclerView)
        adapter?.setSpanSizeLookup { gridLayoutManager, i ->
            when (itemList[i].itemType) {
                ShuChengEntity.types.typeThreeBooks -> 4
                ShuChengEntity.types.typeEightBooks, ShuChengEntity.types.typeEightBooksAlt -> 3
                ShuChengEntity.types.typeSingleRow, ShuChengEntity.types.typeSixRow -> 6
                else -> 12
            }
        }
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more is left empty here; only pull-to-refresh triggers a reload.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                fetchChannelBooks(false)
            }
        })
        mRefresh.h0(false)
        // The back-to-top button scrolls to the first row and logs an analytics event.
        mTop.setOnClickListener {
            mRecyclerView.smoothScrollToPosition(0)
            XsApp.getInstance().trackEventWithLabel("书城页", "返回顶部")
        }
        // Only rows that carry a book react to taps. The detail page gets the channel statisticsId
        // joined with the row's statisticsId.
        adapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as ShuChengEntity
            item.book?.let {
                val book = item.book
                val bookId = book?.book_id!!
                BookDetailActivity.start(activity as Activity, bookId, statisticsId + item.statisticsId)
                XsApp.getInstance().trackEventWithLabel("书城-频道-栏目各书final 籍点击", "$channelName-${item.moduleName}-" + item.book?.book_name + "-" + bookId)
                XsApp.getInstance().trackEventWithLabel("书城-频道-各栏目点击", "$channelName-${item.moduleName}")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun KillTimeChange(event: ChangeKillTimeWithShuChengEvent) {
        fetchChannelBooks(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Change(event: ChangeBookEvent) {
        loadMoreBooks(event.module_name, event.typeId, event.typeMode)
    }

    /**
     * Registers for EventBus on every load; onInvisible unregisters, so events arrive only while
     * the fragment is visible.
     */
    override fun onLazyLoad() {
        EventBus.getDefault().register(this)
        // The channel index comes from the "position" argument and defaults to 0; a non-empty
        // channel list is required before it is used.
        val channelPos = arguments?.getInt("position") ?: 0
        if (!shuChengView.mscChannelDataList.isEmpty()) {
            val channelData = shuChengView.mscChannelDataList[channelPos]
            channelId = channelData.channel_id
            channelName = channelData.channel_name ?: ""
            statisticsId = channelData.statistics_id
            val localData = shuChengView.loaderMap[channelId] ?: ArrayList()
            // Fetches only when the parent holds no parsed results for this channel; otherwise the
            // list is left as it is.
            if (localData.isEmpty()) fetchChannelBooks(false)
            XsApp.getInstance().trackEventWithLabel("书城-频道", channelName)
        }
        // The scroll listener is attached 100 ms later. It shows the back-to-top button once the
        // first visible position is past 1 and hides it otherwise.
        Handler().postDelayed({
            mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val layoutManager = rv.layoutManager as GridLayoutManager
                    val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstItemPosition > 1) {
                        mTop.visibility = View.VISIBLE
                    } else {
                        mTop.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {}
            })
        }, 100)
    }

    override fun onInvisible() {
        super.onInvisible()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Positions overwritten by insertItem during a batch change; it is cleared at the start of
     * grid modes 2, 5 and 3.
     */
    private val changeList = ArrayList<Int>()

    override fun onStop() {
        super.onStop()
        // Lets the parent view react whenever this page stops.
        shuChengView.onFragmentStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollUpload(event: SrollUploadEvent) {
        when (event.moduleType) {
            8 -> adapter?.uploadEightBooks()
            12 -> {
                adapter?.uploadSixBooks()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Change(event: UpdateTabEvent) {
        shuChengView.loaderMap.clear()
        channelId = event.list[event.list.size - 1].channel_id
        fetchChannelBooks(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Change(event: ChangeBlockEvent) {
    }

    /**
     * On first build it only appends. On a change, k is mapped to header index + k + 1. Example:
     * header at 5 with k = 2 replaces the row at 8. The old row's statisticsId is kept on the new
     * one.
     */
    private fun insertItem(item: ShuChengEntity, isChange: Boolean, typeId: Int, k: Int) {
        if (!isChange) {
            itemList.add(item)
            return
        }
        // If the module was never registered in itemMap, nothing is replaced, though the adapter
        // is still notified.
        val pos = if (itemMap[typeId] == null) null else itemMap[typeId]?.plus(k + 1)
        if (pos != null) {
            changeList.add(pos)
            item.statisticsId = itemList[pos].statisticsId
            itemList.removeAt(pos)
            itemList.add(pos, item)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Requests pageCount[typeId] books at page pageIndex[typeId] (default 1). Example: two
     * successful changes of module 8 send pn 1, then pn 2.
     */
    private fun loadMoreBooks(moduleName: String, typeId: Int, typeMode: Int) {
        var index = pageIndex[typeId] ?: 1
        val map = HashMap<String, String>()
        map["type_id"] = "" + typeId
        map["count"] = "" + pageCount[typeId]
        map["pn"] = "" + index
        (context as BaseActivity).showLoading()
        BookApiClient.mainInstance.changeBookList(map)
                .subscribe(object : ResponseObserver<MultiBooksResp>() {
                    override fun onResult(isSuccess: Boolean, resp: MultiBooksResp?, e: Throwable?) {
                        super.onResult(isSuccess, resp, e)
                        (context as BaseActivity).dismissLoading()
                    }

                    override fun onSuccess(resp: MultiBooksResp?) {
                        super.onSuccess(resp)
                        if (ResultChecker.checkCode(resp?.code)) {
                            // isChange true writes over the existing rows; if fewer books come
                            // back than before, only that many positions are replaced.
                            addBlockBooks(resp?.result, moduleName, typeMode, typeId, true, null, 0)
                            index += 1
                            pageIndex[typeId] = index
                            // For typeId 8 the adapter's nested book adapter is also given the new
                            // list directly.
                            if (typeId == 8 && resp != null) {
                                val result = resp.result
                                if (result != null) {
                                    adapter?.getBookAdapter()?.replaceData(result)
                                }
                            }
                        }
                    }
                })


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
