/*
 * Builds its three children in code rather than from a layout, each 48dp high. The right view
 * starts GONE; setOnClickRightListener and setRightText both make it visible, and setRightVisible
 * can hide it again. Each listener is wrapped so the caller gets a callback with no arguments.
 */
package com.zalratec.hailiangxs.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.hailiangxs.R;

/**
 * A screen's title bar: a left (back) button, the title in the middle and a right button, shown when set. A layout
 * may give the title (android:title) and the right button's text (android:text).
 */
public class TitleView extends RelativeLayout {

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp scales by the screen density; at density 3.0 the bar is 144 px high.
        int height = dp(48);
        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setImageResource(R.drawable.ic_title_left);
        LayoutParams left = new LayoutParams(height, height);
        left.addRule(ALIGN_PARENT_START);
        addView(leftView, left);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        title.addRule(CENTER_HORIZONTAL);
        addView(titleView, title);

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        rightView.setVisibility(GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        right.addRule(ALIGN_PARENT_END);
        addView(rightView, right);

        // obtainStyledAttributes expects the ids in ascending order. text comes before title, so
        // index 0 holds text and index 1 holds title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title}); // sorted ids
        // An absent attribute gives null, which leaves the text empty. Text from the layout does
        // not make the right view visible; only setRightText or a right listener does.
        rightView.setText(a.getText(0));
        titleView.setText(a.getText(1));
        // After recycle the TypedArray goes back to its pool and must not be read again.
        a.recycle();
    }

    private int dp(int value) {
        // The cast truncates: 12 at density 2.625 gives 31.5, which becomes 31 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnClickLeftListener(final OnLeftClickListener listener) {
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null, because it is called on each click without a check.
                listener.onClick();
            }
        });
    }

    public void setOnClickRightListener(final OnRightClickListener listener) {
        // Setting a right listener also shows the button, so the caller does not need to call
        // setRightVisible.
        rightView.setVisibility(VISIBLE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftSrc(int resId) {
        leftView.setImageResource(resId);
    }

    public void setRightVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden button takes up no space.
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }
}
