/*
 * Each screen's onCreate runs in a fixed order: setContentView first, so that initViews can find
 * the views, then the status bar, the EventBus registration, initViews and finally initData. Page
 * views go to XsApp.trackPageView under getPageName, with true on resume and false on pause.
 * onDestroy dismisses the loading dialog and unregisters the screen from the EventBus, so
 * subclasses need not do either. Subclasses also get a tab-pager helper and a single progress
 * dialog that they show and dismiss through the methods below.
 */
package com.zalratec.hailiangxs

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The base of the app's screens: sets the layout, then [initStatusBar], [initViews] and [initData]; registers
 * on the EventBus when the screen has subscriber methods; shows a loading dialog on request.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Built on the first show and then reused; dismissLoading and onDestroy only dismiss it and
     * never drop it.
     */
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
        // Registering before initViews and initData lets events that are posted during setup reach
        // the screen. EventBus rejects a class that has no @Subscribe methods, which is why the
        // check comes first.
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
        // This matches the conditional register, so only screens that did register are
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun subscribes(): Boolean {
        var c: Class<*>? = javaClass
        // Walks from the concrete class up to BaseActivity but not into it, so a subscriber
        // declared in an intermediate base class still counts; declaredMethods includes private
        // methods too.
        while (c != null && c != BaseActivity::class.java) {
            if (c.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) return true
            c = c.superclass
        }
        return false
    }

    /** Fills the screen's `viewPager` with one fragment per title and ties the `tabLayout` to it. */
    protected fun showTabPages(titles: Array<String>, page: (Int) -> Fragment) {
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = titles.size

            override fun getItem(position: Int): Fragment = page(position)

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
    }

    fun showLoading() {
        showLoadingWithCancel(true)
    }

    fun showLoadingWithCancel(cancelable: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply { setContentView(ProgressBar(this@BaseActivity)) }
        }
        // Cancelability is applied again on every show, so one dialog serves both cancelable calls
        // from showLoading and non-cancelable calls.
        loadingDialog!!.setCancelable(cancelable)
        // Skipped once the screen is finishing, because a dialog shown on a window that is going
        // away can fail.
        if (!isFinishing) loadingDialog!!.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
