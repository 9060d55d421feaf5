/*
 * Binds an already inflated view tree to a header binding type by finding 23 child views by id and
 * passing them to the parent constructor, while the root RelativeLayout is kept here. The static
 * id table drives the lookup, the private constructor casts each slot of the resulting array, and
 * invalidateAll schedules the first binding pass. The binding has no variables or observed fields,
 * so its only state is a dirty flag guarded by this object's monitor: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public class BookInfoBindingImpl extends HeaderDetail2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array; slot 0 is kept for the root, so
        // slots run 1 to 23, and every id needs a distinct slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 1);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.cardView, 2);
        sViewsWithIds.put(R.id.iv_book_cover, 3);
        sViewsWithIds.put(R.id.tv_book_name, 4);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tv_book_author, 5);
        sViewsWithIds.put(R.id.tv_book_desc, 6);
        sViewsWithIds.put(R.id.tvReadNum, 7);
        sViewsWithIds.put(R.id.img_open_vip, 8);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tv_book_intro, 9);
        sViewsWithIds.put(R.id.iv_spread, 10);
        sViewsWithIds.put(R.id.view_divider_1, 11);
        sViewsWithIds.put(R.id.llfun, 12);
        sViewsWithIds.put(R.id.tvjoin2, 13);
        sViewsWithIds.put(R.id.tvRead2, 14);
        sViewsWithIds.put(com.iyoule.wawashuwu.R.id.adContainer, 15);
        sViewsWithIds.put(R.id.ll_status, 16);
        sViewsWithIds.put(R.id.tv_book_update, 17);
        sViewsWithIds.put(R.id.llMoreChapter, 18);
        sViewsWithIds.put(R.id.view_divider_2, 19);
        sViewsWithIds.put(R.id.llFirstChapter, 20);
        sViewsWithIds.put(R.id.tvFirstChapter, 21);
        sViewsWithIds.put(R.id.llSecondChapter, 22);
        sViewsWithIds.put(R.id.tvSecondChapter, 23);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public BookInfoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 24 is the array size: the highest slot in sViewsWithIds, 23, plus one for the root
        // at slot 0; adding an id without raising it puts the new slot out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private BookInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class there are no observable local fields; the views after it
        // match the parent's parameters by position, so moving one cast sends a view to the wrong
        // field or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[19]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding as the root view's tag so later lookups on that view can find it.
        setRootTag(root);
        // Field initializers have already run by this point, so the flag goes from -1 to 1 here,
        // and requestRebind queues the first pass.
        invalidateAll();
    }
    /**
     * Zero means nothing is pending; any other value, including the initial -1, counts as dirty.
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
        // Requested after the lock is released, once the flag is already set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Only clears the flag, since no expression writes to any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
