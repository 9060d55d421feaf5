/*
 * Base for fragments that inflate their layout once from getLayoutResId() and run initViews() then
 * loadData() when the host activity is created. The host is kept as a BaseActivity from onAttach,
 * and setUserVisibleHint may call loadData() the first time the fragment turns visible after its
 * view exists, with lazyLoaded stopping later repeats from that path.
 */
package com.zalratec.hailiangxs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;

public abstract class BaseFragment extends Fragment {
    public BaseActivity activity;
    protected boolean lazyLoaded;
    public boolean viewCreated = false;
    boolean initialized;
    protected View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the context means the host must be a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.i("======>>>> Fragment onCreate : " + getClass().getSimpleName());
        // The inflated view is kept in rootView, so when the view is recreated the same instance
        // is returned instead of being inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            viewCreated = true;
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("======>>>> Fragment onDestroyView : " + getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && !lazyLoaded) {
            loadData();
            lazyLoaded = true;
        }
    }

    /**
     * 初始化视图
     */
    public abstract void initViews();

    protected void loadData() {
    }

    protected abstract int getLayoutResId();

}
