/*
 * Parses the book when the dialog is built and shows its cover and name once created. Confirming
 * closes the dialog, asks the server to add the book and, on a success code, syncs the shelf;
 * cancel only closes.
 */
package com.zalratec.hailiangxs.page.main.shujia

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.image.ImageLoader
import com.zalratec.hailiangxs.utils.ResultChecker

/** Recommends one book (the JSON [data]) and adds it to the shelf on confirm. */
class ShelfRecommendDialog(activity: Activity, data: String) : Dialog(activity) {
    /**
     * Malformed JSON makes Gson throw here, in the constructor.
     */
    private val book = Gson().fromJson(data, Books.Book::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_shelf_recommend)
        ImageLoader.loadBookCover(findViewById<ImageView>(R.id.ivPic), book.book_cover)
        findViewById<TextView>(R.id.tvTitle).text = book.book_name
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
            BookApiClient.mainInstance.addShelf(book.book_id).subscribe(object : ResponseObserver<BaseBean>() {
                override fun onSuccess(t: BaseBean) {
                    // A failing code leaves the shelf as it was.
                    if (ResultChecker.isSuccess(t.code)) ShelfManager.syncShelf()
                }
            })
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
