/*
 * Concrete binding for the main detail container. mapBindings fills a 14-slot array with the root,
 * the included no-network layout and twelve views found by id, and the constructor hands those
 * slots to the parent fields. The included binding is observed as local field 0, and a dirty bit
 * mask is kept under synchronized(this). invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner all pass through to the included binding as well.
 */
package com.zalratec.hailiangxs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public class DetailMainContainerBindingImpl extends DetailMainContainerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root RelativeLayout and slot 1 is the view_no_net include attached to it.
    // Slots 2 to 13 are the views listed in the id table below.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0,
        new String[] {"view_no_net"},
        new int[] {1},
        new int[] {com.zalratec.hailiangxs.R.layout.view_no_net});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.rvDetail, 2);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.llBottomFun, 3);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tvJoin, 4);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.tvRead, 5);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.titleLayout, 6);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.alpha_layout, 7);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.top_view, 8);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.layout, 9);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.titleBack, 10);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.titleView, 11);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.titleHome, 12);
    sViewsWithIds.put(com.iyoule.wawashuwu.R.id.titleShare, 13);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * All bits are set at first, so the binding counts as pending. The constructor's invalidateAll
   * narrows the value to 0x2.
   */
  private long mDirtyFlags = -1L;

  public DetailMainContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private DetailMainContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 covers layoutNoNet. Arguments follow the parent's order, not the
    // slot order: slot 7 (alpha_layout) becomes alphaLayout and slot 9 (layout) becomes
    // contentLayout.
    super(bindingComponent, root, 1,
        (RelativeLayout) bindings[7],
        (RelativeLayout) bindings[9],
        (ViewNoNetBinding) bindings[1],
        (LinearLayout) bindings[3],
        (RecyclerView) bindings[2],
        (ImageView) bindings[10],
        (ImageView) bindings[12],
        (RelativeLayout) bindings[6],
        (ImageView) bindings[13],
        (TextView) bindings[11],
        (View) bindings[8],
        (TextView) bindings[4],
        (TextView) bindings[5]
        );
    // Links the include to this binding before invalidateAll below calls into it.
    this.setContainedBinding(layoutNoNet);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists, and any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutNoNet((com.zalratec.hailiangxs.databinding.ViewNoNetBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutNoNet(ViewNoNetBinding LayoutNoNet, int fieldId) {
    // A change to field 0 of the included binding sets bit 0x1 and is reported with true. Other
    // field ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if this binding has any bit set or the included binding has pending
    // work of its own.
    synchronized(this) {
        if (this.mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutNoNet.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask with 0x2, the bit the flag table maps to no field. It then invalidates
        // the include and requests a rebind.
        this.mDirtyFlags = 0x2L;
    }
    layoutNoNet.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variableId with true, although no variable is mapped here.
    return true;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared before the include's bindings run, so a change raised during that run sets
    // a new bit rather than being erased.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutNoNet);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The include receives the same lifecycle owner as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    layoutNoNet.setLifecycleOwner(lifecycleOwner);
  }
  /* flag mapping
      flag 0 (0x1L): layoutNoNet
      flag 1 (0x2L): null
      flag mapping end*/
}
