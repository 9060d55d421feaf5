/*
 * Lists a book's chapters on the listen screen and turns a tap into a request to the reader.
 * setData sets the book, the marked chapter and the list together, while setCurrentChapter moves
 * only the mark; both redraw every row. The row at index i stands for chapter i + 1, which is the
 * number posted as SpeakEvent 101. ReadActivity.onSpeak handles that event by pausing speech and
 * loading the chapter.
 */
package com.zalratec.hailiangxs.page.read.listen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.BookCatalogs
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.SpeakEvent
import org.greenrobot.eventbus.EventBus

/** The listen screen's chapter catalog: the chapter being read is marked; a tap has the reader go to that chapter. */
class ListenCatalogAdapter(val activity: ListenBookActivity) : RecyclerView.Adapter<ListenCatalogAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvChapterName: TextView = view.findViewById(R.id.tvChapterName)
    }

    var book: Books.Book? = null
    /** The chapter (1-based) marked as the one being read. */
    var selected = 1
    private var list: List<BookCatalogs.BookCatalog> = emptyList()

    fun setData(book: Books.Book, currentChapter: Int, list: List<BookCatalogs.BookCatalog>) {
        this.book = book
        selected = currentChapter
        this.list = list
        notifyDataSetChanged()
    }

    fun setCurrentChapter(chapter: Int) {
        selected = chapter
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_listen_catalog, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tvChapterName.text = list[position].chapter_name
        // Rows are 0-based and chapters are 1-based, so with selected at 3 the row at position 2
        // is the one marked.
        holder.tvChapterName.isSelected = position + 1 == selected
        holder.itemView.setOnClickListener {
            // Once the chapter has loaded, ReadActivity.onLoadFinish answers with ReadEvents 1 and
            // 2 carrying the same chapter number.
            EventBus.getDefault().post(SpeakEvent(101, position + 1))
            activity.showLoadingWithCancel(false)
        }
    }
}
