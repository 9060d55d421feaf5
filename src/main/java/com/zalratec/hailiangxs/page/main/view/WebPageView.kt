/*
 * Shows url in a WebView created with the view. initView enables JavaScript, adds the WebView and
 * loads url; a refresh reloads the current page, and name is the page name.
 */
package com.zalratec.hailiangxs.page.main.view

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A tab that shows a web page (the welfare tab).
 */
class WebPageView(context: Context, private val url: String, private val name: String) : ContentView(context) {
    private val webView = WebView(context)

    override fun initView() {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        addView(webView)
        webView.loadUrl(url)
    }

    override fun refreshData() {
        webView.reload()
    }

    override fun getPageName(): String = name
}
