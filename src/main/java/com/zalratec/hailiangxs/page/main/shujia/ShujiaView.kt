/*
 * Runs the shelf tab. initView inflates the page, hands shuJiaList to XsApp, sets a three-column
 * grid and registers for EventBus. It then requests the marquee and top banner, loads the local
 * shelf and syncs with the server. loadShelf refills both shuJiaList and the grid items from
 * ShelfManager. A shelf change event reloads the local copy, and a refresh only starts a sync.
 */
package com.zalratec.hailiangxs.page.main.shujia

import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.UpdateShuJiaEvent
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.page.bookshelfedit.BookshelfEditActivity
import com.zalratec.hailiangxs.page.main.view.ContentView
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The shelf tab: the top banner, the marquee and a grid of the books on the shelf (the local store, synced with
 * the server's shelf). A long press opens the shelf editor. The app's shelf list (XsApp.getShelfBooks) is this
 * page's list.
 */
class ShujiaView(context: Context) : ContentView(context) {
    /**
     * Only cleared and refilled, never replaced, so the object given to setShelfBooks stays the
     * one this page fills.
     */
    private val shuJiaList = ArrayList<Books.Book>()
    /**
     * The adapter's data list; the grid changes by refilling it and calling notifyDataSetChanged.
     */
    private val items = mutableListOf<ShujiaItem>()
    private val adapter = object : BaseQuickAdapter<ShujiaItem, BaseViewHolder>(R.layout.item_shujia, items) {
        override fun convert(helper: BaseViewHolder, item: ShujiaItem) {
            ImageLoader.loadBookCover(helper.getView(R.id.iv_book_icon), item.book.book_cover)
            helper.setText(R.id.tv_book_title, item.book.book_name)
            // The tag view is set from the book's pay_type, and the selection mark is hidden on
            // this page.
            ResultChecker.showPayTag(helper.getView(R.id.img_tag_free), item.book.pay_type)
            helper.setVisible(R.id.iv_selected, false)
        }
    }

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_shujia, this)
        XsApp.getInstance().setShelfBooks(shuJiaList)
        val rv = findViewById<RecyclerView>(R.id.rv_shujia)
        rv.layoutManager = GridLayoutManager(context, 3)
        // GridSpanSizeLookup gets the same items list the adapter shows.
        adapter.setSpanSizeLookup(GridSpanSizeLookup(items))
        adapter.bindToRecyclerView(rv)
        // A tap opens the tapped book's detail, labelled with this page's name.
        adapter.setOnItemClickListener { _, _, position -> openBook(items[position].book.book_id) }
        adapter.setOnItemLongClickListener { _, _, _ ->
            BookshelfEditActivity.start(context)
            // Returning true consumes the long press, so no tap follows it.
            true
        }
        EventBus.getDefault().register(this)
        // Both callbacks get this view. The marquee is asked for with argument 1 and the banner
        // with CacheStore.getCateSex().
        BookApiClient.mainInstance.getMarquee(1).subscribe(MarqueeResultCallback(this))
        BookApiClient.mainInstance.appbookshelfbanner(CacheStore.getCateSex()).subscribe(TopBannerCallback(this))
        loadShelf()
        // loadShelf shows the local copy without waiting for syncShelf.
        ShelfManager.syncShelf()
    }

    private fun loadShelf() {
        ShelfManager.loadShelfAsync { books ->
            shuJiaList.clear()
            shuJiaList.addAll(books)
            items.clear()
            books.mapTo(items) { ShujiaItem(it) }
            adapter.notifyDataSetChanged()
        }
    }

    /** Opens a book of the marquee, the banner or the grid: its screens (detail, reader) are not part of the app yet. */
    fun openBook(bookId: Int) {
        BookDetailActivity.start(context as Activity, bookId, getPageName())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShelfChanged(event: UpdateShuJiaEvent) {
        // Reloads from the local store only and does not start a new sync.
        loadShelf()
    }

    override fun refreshData() {
        ShelfManager.syncShelf()
    }

    override fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    override fun getPageName(): String = EventNames.SHELF_PAGE
}
