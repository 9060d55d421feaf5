/*
 * Concrete binding for the detail like layout that finds its four views by id at construction,
 * stores the LinearLayout root privately and keeps a dirty flag. The public constructor builds the
 * view array through mapBindings, and the private constructor casts each slot to the view type the
 * parent expects. With no variables, binding only resets the flag.
 */
package com.zalratec.hailiangxs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iyoule.wawashuwu.R;

public class ItemDetailLikeBindingImpl extends ItemDetailLikeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // Slot numbers are positions in the mapBindings array, where the root fills index 0 and the
    // four views with ids fill indices 1 to 4.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.ct_cate, 1);
    viewsWithIds.put(com.zalratec.hailiangxs.R.id.tvChangeData, 2);
    viewsWithIds.put(R.id.ivChangeData, 3);
    viewsWithIds.put(R.id.vChangeData, 4);
  }
  // dirty flags
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout linearLayout;

  public ItemDetailLikeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 5 counts the root plus the four mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private ItemDetailLikeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to match the parent constructor; for example slot 3, the ivChangeData
    // view, is passed second and so becomes changeDataIcon.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (View) bindings[4]
        );
    this.linearLayout = (LinearLayout) bindings[0];
    // Clears the root's plain tag after mapping, then setRootTag attaches this binding to the root
    // view.
    this.linearLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero means invalidateAll has run since the last executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because no variable needs its own flag.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flag, since no view receives bound values.
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is reported as set and nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }
  

}
