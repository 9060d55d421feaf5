/*
 * Opens BookListActivity for the tapped category tag, using the type id and name at the tapped
 * position of the given list.
 */
package com.zalratec.hailiangxs.page.main.fenlei

import android.view.View
import com.zalratec.hailiangxs.bean.CateRankResp.CateRankBean
import com.zalratec.hailiangxs.page.search.BookListActivity
import com.zalratec.hailiangxs.page.search.flowlayout.FlowLayout
import com.zalratec.hailiangxs.page.search.flowlayout.TagFlowLayout

class CategoryTagClickListener(
    private val list: List<CateRankBean>?,
    private val fragment: CategoryFragment,
) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val context = fragment.activity
        context?.let {
            // type_id must be non-null or the !! throws; nothing opens while the fragment has no
            // activity.
            BookListActivity.launch(context, list?.get(position)?.type_id!!, list?.get(position)?.type_name ?: "")
        }
        // Always reports the tap as handled.
        return true
    }
}
