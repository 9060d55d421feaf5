/*
 * Concrete binding for the catalog item layout: it finds the layout's views once, hands them to
 * the parent's fields, and tracks whether a rebind is pending. The public constructor runs
 * mapBindings over the root, and the private one unpacks the resulting array by slot. The layout
 * declares no variables or observed fields, so a rebind only clears the dirty flag.
 */
package com.zalratec.hailiangxs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public class ItemCatalogBindingImpl extends ItemCatalogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // Each value here is an index into the mapBindings result array; index 0 is always the root,
    // so the five views with ids take slots 1 to 5.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.mDiverLine, 1);
    viewsWithIds.put(com.iyoule.wawashuwu.R.id.mCatalogNameTv, 2);
    viewsWithIds.put(com.iyoule.wawashuwu.R.id.layout, 3);
    viewsWithIds.put(com.iyoule.wawashuwu.R.id.mCatalogLockIv, 4);
    viewsWithIds.put(com.iyoule.wawashuwu.R.id.tvCacheStatus, 5);
  }
  // dirty flags
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout constraintLayout;

  public ItemCatalogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array size of 6 covers the root at index 0 plus the five views with ids; for example the
    // view with the name id is stored at index 2 and is passed below as the name text view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private ItemCatalogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        , (View) bindings[1]
        , (TextView) bindings[5]
        );
    this.constraintLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag after mapping, and setRootTag then records this binding on the
    // root so a later bind on the same view can find it.
    this.constraintLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind, so the flag moves from its initial -1 to
    // 1 here.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The flag is -1 before the constructor's invalidateAll and 1 after it; only
        // executeBindings sets it back to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag this binding uses, since there are no variables to track one by
        // one.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to write into views; clearing the flag makes hasPendingBindings return
      // false until the next invalidateAll.
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and reported as set, but nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
  

}
