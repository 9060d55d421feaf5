/*
 * Concrete binding for the drawer container. It has no variables and no observed fields, so its
 * only state is a dirty flag that invalidateAll sets and executeBindings clears. The static id
 * table gives each view id a slot in the array that mapBindings fills, with slot 0 holding the
 * PercentLinearLayout root.
 */
package com.zalratec.hailiangxs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iyoule.wawashuwu.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class DetailDrawerContainerBindingImpl extends DetailDrawerContainerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 4 are assigned by id. mapBindings is told there are 5 slots, which leaves slot 0
    // for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvDrawerStatus, 1);
    sViewsWithIds.put(R.id.tvCatalogSort, 2);
    sViewsWithIds.put(R.id.ivCatalogSort, 3);
    sViewsWithIds.put(R.id.rvCatalog, 4);
  }

  @NonNull
  private final PercentLinearLayout rootLayout;

  /**
   * All bits start set so the binding counts as pending until the constructor's invalidateAll and
   * a later executeBindings.
   */
  private long mDirtyFlags = -1L;

  public DetailDrawerContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DetailDrawerContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed. Arguments follow the parent's order, so
    // slot 3 (ivCatalogSort) comes first.
    super(bindingComponent, root, 0,
        (ImageView) bindings[3],
        (RecyclerView) bindings[4],
        (TextView) bindings[2],
        (TextView) bindings[1]
        );
    this.rootLayout = (PercentLinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (this.mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any prior value with 0x1. hasPendingBindings then stays true until
        // executeBindings resets the flag.
        this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // no mapped variables on this layout
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so every change report returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole of the work here, since no values are applied to the views.
      this.mDirtyFlags = 0;
    }
  }
}
