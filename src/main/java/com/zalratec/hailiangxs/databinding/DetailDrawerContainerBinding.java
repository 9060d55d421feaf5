/*
 * Declares typed references to the four views of the detail_drawer_container layout:
 * ivCatalogSort, tvCatalogSort, tvDrawerStatus and the rvCatalog RecyclerView. The protected
 * constructor stores the views a subclass hands in. The static bind and inflate overloads pass the
 * layout id to ViewDataBinding, and the shorter forms fill in DataBindingUtil's default component.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.hailiangxs.R;

/**
 * Every field is final and set once in the constructor, so it keeps pointing at the view found
 * when the binding was made.
 */
public abstract class DetailDrawerContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCatalogSort;

  @NonNull
  public final RecyclerView rvCatalog;

  @NonNull
  public final TextView tvCatalogSort;

  @NonNull
  public final TextView tvDrawerStatus;

  /**
   * Parameters come in alphabetical order of the view names, and a subclass must pass its views in
   * that same order. The two TextViews share a type, so passing them swapped would still compile.
   */
  protected DetailDrawerContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCatalogSort, RecyclerView rvCatalog, TextView tvCatalogSort,
      TextView tvDrawerStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCatalogSort = ivCatalogSort;
    this.rvCatalog = rvCatalog;
    this.tvCatalogSort = tvCatalogSort;
    this.tvDrawerStatus = tvDrawerStatus;
  }

  /**
   * Works on an already inflated view and uses the default component.
   */
  public static DetailDrawerContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailDrawerContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DetailDrawerContainerBinding)ViewDataBinding.bind(component, view, R.layout.detail_drawer_container);
  }

  @NonNull
  public static DetailDrawerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root supplies only layout parameters.
   */
  @NonNull
  public static DetailDrawerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetailDrawerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DetailDrawerContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.detail_drawer_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DetailDrawerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view stands alone.
    return (DetailDrawerContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.detail_drawer_container, null, false, component);
  }
}
