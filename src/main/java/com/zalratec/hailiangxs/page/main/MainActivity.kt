/*
 * Each bottom tab maps by index to a page view. A page is built on its first selection, added to
 * the content frame and created. Later selections hide the old page and show the kept one, while
 * selecting the current tab again refreshes it. Pages live in an array indexed like tabIds and are
 * destroyed with the activity. A ChangeTabEvent selects a tab from elsewhere, and back asks before
 * leaving.
 */
package com.zalratec.hailiangxs.page.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.support.ChangeTabEvent
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.dialog.ExitConfirmDialog
import com.zalratec.hailiangxs.page.main.shujia.ShujiaView
import com.zalratec.hailiangxs.page.main.fenlei.FenLeiCardsView
import com.zalratec.hailiangxs.page.main.mine.MineView
import com.zalratec.hailiangxs.page.main.mine.MineViewNew
import com.zalratec.hailiangxs.page.main.shucheng.ShuChengView
import com.zalratec.hailiangxs.page.main.view.ContentView
import com.zalratec.hailiangxs.page.main.view.TabView
import com.zalratec.hailiangxs.page.main.view.WebPageView
import com.zalratec.hailiangxs.page.rank.RankActivity
import com.zalratec.hailiangxs.utils.ResultChecker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the tab pages (shelf, category, book city, welfare, mine) over the bottom tabs.
 */
class MainActivity : BaseActivity() {

    companion object {
        /**
         * Tab indexes. They must follow the order of tabIds, since selectTab uses one index for
         * the view id, the page slot and createPage.
         */
        const val TAB_SHUJIA = 0
        const val TAB_FENLEI = 1
        const val TAB_SHUCHENG = 2
        const val TAB_FULI = 3
        const val TAB_MINE = 4
        private const val EXTRA_PUSH = "PUSH_EXTRAS"

        @JvmStatic
        fun start(context: Context, pushExtras: String?) {
            context.startActivity(Intent(context, MainActivity::class.java).putExtra(EXTRA_PUSH, pushExtras))
        }

        @JvmStatic
        fun trackEventWithLabel(pageName: String, clickName: String) {
            XsApp.getInstance().trackEventWithLabel(pageName, clickName)
        }
    }

    private val tabIds = intArrayOf(R.id.tab_shujia, R.id.tab_fenlei, R.id.tab_shucheng, R.id.tab_fuli, R.id.tab_mine)
    /**
     * One slot per tab, null until that tab is first shown.
     */
    private val pages = arrayOfNulls<ContentView>(tabIds.size)
    /**
     * -1 means no tab is shown yet, so the first selectTab call never takes the reselect path.
     */
    var currentTab = -1
        private set

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initViews() {
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).setOnClickListener { selectTab(i) } }
    }

    override fun initData() {
        selectTab(TAB_SHUJIA)
    }

    /** The page of a tab; null while its page is not part of the app. */
    private fun createPage(index: Int): ContentView? = when (index) {
        TAB_SHUJIA -> ShujiaView(this)
        TAB_FENLEI -> FenLeiCardsView(this)
        TAB_SHUCHENG -> ShuChengView(this)
        TAB_FULI -> WebPageView(this, ResultChecker.getString(R.string.USER_SIGN_URL), "福利")
        // Mine layout style "4" picks MineViewNew; any other value picks MineView.
        TAB_MINE -> if (ResultChecker.getMineLayoutStyle() == "4") MineViewNew(this) else MineView(this)
        else -> null
    }

    fun selectTab(index: Int) {
        // Reselecting refreshes the page in place without hiding or rebuilding it.
        if (index == currentTab) {
            pages[index]?.refresh()
            return
        }
        // getOrNull covers currentTab -1 on the first call. The old page's hide runs before it is
        // set to GONE.
        pages.getOrNull(currentTab)?.let {
            it.hide()
            it.visibility = View.GONE
        }
        // Updated even when createPage returns null, so the highlight still moves to the chosen
        // tab.
        currentTab = index
        var page = pages[index]
        if (page == null) {
            page = createPage(index)
            if (page != null) {
                pages[index] = page
                findViewById<FrameLayout>(R.id.fl_content).addView(page)
                // Added to the frame before create, so create runs on an attached view.
                page.create()
                // Only the category page gets the rank entry, and only once, since this block runs
                // on first build.
                if (index == TAB_FENLEI) joinRankEntry(page)
                if (index == TAB_MINE) page.refresh()   // the mine page loads coins and coupons on refresh
            }
        }
        page?.visibility = View.VISIBLE
        page?.show()
        // Each tab's selected state is reset, so only the chosen tab is highlighted.
        tabIds.forEachIndexed { i, id -> findViewById<TabView>(id).setonSelected(i == index) }
    }

    /** The category page's title bar leads to the rank page. */
    private fun joinRankEntry(page: ContentView) {
        // Looks up title_bar inside the page, so the category layout must contain one.
        page.findViewById<TitleView>(R.id.title_bar).apply {
            setRightText(EventNames.RANKING)
            setOnClickRightListener { RankActivity.start(this@MainActivity) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTab(event: ChangeTabEvent) {
        // The event's index takes the same path as a tab tap, including the refresh on reselect.
        selectTab(event.index)
    }

    override fun onBackPressed() {
        // Back never closes the screen directly; the dialog decides.
        ExitConfirmDialog(this).show()
    }

    override fun onDestroy() {
        // Only the pages built so far exist to be destroyed, and they are destroyed before super.
        pages.forEach { it?.destroy() }
        super.onDestroy()
    }

    override fun getPageName(): String = "首页"
}
