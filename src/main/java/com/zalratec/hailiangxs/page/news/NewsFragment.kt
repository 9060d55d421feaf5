/*
 * Shows a list of message rows for one tab of the message page. The tab index comes from the
 * "type" argument, and RecordAdapter.convert reads that shared field to decide which icons each
 * row hides. initViews binds the adapter to the RecyclerView, sets the empty view, and hooks both
 * refresh and load-more to finishLoading. It then loads the first rows.
 */
package com.zalratec.hailiangxs.page.news

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.BaseFragment
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.image.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.view_recyclerview.*

class NewsFragment : BaseFragment() {

    private  var  type = 0
    private var currentPage = 1;
    private lateinit var mAdapter : RecordAdapter
    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    override fun initViews() {
        // If there are no arguments, type falls back to 0, which gives the first tab's layout.
        type = arguments?.getInt("type") ?: 0
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = RecordAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
        val notDataView = LayoutInflater.from(context).inflate(
            R.layout.view_no_data,
            null
        )
        notDataView.findViewById<TextView>(R.id.tv_no_data).text = "您还没有记录哦~"
        // The adapter shows this view whenever its data list is empty.
        mAdapter.setEmptyView(notDataView)
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                finishLoading(currentPage + 1)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh goes back to the first page.
                currentPage = 1
                finishLoading(currentPage)
            }
        })
        // Puts four rows in the list. convert never reads the item text, so every row looks the
        // same and depends only on type.
        mAdapter.replaceData(arrayListOf("","","",""))
    }

    // Ends both the refresh indicator and the load-more indicator, so this one method serves both
    // listeners.
    private fun finishLoading(page: Int) {
        mRefresh.finishRefresh()
        mRefresh.finishLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RecordAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_news){
        override fun convert(helper: BaseViewHolder, item: String) {
            // The name field shows the type number, for example "1" on the second tab.
            helper.setText(R.id.nameTv,""+type)
            val headImg = helper.getView<ImageView>(R.id.headImg)
            val moreImg = helper.getView<ImageView>(R.id.moreImg)
            val likeImg = helper.getView<ImageView>(R.id.likeImg)
            val typeTv =  helper.getView<TextView>(R.id.typeTv)
            // Type 0 loads the message icon and hides the like icon and type label. Type 1 hides
            // the more icon and type label. Type 2 hides the more and like icons. Views are never
            // set back to visible, but type never changes within one fragment, so a recycled row
            // always gets the same treatment.
            when(type){
                0->{
                    ImageLoader.loadResource(headImg,R.drawable.ic_news_msg)
                    likeImg.visibility = View.GONE
                    typeTv.visibility = View.GONE
                }
                1->{
                    moreImg.visibility = View.GONE
                    typeTv.visibility = View.GONE
                }
                2->{
                    moreImg.visibility = View.GONE
                    likeImg.visibility = View.GONE
                }
            }
        }
    }

}
