/*
 * Fills the bookshelf MarqueeView from a successful response with one line per book's content,
 * then attaches click and show listeners that look up the same books list by position.
 */
package com.zalratec.hailiangxs.page.main.shujia

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.MarqueeResp
import com.zalratec.hailiangxs.commonViews.MarqueeView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker

class MarqueeResultCallback(val view: ShujiaView):
        ResponseObserver<MarqueeResp>() {
    override fun onSuccess(resp: MarqueeResp?) {
        super.onSuccess(resp)
        if (ResultChecker.isSuccess(resp?.code) && resp != null && resp.result != null) {
            val list = ArrayList<String>()
            val books = resp.result
            for (b in books!!) {
                // Adding content to "" turns a null content into the text "null" instead of
                // failing.
                list.add("" + b.content)
            }
            if (list.size == 0){
                return
            }
            val marqueeView = view.findViewById<MarqueeView>(R.id.marqueeView)
            marqueeView.setData(list)
            //open book shelf details
            marqueeView.setOnItemClickListener(MarqueeItemClickListener(books, this))
            //report marquee show
            val shownIds = ArrayList<Int>()
            marqueeView.setOnItemShowListener(MarqueeItemShowListener(shownIds, books))
        }
    }
}
