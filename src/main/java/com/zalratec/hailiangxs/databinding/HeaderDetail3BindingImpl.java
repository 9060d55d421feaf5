/*
 * Wires the header_detail3 view tree into HeaderDetail3Binding. A static table gives each of 24
 * child ids a slot, ViewDataBinding.mapBindings walks the root and fills an array of 25, and the
 * private constructor casts each slot into the matching parent parameter. The root RelativeLayout
 * sits in slot 0 and is held here rather than in the parent. There are no variables or observed
 * fields, so the only state is a dirty flag under this object's monitor: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public class HeaderDetail3BindingImpl extends HeaderDetail3Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run 1 to 24; the numbers, not the order of the put calls, decide where each
        // view lands in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 1);
        sViewsWithIds.put(R.id.iv_book_cover, 2);
        sViewsWithIds.put(R.id.tv_book_name, 3);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tv_book_author, 4);
        sViewsWithIds.put(R.id.tv_book_desc, 5);
        sViewsWithIds.put(R.id.tvWordNum, 6);
        sViewsWithIds.put(R.id.linFreeVip, 7);
        sViewsWithIds.put(R.id.tv_open_vip3, 8);
        sViewsWithIds.put(R.id.secondKillTimeView, 9);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tv_book_intro, 10);
        sViewsWithIds.put(R.id.iv_spread, 11);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.adContainer, 12);
        sViewsWithIds.put(R.id.view_divider_1, 13);
        sViewsWithIds.put(R.id.llfun, 14);
        sViewsWithIds.put(R.id.tvjoin3, 15);
        sViewsWithIds.put(R.id.tvRead3, 16);
        sViewsWithIds.put(R.id.ll_status, 17);
        sViewsWithIds.put(R.id.tv_book_update, 18);
        sViewsWithIds.put(R.id.llMoreChapter, 19);
        sViewsWithIds.put(R.id.view_divider_2, 20);
        sViewsWithIds.put(R.id.llFirstChapter, 21);
        sViewsWithIds.put(R.id.tvFirstChapter, 22);
        sViewsWithIds.put(R.id.llSecondChapter, 23);
        sViewsWithIds.put(R.id.tvSecondChapter, 24);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public HeaderDetail3BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 25 slots: 24 mapped ids plus slot 0 for the root; a new id needs this number raised to
        // keep its slot in bounds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private HeaderDetail3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional against HeaderDetail3Binding's constructor, for example slot 9
        // becomes secondKillTimeView and slot 12 becomes adContainer; if a slot holds a view of
        // another type, the cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zalratec.hailiangxs.commonViews.SecondsKillTimeView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[20]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried during mapping before this binding is recorded on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until executeBindings runs, hasPendingBindings returns true.
        invalidateAll();
    }
    /**
     * The -1 start value is overwritten with 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Override
    public  boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public  void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Runs after the monitor is released, with the flag already set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variable ids; whatever is passed is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the count passed up is 0), so there is nothing to
        // react to.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
