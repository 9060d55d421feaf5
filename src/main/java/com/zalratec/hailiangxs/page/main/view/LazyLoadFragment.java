/*
 * Inflates getLayoutId() as the root view and calls onLazyLoad only while the fragment both has a
 * view and is marked visible through setUserVisibleHint. Both onCreateView and setUserVisibleHint
 * go through lazyLoadIfNeeded, so whichever of the two comes second triggers the load. onLazyInit
 * runs later, from onActivityCreated.
 */
package com.zalratec.hailiangxs.page.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * fragment通用onCreateView，懒加载
 */
public abstract class LazyLoadFragment extends Fragment {
    private View rootView;
    protected boolean isViewCreated = false;
    /**
     * Set after a load, so onInvisible only fires for a page that has already loaded.
     */
    protected boolean isLoaded = false;
    protected final String TAG = "LazyLoadFragment";

    public abstract void onLazyInit();

    protected abstract void onLazyLoad();

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLazyInit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        isViewCreated = true;
        lazyLoadIfNeeded();
        return rootView;
    }

    /**
     * onLazyLoad runs every time the hint turns true while a view exists, not only the first time.
     * A hidden page that has already loaded gets onInvisible instead.
     */
    private void lazyLoadIfNeeded() {
        if (!isViewCreated) return;
        if (getUserVisibleHint()) {
            onLazyLoad();
            isLoaded = true;
        } else if (isLoaded) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Resetting both flags makes a recreated view load again.
        isLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfNeeded();
    }

    protected void onInvisible() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getRootView().findViewById(resId);
    }

    protected View getRootView() {
        return rootView;
    }

    protected void showToast(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

}
