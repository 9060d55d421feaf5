/*
 * Tracks which books in a RecyclerView have scrolled into view and reports their ids to
 * StatsReporter, once each. setupExposureTracking installs a scroll listener. Each time scrolling
 * stops, it reads the first and last visible positions from the layout manager and passes them to
 * a report method. The caller-owned allMap records what has already been reported, so later stops
 * do not resend it. The BOOK_RACK code takes the grid path, which keys allMap by book id and sends
 * recommended and other books as two separate reports, while other codes key allMap by position.
 */
package com.zalratec.hailiangxs.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalratec.hailiangxs.bean.Books

class ScrollListenerUtils {

    companion object {
        /**
         * String codes sent as reportLog's second argument to say where an exposure happened;
         * BOOK_RACK also switches setupExposureTracking to the grid report path.
         */
        val BOOK_RACK = "10001"
        val BOOK_RACK_SHELF = "10002"
        val BOOK_MARQUEE = "10004"
        val LIKE = "50001"
        val SEE = "50002"
        val READ_HISTORY = "60001"
        val SEARCH_RESULT = "60002"
        val PUSH_CLICK = "60003"
        val SEARCH_HOT = "60004"
        val CODE_READ = "60005"
        val PUSH_ACTIVE = "60006"
        private var sInstance: ScrollListenerUtils? = null

        /** The source a book is opened for reading from (the read history). */
        fun getReadFrom(): String = READ_HISTORY

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): ScrollListenerUtils {
            if (sInstance == null) {
                sInstance = ScrollListenerUtils()
            }
            return sInstance!!
        }
    }

    // 找出[startPos]中的index中最小的数字，以及[endPos]中index中最大的数字
    private fun mergeBounds(startPos: IntArray, endPos: IntArray): IntArray {
        // Merges per-span bounds: first positions [4, 3] and last positions [9, 10] give [3, 10],
        // the widest range covering every span.
        var minP = startPos[0]
        var maxP = endPos[0]
        val len0 = startPos.size
        for (i in 1 until len0) {
            if (minP > startPos[i]) {
                minP = startPos[i]
            }
        }
        val len1 = endPos.size
        for (i in 1 until len1) {
            if (maxP < endPos[i]) {
                maxP = endPos[i]
            }
        }
        return intArrayOf(minP, maxP)
    }

    private fun getStaggeredBounds(manager: StaggeredGridLayoutManager): IntArray {
        // Both arrays are sized to spanCount because the find…Positions calls fill one entry per
        // span.
        val startPos = IntArray(manager.spanCount)
        val endPos = IntArray(manager.spanCount)
        manager.findFirstVisibleItemPositions(startPos)
        manager.findLastVisibleItemPositions(endPos)
        return mergeBounds(startPos, endPos)
    }

    /**
     * Returns [first, last] visible adapter positions; both are RecyclerView.NO_POSITION (-1) when
     * nothing is visible.
     */
    fun getGridBounds(manager: GridLayoutManager): IntArray {
        return intArrayOf(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }

    fun getLinearBounds(manager: LinearLayoutManager): IntArray {
        return intArrayOf(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }

    /**
     * 拼接List中指定的字段值；type只支持book_id、book_name、category_name
     */
    fun joinBookField(list: List<Books.Book>, type: String): String {
        if (list.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        val size = list.size
        for (i in 0 until size) {
            val value = when(type) {
                "book_id" -> list[i].book_id.toString()
                "book_name" -> list[i].book_name
                "category_name" -> list[i].category_name
                else -> ""
            }
            sb.append(value).append(",")
        }
        // Each value is followed by a comma, so the last character is cut: ids 12 and 34 build
        // "12,34," and return "12,34". An unknown type appends empty values, leaving only the
        // separators.
        return sb.toString().substring(0, sb.length - 1)
    }

    // 列表曝光监听
    fun setupExposureTracking(
        recyclerView: RecyclerView,
        dataList: List<Books.Book>,
        allMap: HashMap<Int, Int>,
        position: String
    ) {
        // Removes every scroll listener on the view, including ones added elsewhere, so a repeated
        // setup call does not stack a second reporter.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Bounds are read only once scrolling settles, not on every scroll frame; an
                // unrecognised layout manager falls back to the range 0..0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visibleRange: IntArray
                    val lm = recyclerView.layoutManager
                    visibleRange = if (lm is LinearLayoutManager) {
                        getLinearBounds(lm)
                    } else if (lm is GridLayoutManager) {
                        getGridBounds(lm)
                    } else if (lm is StaggeredGridLayoutManager) {
                        getStaggeredBounds(lm)
                    } else {
                        intArrayOf(0, 0)
                    }
                    // 书架推荐单独处理
                    if (position == BOOK_RACK) {
                        reportGridExposure(visibleRange, dataList, allMap, position)
                    } else {
                        reportRangeExposure(visibleRange, dataList, allMap, position)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // 初始化时需要手动上报一次Grid曝光
        if (position == BOOK_RACK) {
            // No idle event fires before the first user scroll, so the bookshelf reports its
            // initially visible items here; this cast requires the view's layout manager to be a
            // GridLayoutManager.
            reportGridExposure(getGridBounds(recyclerView.layoutManager as GridLayoutManager), dataList, allMap, position)
        }
    }

    /**
     * 分栏列表的曝光监听
     */
    fun setupTabTracking(
        recyclerView: RecyclerView,
        dataList: List<*>,
        allMap: HashMap<Int, Int>,
        tabPosition: String
    ) {
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each idle state hands the view and the original arguments to
                    // handleTabScroll.
                    handleTabScroll(recyclerView, dataList, allMap, tabPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

// 上报方法
    // 曝光区域，需要判定的data，allMap判定是否上报过，position事件Id
    fun reportRangeExposure(
        array: IntArray, dataList: List<Books.Book>,
        allMap: HashMap<Int, Int>, position: String
    ) {
        val visBook: MutableList<Books.Book> = ArrayList()
        var singleBook = false
        // allMap is keyed by position here: with 3..6 visible and 3 and 4 already present, 5 and 6
        // are added, and one log with both ids is sent when i reaches 6.
        var i = array[0]
        while (i <= array[1]) {
            if (!allMap.containsKey(i)) {
                // A position is marked even when it lies outside dataList, so it stays skipped if
                // data later fills that slot.
                allMap[i] = i
                if (dataList.size > i && i >= 0) {
                    visBook.add(dataList[i])
                }
                singleBook = true
            }
            if (singleBook && i == array[1] && visBook.isNotEmpty()) {
                val ids = joinBookField(visBook, "book_id")
                StatsReporter.reportLog(3, position, ids)
            }
            i++
        }
    }

    // 书架曝光区域上报，推荐书与其他书分别上报
    fun reportGridExposure(
        array: IntArray, dataList: List<Books.Book>,
        allMap: HashMap<Int, Int>, position: String
    ) {
        val gridVisBook: MutableList<Books.Book> = ArrayList()
        val gridVisBook1: MutableList<Books.Book> = ArrayList()
        // Walks first to last visible inclusive (-1 when nothing is visible); allMap is keyed by
        // book_id, so a book already reported is skipped even if it moves to another position.
        for (i in array[0]..array[1]) {
            if (dataList.size > i && i >= 0 && !allMap.containsKey(dataList[i].book_id)) {
                allMap[dataList[i].book_id] = i
                // Recommended books go to the BOOK_RACK report, and other books need a positive
                // book_id for BOOK_RACK_SHELF; a non-recommended book without one is still marked
                // in allMap and so never reported.
                if (dataList[i].is_recommend == 1) {
                    gridVisBook.add(dataList[i])
                } else if (dataList[i].book_id > 0) {
                    gridVisBook1.add(dataList[i])
                }
            }
        }
        if (gridVisBook.isNotEmpty()) {
            val ids = joinBookField(gridVisBook, "book_id")
            // Event codes are fixed here, so the position argument has no effect on what this
            // method sends.
            StatsReporter.reportLog(3, BOOK_RACK, ids)
        }
        if (gridVisBook1.isNotEmpty()) {
            val ids = joinBookField(gridVisBook1, "book_id")
            StatsReporter.reportLog(3,BOOK_RACK_SHELF, ids)
        }
    }

    // 书籍分栏
    fun handleTabScroll(
        recyclerView: RecyclerView,
        dataList: List<*>,
        allMap: HashMap<Int, Int>,
        tabPosition: String
    ) {
        // 分栏暂不上报
    }
}
