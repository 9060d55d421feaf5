/*
 * Shows the book's cover, name, this read's time length and the points earned, then waits for one
 * of two buttons. Confirm closes the dialog, asks the server to put the book on the shelf, and
 * syncs the shelf only when the answer carries a success code. Cancel closes the dialog and posts
 * CloseBookReadEvent at once. ResponseObserver calls onFinish after an answer and after an error
 * alike, so after confirm the reader is closed whatever the request's outcome.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CloseBookReadEvent
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import com.zalratec.hailiangxs.utils.ResultChecker

/**
 * On leaving a book that is not on the shelf: shows the book with the reading time and points of this read and
 * offers to add it to the shelf. Either way the reader is then closed (CloseBookReadEvent).
 */
class BookDialog(
    activity: BaseActivity,
    private val book: Books.Book,
    val fromSource: String,
    private val timeLen: Int,
    private val integral: Int
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_book)
        ImageLoader.loadBookCover(findViewById<ImageView>(R.id.ivPic), book.book_cover)
        findViewById<TextView>(R.id.tvTitle).text = book.book_name
        findViewById<TextView>(R.id.tvTime).text = timeLen.toString()
        // The points get a leading plus sign, so 5 shows as "+5", while timeLen is shown as a bare
        // number.
        findViewById<TextView>(R.id.tvIntegral).text = "+$integral"
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
            BookApiClient.mainInstance.addShelf(book.book_id).subscribe(object : ResponseObserver<BaseBean>() {
                override fun onSuccess(t: BaseBean) {
                    // A failing code leaves the shelf as it was, and no message is shown here.
                    if (ResultChecker.isSuccess(t.code)) ShelfManager.syncShelf()
                }

                // Reached after onSuccess for an answer, or after the failure hooks for an error,
                // so the close event follows the request either way.
                override fun onFinish(success: Boolean, t: BaseBean?, e: Throwable?) {
                    EventBus.getDefault().post(CloseBookReadEvent())
                }
            })
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            EventBus.getDefault().post(CloseBookReadEvent())
        }
    }
}
