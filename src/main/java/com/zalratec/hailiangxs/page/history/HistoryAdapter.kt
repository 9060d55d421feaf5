/*
 * Binds History records to item_history rows. For each row, convert sets the book name, the
 * formatted read time, the author and the read progress from CacheStore, the bookshelf button, and
 * the cover. tvDetail is registered as a child click target, so clicks on it go to the adapter's
 * child-click listener rather than the row's.
 */
package com.zalratec.hailiangxs.page.history

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.History
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.utils.image.ImageLoader
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryAdapter(val context: HistoryActivity)
    : BaseQuickAdapter<History, BaseViewHolder>(R.layout.item_history) {


    override fun convert(helper: BaseViewHolder, item: History) {
	    // read_time is in seconds, so it is multiplied by 1000 for Date (1,600,000,000 becomes
	    // 1,600,000,000,000 ms); a null read_time becomes 0 and formats as the epoch. A null
	    // book_id is looked up as 0, and isJsonReader sets the button's label and background
	    // together.
	    helper.setText(R.id.mBookNameTv, item.book_name)
                .setText(com.iyoule.wawashuwu.R.id.mReadTimeTv, SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(Date((item.read_time
                        ?: 0L) * 1000)))
            .setText(com.iyoule.wawashuwu.R.id.tv_book_author, item.author)
            .setText(com.iyoule.wawashuwu.R.id.tv_book_intro, "已读：" + CacheStore.getReadHistory(item.book_id ?: 0))
            .addOnClickListener(R.id.tvDetail)
            .setText(R.id.tvDetail, if (item.isJsonReader()) "已入书架" else "加入书架")
            .setBackgroundRes(R.id.tvDetail,
                if (item.isJsonReader()) R.drawable.shap_no_read_book else R.drawable.shap_read_book)
	    // The cover is loaded last, after the text fields are set.
	    ImageLoader.loadBookCover(helper.getView(com.iyoule.wawashuwu.R.id.iv_book_icon), item.cover)
    }
}
