/*
 * Builds its child views from a FlowTagAdapter and sends tag taps to a single listener; FlowLayout
 * does the wrapping.
 */
package com.zalratec.hailiangxs.page.search.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A flow of tags: one view per item of its adapter; a tap on a tag goes to the tag click listener. */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(FlowTagAdapter<T> adapter) {
        // Each call replaces all earlier tags, so when SearchActivity.showHistory sets a fresh
        // list, no stale tags remain.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each tag captures its own index, so its click reports that position.
            final int position = i;
            View tag = adapter.createTagView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set before or after
                    // setAdapter. With no listener set, taps do nothing, and the boolean it
                    // returns is ignored.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }
}
