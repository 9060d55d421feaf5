package com.zalratec.hailiangxs.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalratec.hailiangxs.R;

/** The empty state of a list (view_no_data); the screen shows or hides it. */
public class NoDataView extends FrameLayout {

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated layout as this frame's child, so the return value is
        // not needed.
        LayoutInflater.from(context).inflate(R.layout.view_no_data, this, true);
    }
}
