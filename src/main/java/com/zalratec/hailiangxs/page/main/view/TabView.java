/*
 * Builds a tab from an icon, a label and a flag view, inflated from view_tab into this layout. The
 * label and both icon ids come from TabView attributes read once in the constructor. The
 * unselected icon is shown first, and setonSelected swaps between the two icons. selected is this
 * view's own flag, returned by the overridden isSelected and kept apart from the View's built-in
 * selected state.
 */
package com.zalratec.hailiangxs.page.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalratec.hailiangxs.R;

public class TabView extends LinearLayout {
    private ImageView iconView;
    private TextView tabTextView;
    private TextView flagView;

    private int selectedIconRes;
    private int unselectedIconRes;

    private boolean selected = false;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the icon changes; View.setSelected is not called, so selector-based backgrounds and
     * text colours stay as they were.
     */
    public void setonSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            iconView.setImageResource(selectedIconRes);
        } else {
            iconView.setImageResource(unselectedIconRes);
        }
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        tabTextView = findViewById(R.id.tv_tab);
        flagView = findViewById(R.id.tv_flag);
        iconView = findViewById(R.id.iv_tab);
        findViewById(com.iyoule.wawashuwu.R.id.view_layout).setBackgroundResource(R.color.colorTab);
        if (attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
            // Attribute indices as used here: 0 is the unselected icon, 1 is the selected icon and
            // 2 is the label. Each index is a position in the R.styleable.TabView array.
            if (attrArray.hasValue(2)) {
                String text = attrArray.getString(2);
                tabTextView.setText(text);
            }
            if (attrArray.hasValue(0)) {
                unselectedIconRes = attrArray.getResourceId(0, 0);
                iconView.setImageResource(unselectedIconRes);
            }
            if (attrArray.hasValue(1)) {
                // Only stored; it is shown once setonSelected(true) runs, and stays 0 if the
                // attribute is absent.
                selectedIconRes = attrArray.getResourceId(1, 0);
            }
            // Recycled only after every value has been read.
            attrArray.recycle();
        }
    }

    public void setFlag(boolean isFlagShow) {
        if (isFlagShow) {
            flagView.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden flag takes no space in the layout.
            flagView.setVisibility(GONE);
        }
    }
}
