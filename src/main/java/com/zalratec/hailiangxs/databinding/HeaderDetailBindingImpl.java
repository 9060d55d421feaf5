/*
 * Connects a header_detail view tree to HeaderDetailBinding. The static table assigns 30 child ids
 * to slots 1 to 30, ViewDataBinding.mapBindings fills a 31-element array by walking the root, and
 * the private constructor casts each slot to the parent's matching parameter. It keeps slot 0, the
 * RelativeLayout root, for itself. The class has no variables and observes no fields; its one
 * piece of state is a dirty flag read and written under this object's monitor, set by
 * invalidateAll at the end of the constructor and cleared by executeBindings.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public class HeaderDetailBindingImpl extends HeaderDetailBinding  {

    /**
     * Left null since no layout is included.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a unique slot, and the constructor's casts must use the same numbers; for
        // example tv_open_vip at 10 becomes tvOpenVip.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 1);
        sViewsWithIds.put(R.id.iv_book_cover, 2);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.img_tag_free, 3);
        sViewsWithIds.put(R.id.tv_book_name, 4);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tv_book_author, 5);
        sViewsWithIds.put(R.id.tv_book_desc, 6);
        sViewsWithIds.put(R.id.tvWordNum, 7);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tvOldPrice, 8);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tvVipPrice, 9);
        sViewsWithIds.put(R.id.tv_open_vip, 10);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tv_book_intro, 11);
        sViewsWithIds.put(R.id.iv_spread, 12);
        sViewsWithIds.put(R.id.view_divider_1, 13);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.adContainer, 14);
        sViewsWithIds.put(R.id.ll_status, 15);
        sViewsWithIds.put(R.id.tv_book_update, 16);
        sViewsWithIds.put(R.id.view_divider_2, 17);
        sViewsWithIds.put(R.id.llFirstChapter, 18);
        sViewsWithIds.put(R.id.tvFirstChapter, 19);
        sViewsWithIds.put(R.id.view_divider_3, 20);
        sViewsWithIds.put(R.id.llSecondChapter, 21);
        sViewsWithIds.put(R.id.tvSecondChapter, 22);
        sViewsWithIds.put(R.id.view_divider_4, 23);
        sViewsWithIds.put(R.id.llMoreChapter, 24);
        sViewsWithIds.put(R.id.view_divider_5, 25);
        sViewsWithIds.put(R.id.book_comment_left_tv, 26);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.book_comment_total_tv, 27);
        sViewsWithIds.put(R.id.book_comment_add_tv, 28);
        sViewsWithIds.put(R.id.book_comment_list_container_ll, 29);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.book_more_comment_tv, 30);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public HeaderDetailBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 31 is the highest slot, 30, plus the root slot 0; raise it whenever a new slot is added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private HeaderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional: bindings[14] becomes adContainer, bindings[28] becomes bookCommentAddTv, and
        // so on; the indices jump around because the parent's parameters are alphabetical while
        // the slots are not, so check both lists when adding a view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[25]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root layout carried during mapping.
        this.rootLayout.setTag(null);
        // Records this binding as the root view's tag.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings is true
        // until it runs.
        invalidateAll();
    }
    /**
     * Starts at -1 and becomes 1 once the constructor calls invalidateAll; any nonzero value reads
     * as pending.
     */
    private long mDirtyFlags = -1L;
    @Override
    public  boolean hasPendingBindings() {
        // The lock keeps this read consistent with the writes in invalidateAll and
        // executeBindings, which may run on other threads.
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
        // Issued after the flag is set and the lock dropped, so a pass that starts right away
        // already sees the dirty state.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change ever triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only clears the flag; no view is updated from data here.
            mDirtyFlags = 0;
        }
    }
}
