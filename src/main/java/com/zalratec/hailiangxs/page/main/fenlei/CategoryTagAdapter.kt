/*
 * Builds the category tag views for a TagFlowLayout, one TextView per CateRankBean showing its
 * type_name, inflated with the fragment's activity inflater.
 */
package com.zalratec.hailiangxs.page.main.fenlei

import android.view.View
import android.widget.TextView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CateRankResp.CateRankBean
import com.zalratec.hailiangxs.page.search.flowlayout.FlowLayout
import com.zalratec.hailiangxs.page.search.flowlayout.FlowTagAdapter
import com.zalratec.hailiangxs.page.search.flowlayout.TagFlowLayout

class CategoryTagAdapter(
    private val tagList: List<CateRankBean>?,
    list: List<CateRankBean>,
    private val fragment: CategoryFragment,
) : FlowTagAdapter<CateRankBean>(list) {

    /**
     * 创建Flow布局中的每一个子View
     *
     */
    override fun createTagView(parent: FlowLayout?, position: Int, bean: CateRankBean?): View {
        val mInflater = fragment.activity?.layoutInflater
        val layoutId =
            R.layout.item_category_tagflow_tv
        // The tag flow layout is the parent only for layout params, with attachToRoot false; a
        // detached fragment gives a null inflater, and then the non-null cast throws.
        val tv = mInflater?.inflate(
            layoutId,
            fragment.view?.findViewById<TagFlowLayout>(R.id.tagFlowLayout), false
        ) as TextView
        // A null bean or name shows an empty tag.
        tv.text = bean?.type_name ?: ""
        return tv
    }
}
