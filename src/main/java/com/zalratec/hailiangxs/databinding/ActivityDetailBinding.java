/*
 * Declares typed references for the activity_detail layout: a DrawerLayout root and two nested
 * bindings for the included main and drawer containers. The subclass fills these fields through
 * the protected constructor. Every static bind and inflate overload ends in ViewDataBinding.bind
 * or inflateInternal with the activity_detail id. The shorter overloads fill in DataBindingUtil's
 * default component.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalratec.hailiangxs.R;

public abstract class ActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DetailDrawerContainerBinding inChapterContainer;

  @NonNull
  public final DetailMainContainerBinding inMainContainer;

  /**
   * The local field count goes straight to ViewDataBinding. The shown subclass passes 2, one slot
   * per nested binding it observes.
   */
  protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, DetailDrawerContainerBinding inChapterContainer,
      DetailMainContainerBinding inMainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.inChapterContainer = inChapterContainer;
    this.inMainContainer = inMainContainer;
  }

  /**
   * Binds to a view that already exists instead of inflating a new one. The two-argument form
   * casts the result, so the view is expected to come from activity_detail.
   */
  public static ActivityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDetailBinding)ViewDataBinding.bind(component, view, R.layout.activity_detail);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false for attach, so the inflated view has no parent.
    return (ActivityDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail, null, false, component);
  }
}
