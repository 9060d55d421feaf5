/*
 * Concrete no-network binding that finds the three text views by id, uses the mapped root directly
 * as netErrorLayout and tracks a dirty flag. The public constructor builds the view array, and the
 * private one passes its slots to the parent. No variables are declared, so a rebind only clears
 * the flag.
 */
package com.zalratec.hailiangxs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iyoule.wawashuwu.R;

public class ViewNoNetBindingImpl extends ViewNoNetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // These values are array slots: the root takes 0, tvbg takes 1, tvTips takes 2 and tvbutton
    // takes 3.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tvbg, 1);
    viewsWithIds.put(R.id.tvTips, 2);
    viewsWithIds.put(R.id.tvbutton, 3);
  }
  // dirty flags
  private long mDirtyFlags = -1L;

  public ViewNoNetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 4 covers the root plus three views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private ViewNoNetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root, so netErrorLayout is the root view itself; slot 2, tvTips, is passed
    // second and becomes tips.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    // No separate root field exists here, so the tag is cleared through the parent field that
    // holds the root.
    this.netErrorLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view takes a bound value, so only the flag is reset.
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id returns true, and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
  

}
