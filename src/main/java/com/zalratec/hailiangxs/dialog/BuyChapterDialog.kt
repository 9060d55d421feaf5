/*
 * Shows the book's name. Confirm sends book_id and chapter_id to the buy-chapter request. A
 * success code posts the buy-success event and then closes the dialog. Any other code toasts the
 * server's message and leaves the dialog open, so the user can try again or cancel. A request
 * error reaches no overridden hook, so the dialog simply stays as it is. Cancel only closes it.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.ChapterBuyResp
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker

/** Buys one chapter of the book; only the server's success answer unlocks it (BuyChapterSuccessEvent). */
class BuyChapterDialog(activity: Activity, private val book: Books.Book, private val chapterId: String) :
    Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_chapter)
        findViewById<TextView>(R.id.tvTitle).text = book.book_name
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // Both values travel as text: book_id is turned into its string form next to the
            // chapter id string.
            val params = hashMapOf("book_id" to book.book_id.toString(), "chapter_id" to chapterId)
            BookApiClient.mainInstance.buyChapter(params).subscribe(object : ResponseObserver<ChapterBuyResp>() {
                override fun onSuccess(t: ChapterBuyResp) {
                    if (ResultChecker.isSuccess(t.code)) {
                        EventPoster.postBuyChapterSuccess()
                        dismiss()
                    } else {
                        ToastUtils.showShort(t.message)
                    }
                }
            })
        }
        // Cancelling sends nothing, and the chapter stays locked.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
