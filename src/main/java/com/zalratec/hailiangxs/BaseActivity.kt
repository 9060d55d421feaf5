package com.zalratec.hailiangxs

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The base of the app's screens: sets the layout, then [initStatusBar], [initViews] and [initData]; registers
 * on the EventBus when the screen has subscriber methods; shows a loading dialog on request.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initData()

    abstract fun getPageName(): String

    open fun initStatusBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initStatusBar()
        if (subscribes()) EventBus.getDefault().register(this)
        initViews()
        initData()
    }

    override fun onResume() {
        super.onResume()
        XsApp.getInstance().trackPageView(getPageName(), true)
    }

    override fun onPause() {
        super.onPause()
        XsApp.getInstance().trackPageView(getPageName(), false)
    }

    override fun onDestroy() {
        dismissLoading()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun subscribes(): Boolean {
        var c: Class<*>? = javaClass
        while (c != null && c != BaseActivity::class.java) {
            if (c.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) return true
            c = c.superclass
        }
        return false
    }

    fun showLoading() {
        showLoadingWithCancel(true)
    }

    fun showLoadingWithCancel(cancelable: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply { setContentView(ProgressBar(this@BaseActivity)) }
        }
        loadingDialog!!.setCancelable(cancelable)
        if (!isFinishing) loadingDialog!!.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
