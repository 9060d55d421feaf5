/*
 * Builds a two-cell row in code, with no inflated layout. The label comes from android:text and
 * takes all spare width through weight 1. The value is a TextView at the end, which callers write
 * and read through setDesc and getDesc.
 */
package com.zalratec.hailiangxs.page.userinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the user info screen: its label (android:text) and its value, desc. */
public class UserInfoRowView extends LinearLayout {

    private final TextView descTv;

    public UserInfoRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getString(0));
        a.recycle();
        // Width 0 with weight 1 gives the label the remaining width and pushes the value cell to
        // the row's end.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        descTv = new TextView(context);
        addView(descTv);
    }

    public String getDesc() {
        // This returns the text last shown; before any setDesc it is the TextView's initial empty
        // text.
        return descTv.getText().toString();
    }

    public void setDesc(String desc) {
        descTv.setText(desc);
    }
}
