/*
 * Wraps the no-network layout, exposing its RelativeLayout root and three text views as typed
 * fields. The static bind and inflate overloads either attach to an existing view or inflate the
 * layout. Those without a component fetch the default component and forward to the overload that
 * casts the ViewDataBinding result. A subclass must pass the root and text views to the protected
 * constructor.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public abstract class ViewNoNetBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout netErrorLayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final TextView buttonText;

  /**
   * The argument order maps views to fields: the root becomes netErrorLayout, tvTips becomes tips,
   * tvbg becomes backgroundText and tvbutton becomes buttonText.
   */
  protected ViewNoNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout netErrorLayout, TextView tvTips, TextView tvbg, TextView tvbutton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.netErrorLayout = netErrorLayout;
    this.tips = tvTips;
    this.backgroundText = tvbg;
    this.buttonText = tvbutton;
  }

  public static ViewNoNetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoNetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from the no-network layout.
    return (ViewNoNetBinding) ViewDataBinding.bind(component, view, R.layout.view_no_net);
  }

  @NonNull
  public static ViewNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root; with false, root only provides layout
    // parameters.
    return (ViewNoNetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_no_net, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller adds the returned view wherever it is needed.
    return (ViewNoNetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_no_net, null, false, component);
  }
}
