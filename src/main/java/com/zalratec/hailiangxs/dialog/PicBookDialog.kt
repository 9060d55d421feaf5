/*
 * Loads the picture from the nullable pic into the image view and shows the text. The only button
 * closes the dialog. bookId is kept as a public property that the dialog itself never reads.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.image.ImageLoader

/** A book pushed or recommended with its picture and text. */
class PicBookDialog(activity: Activity, val bookId: Int, private val text: String, private val pic: String?) :
    Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pic_book)
        // pic is passed straight to ImageLoader, null included, so how a missing picture looks is
        // up to the loader.
        ImageLoader.loadImage(findViewById<ImageView>(R.id.ivPic), pic)
        findViewById<TextView>(R.id.tvContent).text = text
        findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
