/*
 * Makes each grid cell span as many columns as its ShujiaItem's spanSize() returns.
 */
package com.zalratec.hailiangxs.page.main.shujia

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

class GridSpanSizeLookup(private val items: MutableList<ShujiaItem>) : BaseQuickAdapter.SpanSizeLookup {
    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        // The position must be a valid index into items.
        return items[position].spanSize()
    }
}
