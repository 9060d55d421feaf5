/*
 * Binds or inflates the detail footer layout, which exposes no named child views, only the root
 * held by the base class. The overloads without a component fetch the default component and
 * forward to the overloads that take one. Those overloads then call the ViewDataBinding helpers
 * with the footer layout resource and cast the result to this type.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public abstract class ViewDetailFooterBinding extends ViewDataBinding {
  /**
   * Takes no views because the footer layout offers no id'd children to expose.
   */
  protected ViewDetailFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ViewDetailFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDetailFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must come from the footer layout for the cast to hold.
    return (ViewDetailFooterBinding) ViewDataBinding.bind(component, view, R.layout.view_detail_footer);
  }

  @NonNull
  public static ViewDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and does not receive the
    // new view.
    return (ViewDetailFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_detail_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return (ViewDetailFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_detail_footer, null, false, component);
  }
}
