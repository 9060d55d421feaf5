/*
 * Gives typed access to the category text, change-data icon, change-data text and change-data view
 * of the detail "like" item layout. The static bind and inflate overloads either wrap an existing
 * view or inflate the layout. Overloads without a component fetch the default one and forward to
 * the component-taking overload, which casts the ViewDataBinding result to this type. Subclasses
 * supply the four views through the protected constructor.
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

import com.zalratec.hailiangxs.R;

public abstract class ItemDetailLikeBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView changeDataIcon;

  @NonNull
  public final TextView changeDataText;

  @NonNull
  public final View changeDataView;

  /**
   * Arguments must arrive in this order: the category text view, then the icon, the text and the
   * plain view; for example the view with the ct_cate id becomes categoryText.
   */
  protected ItemDetailLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ctCate, ImageView ivChangeData, TextView tvChangeData, View vChangeData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryText = ctCate;
    this.changeDataIcon = ivChangeData;
    this.changeDataText = tvChangeData;
    this.changeDataView = vChangeData;
  }

  public static ItemDetailLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from the detail like layout, otherwise the cast to this
    // type does not match.
    return (ItemDetailLikeBinding) ViewDataBinding.bind(component, view, R.layout.item_detail_like);
  }

  @NonNull
  public static ItemDetailLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDetailLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource decides which binding class the helper creates, and that is why the cast
    // is needed.
    return (ItemDetailLikeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_like, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDetailLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return (ItemDetailLikeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_like, null, false, component);
  }
}
