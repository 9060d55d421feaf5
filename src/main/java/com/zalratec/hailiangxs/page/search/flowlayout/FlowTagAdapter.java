/*
 * Holds the items that TagFlowLayout.setAdapter reads, building one tag view per item through
 * createTagView.
 */
package com.zalratec.hailiangxs.page.search.flowlayout;

import android.view.View;

import java.util.List;

/** The items of a TagFlowLayout and the view of each. */
public abstract class FlowTagAdapter<T> {
    private final List<T> list;

    public FlowTagAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        // A null list counts as empty, so no tags are built.
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public abstract View createTagView(FlowLayout parent, int position, T bean);
}
