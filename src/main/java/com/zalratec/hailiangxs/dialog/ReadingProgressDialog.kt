/*
 * Shows the book name, plus a progress bar and a "current/total" text, both built from
 * currentChapter against book.chapter_count. Confirm closes it.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.Books

/** Shows how far the user is in the book: the current chapter of all its chapters. */
class ReadingProgressDialog(activity: Activity, private val currentChapter: Int, private val book: Books.Book) :
    Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reading_progress)
        findViewById<TextView>(R.id.tvTitle).text = book.book_name
        findViewById<ProgressBar>(R.id.progressBar).apply {
            // max is set before progress because ProgressBar clamps progress to its current max.
            // Chapter 150 set under the default max of 100 would stick at 100. In order, chapter
            // 12 of 40 fills 30% and the text reads "12/40".
            max = book.chapter_count
            progress = currentChapter
        }
        findViewById<TextView>(R.id.tvProgress).text = "$currentChapter/${book.chapter_count}"
        findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
