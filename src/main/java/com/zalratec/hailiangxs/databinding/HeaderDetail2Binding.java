/*
 * Declares typed references to the views of the header_detail2 layout, among them adContainer,
 * cardView, ivBookCover, several tvBook text views, the two chapter rows with their dividers,
 * llMoreChapter, and tvRead2 and tvJoin2. The protected constructor stores the views a subclass
 * passes in. The static bind and inflate overloads hand the header_detail2 id to ViewDataBinding
 * and use DataBindingUtil's default component where none is given.
 */
package com.zalratec.hailiangxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

public abstract class HeaderDetail2Binding extends ViewDataBinding {
  /**
   * Every field is final and set only in the constructor, so it keeps the view found when the
   * binding was made.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgOpenVip;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivSpread;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llFirstChapter;

  @NonNull
  public final LinearLayout llMoreChapter;

  @NonNull
  public final LinearLayout llSecondChapter;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * llFun is filled from the llfun parameter and tvJoin2 from tvjoin2. Every other field takes the
   * parameter with its own name.
   */
  @NonNull
  public final LinearLayout llFun;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookIntro;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookUpdate;

  @NonNull
  public final TextView tvFirstChapter;

  @NonNull
  public final TextView tvRead2;

  @NonNull
  public final TextView tvReadNum;

  @NonNull
  public final TextView tvSecondChapter;

  @NonNull
  public final TextView tvJoin2;

  /**
   * Both dividers are typed as plain View.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Takes twenty-three views, all matched by position. Many share a type (five LinearLayouts, ten
   * TextViews, four ImageViews), so a subclass that passes two of them out of order still compiles
   * but binds the wrong views.
   */
  protected HeaderDetail2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, CardView cardView, ImageView imgOpenVip, ImageView ivBookCover,
      ImageView ivSpread, ImageView ivTop, LinearLayout llFirstChapter, LinearLayout llMoreChapter,
      LinearLayout llSecondChapter, LinearLayout llStatus, LinearLayout llfun, TextView tvBookAuthor,
      TextView tvBookDesc, TextView tvBookIntro, TextView tvBookName, TextView tvBookUpdate,
      TextView tvFirstChapter, TextView tvRead2, TextView tvReadNum, TextView tvSecondChapter,
      TextView tvjoin2, View viewDivider1, View viewDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.cardView = cardView;
    this.imgOpenVip = imgOpenVip;
    this.ivBookCover = ivBookCover;
    this.ivSpread = ivSpread;
    this.ivTop = ivTop;
    this.llFirstChapter = llFirstChapter;
    this.llMoreChapter = llMoreChapter;
    this.llSecondChapter = llSecondChapter;
    this.llStatus = llStatus;
    this.llFun = llfun;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookIntro = tvBookIntro;
    this.tvBookName = tvBookName;
    this.tvBookUpdate = tvBookUpdate;
    this.tvFirstChapter = tvFirstChapter;
    this.tvRead2 = tvRead2;
    this.tvReadNum = tvReadNum;
    this.tvSecondChapter = tvSecondChapter;
    this.tvJoin2 = tvjoin2;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  /**
   * Binds to an already inflated view with the default component.
   */
  public static HeaderDetail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderDetail2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from header_detail2.
    return (HeaderDetail2Binding)ViewDataBinding.bind(component, view, R.layout.header_detail2);
  }

  @NonNull
  public static HeaderDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root supplies only layout parameters.
   */
  @NonNull
  public static HeaderDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (HeaderDetail2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.header_detail2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HeaderDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and no attach leave the inflated view without a parent.
    return (HeaderDetail2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.header_detail2, null, false, component);
  }
}
