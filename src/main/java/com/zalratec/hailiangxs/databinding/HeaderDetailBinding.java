/*
 * Holds typed references to the 30 views of the header_detail layout, mixing image, text, linear
 * layout, frame layout and plain View types. A concrete subclass locates the views and passes them
 * to the protected constructor, which stores each one in a public final field. The static inflate
 * methods create a new tree from header_detail, and the bind methods attach to an existing one.
 * Each non-deprecated overload supplies DataBindingUtil's default component and forwards to a
 * deprecated overload, which calls ViewDataBinding and casts the result to this type.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.hailiangxs.R;

/**
 * Abstract so the view lookup and binding state stay in the subclass; this class only stores
 * references and offers the factory methods.
 */
public abstract class HeaderDetailBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView bookCommentAddTv;

    @NonNull
    public final TextView bookCommentLeftTv;

    /**
     * 评论列表容器
     */
    @NonNull
    public final LinearLayout bookCommentListContainerLl;

    @NonNull
    public final TextView bookCommentTotalTv;

    @NonNull
    public final TextView bookMoreCommentTv;

    @NonNull
    public final ImageView imgTagFree;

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
    public final TextView tvOldPrice;

    @NonNull
    public final TextView tvOpenVip;

    @NonNull
    public final TextView tvSecondChapter;

    @NonNull
    public final TextView tvVipPrice;

    @NonNull
    public final TextView tvWordNum;

    /**
     * The five divider fields are typed as plain View, so only generic View calls such as
     * visibility changes apply to them without a cast.
     */
    @NonNull
    public final View viewDivider1;

    @NonNull
    public final View viewDivider2;

    @NonNull
    public final View viewDivider3;

    @NonNull
    public final View viewDivider4;

    @NonNull
    public final View viewDivider5;

    /**
     * The 30 view parameters come in field order, which is alphabetical by field name, so callers
     * must pass them positionally in exactly this order; _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected HeaderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adContainer, TextView bookCommentAddTv, TextView bookCommentLeftTv
        , LinearLayout bookCommentListContainerLl, TextView bookCommentTotalTv
        , TextView bookMoreCommentTv, ImageView imgTagFree, ImageView ivBookCover, ImageView ivSpread
        , ImageView ivTop, LinearLayout llFirstChapter, LinearLayout llMoreChapter
        , LinearLayout llSecondChapter, LinearLayout llStatus, TextView tvBookAuthor
        , TextView tvBookDesc, TextView tvBookIntro, TextView tvBookName, TextView tvBookUpdate
        , TextView tvFirstChapter, TextView tvOldPrice, TextView tvOpenVip, TextView tvSecondChapter
        , TextView tvVipPrice, TextView tvWordNum, View viewDivider1, View viewDivider2
        , View viewDivider3, View viewDivider4, View viewDivider5) {
        // Runs before any field is assigned, as Java requires for a superclass constructor call.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.bookCommentAddTv = bookCommentAddTv;
        this.bookCommentLeftTv = bookCommentLeftTv;
        this.bookCommentListContainerLl = bookCommentListContainerLl;
        this.bookCommentTotalTv = bookCommentTotalTv;
        this.bookMoreCommentTv = bookMoreCommentTv;
        this.imgTagFree = imgTagFree;
        this.ivBookCover = ivBookCover;
        this.ivSpread = ivSpread;
        this.ivTop = ivTop;
        this.llFirstChapter = llFirstChapter;
        this.llMoreChapter = llMoreChapter;
        this.llSecondChapter = llSecondChapter;
        this.llStatus = llStatus;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookDesc = tvBookDesc;
        this.tvBookIntro = tvBookIntro;
        this.tvBookName = tvBookName;
        this.tvBookUpdate = tvBookUpdate;
        this.tvFirstChapter = tvFirstChapter;
        this.tvOldPrice = tvOldPrice;
        this.tvOpenVip = tvOpenVip;
        this.tvSecondChapter = tvSecondChapter;
        this.tvVipPrice = tvVipPrice;
        this.tvWordNum = tvWordNum;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
        this.viewDivider3 = viewDivider3;
        this.viewDivider4 = viewDivider4;
        this.viewDivider5 = viewDivider5;
    }

    @NonNull
    public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller places getRoot() into its
        // own hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false here is what makes the single-argument inflate return a detached
        // tree.
        return ViewDataBinding.inflateInternal(inflater, R.layout.header_detail, null, false, component);
    }

    @NonNull
    public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component so callers need not obtain one themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both this method and the two-argument form read header_detail, so every inflate path
        // builds the same layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.header_detail, root, attachToRoot, component);
    }

    public static HeaderDetailBinding bind(@NonNull View view) {
        // Wraps a view already inflated from header_detail instead of creating new views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static HeaderDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the header_detail layout id resolving to a HeaderDetailBinding
        // implementation.
        return (HeaderDetailBinding)bind(component, view, R.layout.header_detail);
    }
}
