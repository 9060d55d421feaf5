/*
 * Adapter for a RecyclerView of a book's chapter list. Each row shows the chapter name, plus a
 * label and lock icon worked out from several inputs: the cached chapter file, chapter_level, the
 * book's pay_type, the login state, book_hot_num, and the purchased chapter ids held in
 * CacheStore. Tapping a row opens ReadActivity at that chapter. setBook should be called before
 * rows bind or are clicked; until then the file lookup uses book id 0 and clicks only show a
 * toast.
 */
package com.zalratec.hailiangxs.page.detail

import com.zalratec.hailiangxs.page.read.ReadActivity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.BookCatalogs.BookCatalog
import com.zalratec.hailiangxs.bean.Books.Book
import com.zalratec.hailiangxs.bean.BuyChapterBean
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.utils.FileUtils
import com.zalratec.hailiangxs.utils.ToastUtils

import kotlinx.android.extensions.LayoutContainer

class BookCatalogAdapter(private val mContext: Context, private val from_source: String) : RecyclerView.Adapter<BookCatalogAdapter.CatalogViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private val catalogs = ArrayList<BookCatalog>()

    private var book: Book? = null

    fun getData(): List<BookCatalog> {
        // Returns a shallow copy, so callers cannot change the adapter's backing list.
        return catalogs.clone() as List<BookCatalog>
    }

    override fun getItemCount(): Int {
        return catalogs.size
    }

    fun setBook(book: Book) {
        this.book = book
    }

    /**
     * Replaces the whole list, with null treated as empty, and redraws every row.
     */
    fun setData(list: List<BookCatalog>?) {
        catalogs.clear()
        if (list != null) {
            catalogs.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
        return CatalogViewHolder(inflater.inflate(R.layout.item_catalog, parent, false))
    }

    override fun onBindViewHolder(holder: CatalogViewHolder, position: Int) {
        holder.bind(catalogs[position])
    }

    inner class CatalogViewHolder : RecyclerView.ViewHolder, View.OnClickListener, LayoutContainer {

        private var catalog: BookCatalog? = null

        override val containerView: View?

        constructor(containerView: View?) : super(containerView!!) {
            this.containerView = containerView
            this.containerView?.setOnClickListener(this)
        }

        fun bind(bookCatalog: BookCatalog?) {
            if (bookCatalog == null) {
                return
            }
            catalog = bookCatalog
            itemView.findViewById<TextView>(R.id.mCatalogNameTv).text = catalog?.chapter_name
            var needBuy = true
            // Chapters are numbered from one, so row 0 maps to the file for chapter 1.
            val file = FileUtils.getChapterFile(book?.book_id ?: 0, adapterPosition + 1)
            // A file of more than 10 bytes is a cached chapter; a chapter needs buying unless it is
            // cached or its chapter_level is 2 (free).
            val cached = file.length() > 10
            if (cached || bookCatalog.chapter_level == 2) {
                needBuy = false
            }
            // For pay_type 0 the label tells a cached chapter; the lock icon is left as the
            // recycled view had it.
            if (book?.pay_type == 0) {
                if (cached) {
                    itemView.findViewById<TextView>(R.id.tvCacheStatus)?.text = "已缓存"
                } else {
                    itemView.findViewById<TextView>(R.id.tvCacheStatus)?.text = "免费"
                }
            } else {
                var freeReading = false
                val book = (book)
                // A logged-in user sees every pay_type 1 chapter as free. For pay_type 2, a
                // chapter is free only if it is cached or has chapter_level 2.
                if (UserSession.isLoggedIn() && book?.pay_type == 1) {
                    freeReading = true
                } else if (book?.pay_type == 2 && !needBuy) {
                    freeReading = true
                }
                if (freeReading) {
                    itemView.findViewById<ImageView>(R.id.mCatalogLockIv)?.visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvCacheStatus)?.text = "免费"
                } else {
                    itemView.findViewById<TextView>(R.id.tvCacheStatus)?.text = ""
                    itemView.findViewById<ImageView>(R.id.mCatalogLockIv)?.visibility = View.VISIBLE
                }
                // chapters within the hot range, or all chapters when asset_type is 2, are shown as free
                val chapter = book?.user_book_chapter_list
                // Overrides the branch above. For example, with book_hot_num 5, rows 0 through 4
                // (chapters 1 to 5) are unlocked and chapter 6 is not. A null book gives a limit
                // of 0, so no chapter passes this check.
                if (adapterPosition + 1 <= book?.book_hot_num ?: 0 || (chapter != null && chapter.asset_type == 2)) {
                    itemView.findViewById<ImageView>(R.id.mCatalogLockIv).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvCacheStatus)?.text = "免费"
                }
            }

            // Purchased chapters are keyed by book_id as a string. This check runs for pay_type 0
            // books too, but only for chapters beyond the hot range whose asset_type is 1.
            val list = CacheStore.getBuyChapters(BuyChapterBean::class.java)
            if (list != null) {
                if (adapterPosition + 1 > book?.book_hot_num ?: 0) {
                    val chapter = book?.user_book_chapter_list
                    if (chapter != null && chapter.asset_type == 1) {
                        val chapter = list["" + book?.book_id]
                        val chapters = chapter?.chapter_sets
                        if (chapters != null) {
                            // chapter_sets is a comma-separated id list matched by exact string.
                            // For example, "12,15" unlocks the chapter whose _id is 15, but not
                            // one whose _id is 1.
                            val sets = chapters.split(",")
                            if (sets.contains(catalogs[adapterPosition]._id.toString())) {
                                itemView.findViewById<TextView>(R.id.tvCacheStatus)?.text = "免费"
                                //已经购买的章节
                                itemView.findViewById<ImageView>(R.id.mCatalogLockIv)?.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        override fun onClick(v: View) {
            // A tap before setBook has been called shows a loading toast instead of opening the
            // reader.
            if (book == null) {
                ToastUtils.showShortToast("书籍信息正在加载中...")
                return
            }
            // Passes the same one-based chapter number that bind used for the cache lookup.
            ReadActivity.start(mContext, book, adapterPosition + 1, from_source)
        }
    }
}
