/*
 * Copies the app's shelf books into a local list and hands it to a three-column grid adapter. The
 * delete and select-all labels follow the adapter's selected count. Deleting goes through the
 * adapter. On UpdateShuJiaEvent, books still shown here but gone from the app's shelf list are
 * dropped from the local list and passed to ShelfManager.removeBooks. initViews has to create the
 * adapter and labels before initData fills them.
 */
package com.zalratec.hailiangxs.page.bookshelfedit

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.UpdateShuJiaEvent
import com.zalratec.hailiangxs.cache.ShelfManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The shelf editor: the shelf's books to pick, select all / none, and delete the picked ones.
 */
class BookshelfEditActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BookshelfEditActivity::class.java))
        }
    }

    private lateinit var adapter: BookshelfEditAdapter
    /**
     * A separate copy of the shelf, so it can be compared against XsApp's shelfBooks after a
     * change to find the books that left.
     */
    private val shown = ArrayList<Books.Book>()
    private lateinit var tvSelectAll: TextView
    private lateinit var tvDelete: TextView

    override fun getLayoutId(): Int = R.layout.activity_bookshelf_edit

    override fun initViews() {
        adapter = BookshelfEditAdapter(this)
        val rv = findViewById<RecyclerView>(R.id.rv_edit)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = adapter
        tvSelectAll = findViewById(R.id.tv_select_all)
        tvDelete = findViewById(R.id.tv_delete)
        adapter.setOnSelectedCountListener { showCount(it) }
        tvSelectAll.setOnClickListener {
            // The toggle follows the adapter's own all-selected state, and the labels are then
            // refreshed from the adapter's count.
            if (adapter.isAllSelected) adapter.unselectAll() else adapter.selectAll()
            showCount(adapter.selectedCount)
        }
        tvDelete.setOnClickListener {
            // With nothing picked, the tap does nothing.
            if (adapter.selectedCount > 0) adapter.deleteSelectedBooks()
        }
    }

    override fun initData() {
        shown.addAll(XsApp.getInstance().shelfBooks)
        adapter.setBooks(shown)
        showCount(0)
    }

    private fun showCount(count: Int) {
        tvDelete.text = getString(R.string.shelf_delete, count)
        // The count > 0 test means that with zero books picked the label always offers select all,
        // whatever isAllSelected reports.
        tvSelectAll.setText(if (count > 0 && adapter.isAllSelected) R.string.shelf_select_none else R.string.shelf_select_all)
    }

    /** The server took books off the shelf (the adapter dropped them from the app's list): drop them here too. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    fun onShelfChanged(event: UpdateShuJiaEvent) {
        // Finds the books shown here that are missing from the app's list, compared by equality.
        // If shown holds A, B, C and the app list holds A, C, then gone is [B].
        val gone = shown.filter { it !in XsApp.getInstance().shelfBooks }
        // An empty difference skips both removals. Priority 1 makes EventBus deliver here before
        // lower-priority main-thread subscribers.
        if (gone.isNotEmpty()) {
            shown.removeAll(gone)
            ShelfManager.removeBooks(gone)
        }
    }

    override fun getPageName(): String = "书架编辑"
}
