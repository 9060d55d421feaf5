/*
 * Concrete binding for activity_detail that owns the DrawerLayout root and two nested bindings
 * from the detail_main_container and detail_drawer_container includes. The static tables tell
 * mapBindings which include goes into which array slot, and the constructor reads those slots. A
 * dirty bit mask guarded by synchronized(this) records pending work. invalidateAll and the change
 * callbacks set it and executeBindings clears it, and each of these also forwards to both nested
 * bindings where it applies.
 */
package com.zalratec.hailiangxs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.zalratec.hailiangxs.R;

public class ActivityDetailBindingImpl extends ActivityDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: slot 0 is the root DrawerLayout, slot 1 is the main container include and slot
    // 2 is the drawer container include. The include list is attached to slot 0, the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"detail_main_container", "detail_drawer_container"},
        new int[] {1, 2},
        new int[] {R.layout.detail_main_container, R.layout.detail_drawer_container});
    sViewsWithIds = null;
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true before the first executeBindings.
   * The constructor's invalidateAll then replaces this value with 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not the slot order, so slot 2 feeds
    // inChapterContainer and slot 1 feeds inMainContainer.
    super(bindingComponent, root, 2,
        (DrawerLayout) bindings[0],
        (DetailDrawerContainerBinding) bindings[2],
        (DetailMainContainerBinding) bindings[1]
        );
    this.drawerLayout.setTag(null);
    // Both nested bindings are registered before invalidateAll, which calls into each of them.
    setContainedBinding(this.inChapterContainer);
    setContainedBinding(this.inMainContainer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the main container (bit 0x1) and field 1 is the drawer container (bit 0x2).
    // Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeInMainContainer((com.zalratec.hailiangxs.databinding.DetailMainContainerBinding) object, fieldId);
      case 1 :
        return onChangeInChapterContainer((com.zalratec.hailiangxs.databinding.DetailDrawerContainerBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 of the nested binding counts. It sets bit 0x1 and returns true to report the
   * change, and any other field id returns false.
   */
  private boolean onChangeInMainContainer(DetailMainContainerBinding InMainContainer, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInChapterContainer(DetailDrawerContainerBinding InChapterContainer, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (this.mDirtyFlags != 0) {
            return true;
        }
    }
    if (inMainContainer.hasPendingBindings()) {
      return true;
    }
    if (inChapterContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced with 0x4, which the flag table
        // maps to no child.
        this.mDirtyFlags = 0x4L;
    }
    inMainContainer.invalidateAll();
    inChapterContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variableId, although this layout maps no variables.
    return true;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared before the nested bindings run, so a change raised while they run sets a
    // fresh bit instead of being wiped.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(inMainContainer);
    executeBindingsOn(inChapterContainer);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    inMainContainer.setLifecycleOwner(lifecycleOwner);
    inChapterContainer.setLifecycleOwner(lifecycleOwner);
  }
  /* flag mapping
      flag 0 (0x1L): inMainContainer
      flag 1 (0x2L): inChapterContainer
      flag 2 (0x4L): null
      flag mapping end*/
}
