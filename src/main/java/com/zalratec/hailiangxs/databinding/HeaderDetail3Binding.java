/*
 * Declares the typed view holder for the header_detail3 layout and the static entry points that
 * create it. Each public final field holds one of 24 views from that layout and is filled once by
 * the protected constructor, which a concrete subclass calls after it finds the views. The inflate
 * overloads build a new tree and the bind overloads wrap an existing one. Each non-deprecated
 * overload adds only DataBindingUtil's default component and forwards to a deprecated form, which
 * calls ViewDataBinding with the header_detail3 layout id and casts the result to this type.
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
import com.zalratec.hailiangxs.commonViews.SecondsKillTimeView;

/**
 * Abstract because the view lookup and dirty tracking live in the subclass; this class only keeps
 * the view references and the factory methods.
 */
public abstract class HeaderDetail3Binding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView ivBookCover;

    @NonNull
    public final ImageView ivSpread;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final LinearLayout linFreeVip;

    @NonNull
    public final LinearLayout llFirstChapter;

    @NonNull
    public final LinearLayout llMoreChapter;

    @NonNull
    public final LinearLayout llSecondChapter;

    @NonNull
    public final LinearLayout llStatus;

    @NonNull
    public final LinearLayout llfun;

    /**
     * Typed as SecondsKillTimeView, so the subclass cast for this slot must produce that class and
     * not a plain View.
     */
    @NonNull
    public final SecondsKillTimeView secondKillTimeView;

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
    public final TextView tvOpenVip3;

    @NonNull
    public final TextView tvRead3;

    @NonNull
    public final TextView tvSecondChapter;

    @NonNull
    public final TextView tvWordNum;

    @NonNull
    public final TextView tvjoin3;

    @NonNull
    public final View viewDivider1;

    @NonNull
    public final View viewDivider2;

    /**
     * Parameters follow the field order, so a subclass must pass views in exactly this sequence;
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
     * subclass tracks.
     */
    protected HeaderDetail3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adContainer, ImageView ivBookCover, ImageView ivSpread, ImageView ivTop
        , LinearLayout linFreeVip, LinearLayout llFirstChapter, LinearLayout llMoreChapter
        , LinearLayout llSecondChapter, LinearLayout llStatus, LinearLayout llfun
        , SecondsKillTimeView secondKillTimeView, TextView tvBookAuthor, TextView tvBookDesc
        , TextView tvBookIntro, TextView tvBookName, TextView tvBookUpdate, TextView tvFirstChapter
        , TextView tvOpenVip3, TextView tvRead3, TextView tvSecondChapter, TextView tvWordNum
        , TextView tvjoin3, View viewDivider1, View viewDivider2) {
        // Java requires this call before the fields are assigned; after that each field is set
        // once and never changes for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.ivBookCover = ivBookCover;
        this.ivSpread = ivSpread;
        this.ivTop = ivTop;
        this.linFreeVip = linFreeVip;
        this.llFirstChapter = llFirstChapter;
        this.llMoreChapter = llMoreChapter;
        this.llSecondChapter = llSecondChapter;
        this.llStatus = llStatus;
        this.llfun = llfun;
        this.secondKillTimeView = secondKillTimeView;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookDesc = tvBookDesc;
        this.tvBookIntro = tvBookIntro;
        this.tvBookName = tvBookName;
        this.tvBookUpdate = tvBookUpdate;
        this.tvFirstChapter = tvFirstChapter;
        this.tvOpenVip3 = tvOpenVip3;
        this.tvRead3 = tvRead3;
        this.tvSecondChapter = tvSecondChapter;
        this.tvWordNum = tvWordNum;
        this.tvjoin3 = tvjoin3;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
    }

    @NonNull
    public static HeaderDetail3Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false, so the new tree
        // stays detached and the caller adds getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static HeaderDetail3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root's layout parameters are not resolved against any
        // container, and nothing is attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.header_detail3, null, false, component);
    }

    @NonNull
    public static HeaderDetail3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not obtain one; behaviour otherwise
        // matches the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static HeaderDetail3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new tree is added to root during inflation; root may be
        // null only if attachToRoot is false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.header_detail3, root, attachToRoot, component);
    }

    /**
     * Works on a view that was already inflated from header_detail3; no new views are created.
     */
    public static HeaderDetail3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static HeaderDetail3Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to a HeaderDetail3Binding implementation.
        return (HeaderDetail3Binding)bind(component, view, R.layout.header_detail3);
    }
}
