// Stand-in for BaseRecyclerViewAdapterHelper v2 (not served by any registry): an item of a multi-type adapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
