/*
 * Shows the page at the url extra in a WebView under the title extra. JavaScript is enabled. When
 * the page starts a download, a popup anchored to the WebView offers the file. Its button hands
 * the URL to ApkDownloader, whose listener here only toasts the saved path.
 */
package com.zalratec.hailiangxs.page.website

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.ApkDownloader

/**
 * Shows a web page under a title; a download link opens [DownloadPopupWindow], whose button fetches the file.
 */
class WebsiteActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            context.startActivity(Intent(context, WebsiteActivity::class.java)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_website

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // With a plain WebViewClient set, link clicks load inside this WebView instead of going to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.setDownloadListener { url, _, _, _, _ ->
            val popup = DownloadPopupWindow(this, url)
            popup.setClickListener { ApkDownloader.download(url, FileDownloadListener()) }
            popup.toggle(webView)
        }
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun getPageName(): String = "网页"

    /** Says where the downloaded file was saved. */
    private class FileDownloadListener : ApkDownloader.DownloadListener {
        override fun onSuccess(path: String) = ToastUtils.showShort(path)

        /**
         * Progress updates and failures are ignored, so a failed download shows nothing on screen.
         */
        override fun onProgress(progress: Int) {
        }

        override fun onFailure() {
        }
    }
}
