/*
 * Builds one single-line TextView per string and lets the ViewFlipper cycle through them every
 * 3000 ms. Each view's click handler reports the index it was built with. The show listener hears
 * the current index when it is set and again on every change of the displayed child.
 */
package com.zalratec.hailiangxs.commonViews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * A one-line marquee: shows its lines one after another; tells which line was tapped and which one shows.
 */
class MarqueeView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    interface MarqueeClickListener {
        fun onItemClick(position: Int, textView: TextView?)
    }

    interface MarqueeShowListener {
        fun onItemShow(position: Int)
    }

    private var clickListener: MarqueeClickListener? = null
    private var showListener: MarqueeShowListener? = null

    init {
        flipInterval = 3000
    }

    fun setData(list: List<String>) {
        // Stopping and clearing first lets setData run again without leaving stale lines or a flip
        // still running.
        stopFlipping()
        removeAllViews()
        list.forEachIndexed { i, line ->
            val tv = TextView(context)
            tv.text = line
            tv.setSingleLine()
            tv.setOnClickListener { clickListener?.onItemClick(i, tv) }
            addView(tv)
        }
        // With one line or none there is nothing to cycle, so flipping stays off.
        if (list.size > 1) startFlipping()
    }

    fun setOnItemClickListener(listener: MarqueeClickListener) {
        clickListener = listener
    }

    fun setOnItemShowListener(listener: MarqueeShowListener) {
        showListener = listener
        // Reports the line already showing, so a listener set after setData still hears the
        // current index.
        if (childCount > 0) listener.onItemShow(displayedChild)
    }

    override fun setDisplayedChild(whichChild: Int) {
        super.setDisplayedChild(whichChild)
        // Reads displayedChild after super, which wraps an out-of-range index, so the listener
        // gets the index actually shown. For example, with 3 lines showNext from index 2 asks for
        // 3, and 0 is reported.
        showListener?.onItemShow(displayedChild)
    }
}
