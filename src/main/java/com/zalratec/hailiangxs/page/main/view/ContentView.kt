package com.zalratec.hailiangxs.page.main.view

import android.content.Context
import android.widget.FrameLayout

/**
 * A page of the main screen (a tab). The host calls [create] once, [show] and [hide] as the page is
 * selected, [refresh] and [destroy]; each runs the hooks the pages override under their own names.
 */
abstract class ContentView(context: Context) : FrameLayout(context) {

    abstract fun getPageName(): String

    open fun init() {}
    open fun initView() {}
    open fun initLayout() {}
    open fun initStatusBar() {}
    open fun initImmersionBar() {}
    open fun onShow() {}
    open fun onPageShow() {}
    open fun onHide() {}
    open fun onPageHide() {}
    open fun onPageHidden() {}
    open fun refreshData() {}
    open fun onPageRefresh() {}
    open fun unregister() {}
    open fun unregisterEventBus() {}

    /**
     * The hooks run in this order: init, initView, initLayout. Each page picks its own, as
     * ShuChengView uses init and ShujiaView uses initView.
     */
    fun create() {
        init()
        initView()
        initLayout()
    }

    /**
     * The status bar hooks run before the page's show hooks.
     */
    fun show() {
        initStatusBar()
        initImmersionBar()
        onShow()
        onPageShow()
    }

    fun hide() {
        onHide()
        onPageHide()
        onPageHidden()
    }

    fun refresh() {
        refreshData()
        onPageRefresh()
    }

    /**
     * Both hooks run, so a page may unregister from EventBus in either one. EventBus keeps every
     * registered page until it is unregistered.
     */
    fun destroy() {
        unregister()
        unregisterEventBus()
    }
}
