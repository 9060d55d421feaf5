/*
 * Exposes the views of the catalog item layout as typed public fields and offers static ways to
 * get them, either by binding a view already inflated from that layout or by inflating the layout
 * anew. Each bind or inflate overload without a component argument fetches the default binding
 * component and forwards to the overload that takes one. That overload casts the result of the
 * ViewDataBinding helpers to this type. A concrete subclass looks up the views and passes them to
 * the protected constructor.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public abstract class ItemCatalogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView catalogName;

  @NonNull
  public final View diverLine;

  @NonNull
  public final TextView cacheStatus;

  /**
   * The parameter order fixes which looked-up view lands in which field, so a subclass must pass
   * the views in exactly this order; for example the lock image view becomes lockIcon and the name
   * text view becomes catalogName.
   */
  protected ItemCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layout, ImageView mCatalogLockIv, TextView mCatalogNameTv, View mDiverLine,
      TextView tvCacheStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.lockIcon = mCatalogLockIv;
    this.catalogName = mCatalogNameTv;
    this.diverLine = mDiverLine;
    this.cacheStatus = tvCacheStatus;
  }

  public static ItemCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from the catalog item layout, since the
    // binding type is chosen from that layout resource.
    return (ItemCatalogBinding) ViewDataBinding.bind(component, view, R.layout.item_catalog);
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters but the new view is not added
    // to it.
    return (ItemCatalogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_catalog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root gets no layout parameters from a container.
    return (ItemCatalogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_catalog, null, false, component);
  }
}
