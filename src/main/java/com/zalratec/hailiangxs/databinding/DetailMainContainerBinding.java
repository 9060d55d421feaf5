/*
 * Declares typed references for the detail_main_container layout: the title bar views, the
 * rvDetail RecyclerView, the llBottomFun row with tvJoin and tvRead, and a nested binding for the
 * included no-network layout. The protected constructor copies each argument into a final field.
 * The static bind and inflate overloads pass the layout id to ViewDataBinding and use
 * DataBindingUtil's default component when none is given.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.hailiangxs.R;

public abstract class DetailMainContainerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout alphaLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * This is a nested binding rather than a view. The shown subclass observes it as local field 0
   * and forwards invalidation, execution and lifecycle calls to it.
   */
  @NonNull
  public final ViewNoNetBinding layoutNoNet;

  @NonNull
  public final LinearLayout llBottomFun;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final ImageView titleHome;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleShare;

  @NonNull
  public final TextView titleView;

  /**
   * Declared as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvRead;

  /**
   * The parameter named layout is stored in contentLayout, and every other argument goes to the
   * field of the same name. Arguments are matched only by position, and several share a type
   * (three RelativeLayouts, three ImageViews, three TextViews). A subclass that passes two
   * same-typed views in the wrong order still compiles but binds the wrong views.
   */
  protected DetailMainContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout alphaLayout, RelativeLayout layout, ViewNoNetBinding layoutNoNet,
      LinearLayout llBottomFun, RecyclerView rvDetail, ImageView titleBack, ImageView titleHome,
      RelativeLayout titleLayout, ImageView titleShare, TextView titleView, View topView,
      TextView tvJoin, TextView tvRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaLayout = alphaLayout;
    this.contentLayout = layout;
    this.layoutNoNet = layoutNoNet;
    this.llBottomFun = llBottomFun;
    this.rvDetail = rvDetail;
    this.titleBack = titleBack;
    this.titleHome = titleHome;
    this.titleLayout = titleLayout;
    this.titleShare = titleShare;
    this.titleView = titleView;
    this.topView = topView;
    this.tvJoin = tvJoin;
    this.tvRead = tvRead;
  }

  /**
   * Binds to a view that is already inflated, using the default component.
   */
  public static DetailMainContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailMainContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DetailMainContainerBinding)ViewDataBinding.bind(component, view, R.layout.detail_main_container);
  }

  @NonNull
  public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root supplies only layout parameters.
   */
  @NonNull
  public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (DetailMainContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.detail_main_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and no attach, so the result has no parent.
    return (DetailMainContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.detail_main_container, null, false, component);
  }
}
