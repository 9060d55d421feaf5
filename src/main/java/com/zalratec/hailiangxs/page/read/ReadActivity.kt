package com.zalratec.hailiangxs.page.read

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BookBean
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.BuyChapterSuccessEvent
import com.zalratec.hailiangxs.bean.ReadEvent
import com.zalratec.hailiangxs.bean.SpeakEvent
import com.zalratec.hailiangxs.bean.support.BookReadScheduleBean
import com.zalratec.hailiangxs.bean.support.NightModelEvent
import com.zalratec.hailiangxs.bean.support.RecreateReadActivity
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.cache.ReadScheduleManager
import com.zalratec.hailiangxs.cache.ReadSettings
import com.zalratec.hailiangxs.cache.ReadThemes
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.dialog.BookCacheDialog
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.read.core.engine.ReadEngine
import com.zalratec.hailiangxs.page.read.listen.ListenBookActivity
import com.zalratec.hailiangxs.page.read.listener.PageTurnListener
import com.zalratec.hailiangxs.page.read.view.readview.BaseReadView
import com.zalratec.hailiangxs.page.read.view.readview.PaperReadView
import com.zalratec.hailiangxs.page.read.view.readview.VerticalPaperReadView
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The reader: one book, page by page, in the read view the flip style picks (styles 1 and 2 turn up and down,
 * the others sideways). A tap in the middle shows the menu (font size, line space, flip style, chapter cache,
 * themes). The position is kept in the reading position table when the screen pauses, and the form without a
 * chapter (or with the saved one) opens there again. A chapter behind the purchase check opens the purchase dialog.
 */
class ReadActivity : BaseActivity(), PageTurnListener {

    companion object {
        private const val AD_POSITION = 6

        /** Opens [book] at [chapter] (1-based); [fromSource] is where it was opened (for the analytics). */
        fun start(context: Context, book: Books.Book?, chapter: Int, fromSource: String) {
            // A chapter of 0 means "where last read", as initData treats it.
            context.startActivity(Intent(context, ReadActivity::class.java).putExtra("book", book)
                .putExtra("chapter", chapter).putExtra("fromSource", fromSource))
        }

        /** Opens [book] where it was last read (its first chapter the first time). */
        fun start(context: Context, book: Books.Book?, fromSource: String) = start(context, book, 0, fromSource)
    }

    var isRefreshing = false
    var adData: TTFeedAd? = null
    lateinit var readView: BaseReadView
    private lateinit var book: Books.Book
    /** The chapter the listen screen asked for (SpeakEvent 101), answered when it has loaded; 0: none. */
    private var speakChapter = 0
    private val adLoadListener = AdLoadListener(this)
    private val llMenu: View get() = findViewById(R.id.llMenu)
    private val llLoadFail: View get() = findViewById(R.id.llLoadFail)

    fun currentBook(): Books.Book? = book

    /** Shows the feed ad under the page and registers its clicks (the ad SDK stand-in loads none). */
    fun showAdData(ad: TTFeedAd?) {
        // Only the first non-null ad gets through while isRefreshing stays set.
        if (ad == null || isRefreshing) return
        isRefreshing = true
        val flAdView = findViewById<FrameLayout>(R.id.flAdView)
        flAdView.visibility = View.VISIBLE
        // Posted to the view's queue, so registration runs after this call has returned and the ad
        // view has been made visible.
        flAdView.post(RegisterAdViewTask(adLoadListener, ad, AD_POSITION))
    }

    override fun getLayoutId() = R.layout.activity_read

    override fun getPageName() = EventNames.READER_PAGE

    override fun initViews() {
        // The "book" extra must be present, because the cast does not accept null.
        book = intent.getSerializableExtra("book") as Books.Book
        val bean = BookBean().apply {
            book_id = book.book_id
            book_hot_num = book.book_hot_num
        }
        readView = if (CacheStore.getFlipStyle() <= CacheStore.STYLE_2) VerticalPaperReadView(this, bean, this)
        else PaperReadView(this, bean, this)
        findViewById<FrameLayout>(R.id.flReadView).addView(readView)

        findViewById<View>(R.id.ivFontMinus).setOnClickListener { changeFontSize(-1) }
        findViewById<View>(R.id.ivFontPlus).setOnClickListener { changeFontSize(1) }
        findViewById<View>(R.id.ivLineSpace).setOnClickListener {
            val ratio = CacheStore.getLineSpaceRatio()
            // At 1.2 or more the ratio goes back to 0.6; below that it grows by 0.3, for example
            // 0.6 to 0.9. The engine's line height is font size × (1 + ratio).
            readView.setLineSpace(if (ratio >= 1.2f) 0.6f else ratio + 0.3f)
        }
        findViewById<View>(R.id.ivFlip).setOnClickListener {
            // Switches between the two families: a vertical view goes to STYLE_3, the others to
            // STYLE_1. The screen is then rebuilt through onRecreate.
            CacheStore.setFlipStyle(if (readView is VerticalPaperReadView) CacheStore.STYLE_3 else CacheStore.STYLE_1)
            EventPoster.postRecreateReadActivity()
        }
        // readPos[0] is the current chapter number.
        findViewById<View>(R.id.ivCache).setOnClickListener { BookCacheDialog(this, book, readView.readPos[0]).show() }
        findViewById<View>(R.id.tvListen).setOnClickListener { ListenBookActivity.start(this, book) }
        findViewById<View>(R.id.tvNight).setOnClickListener {
            val night = !CacheStore.isNightMode()
            XsApp.getInstance().trackEvent(if (night) EventNames.NIGHT_MODE else EventNames.DAY_MODE)
            XsApp.applyNightMode(night)
        }
        showNightMode()
        val llThemes = findViewById<LinearLayout>(R.id.llThemes)
        for (item in ReadThemes.buildThemeList(ReadSettings.getInstance().readTheme)) {
            llThemes.addView(ImageView(this).apply {
                ReadThemes.applyThemeImage(this, item.theme, false)
                setOnClickListener {
                    ReadSettings.getInstance().setReadTheme(item.theme)
                    readView.setTheme(item.theme)
                }
            }, LinearLayout.LayoutParams(SizeUtils.dp2px(40f), SizeUtils.dp2px(40f)))
        }
        findViewById<View>(R.id.tvRefresh).setOnClickListener { readView.setPosition(readView.readPos) }
    }

    override fun initData() {
        val chapter = intent.getIntExtra("chapter", 0)
        val saved = ReadScheduleManager.getSchedule(book.book_id)
        // The saved place is used when no chapter was asked for, or when the asked chapter is the
        // saved one. Otherwise the asked chapter opens at its start, and 0 becomes chapter 1.
        if (saved != null && (chapter == 0 || chapter == saved.currentChapter)) {
            // A saved schedule must carry currentChapter.
            readView.setPosition(intArrayOf(saved.currentChapter!!, saved.m_mbBufBeginPos ?: 0, saved.m_mbBufEndPos ?: 0))
        } else {
            readView.setPosition(intArrayOf(maxOf(chapter, 1), 0, 0))
        }
        llMenu.post(GridViewGuideTask(adLoadListener))
    }

    override fun onPause() {
        super.onPause()
        val pos = readView.readPos
        // Saved on every pause. recreate() also passes through here, so onRecreate reopens at this
        // place.
        ReadScheduleManager.saveSchedule(BookReadScheduleBean(book.book_id, pos[0], pos[1], pos[2]))
    }

    private fun changeFontSize(step: Int) {
        // Each step is ±2sp, and only sizes within 12sp to 40sp (inclusive) are applied. For
        // example, at 40sp a plus tap does nothing.
        val size = ReadSettings.getInstance().fontSize + step * SizeUtils.sp2px(2f)
        if (size in SizeUtils.sp2px(12f)..SizeUtils.sp2px(40f)) readView.setFontSize(size)
    }

    private fun toggleMenu() {
        llMenu.visibility = if (llMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** The chapter was bought: it is fetched again, with its text. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChapterBought(event: BuyChapterSuccessEvent) {
        readView.refreshPage()
    }

    /** The flip style changed: the screen is made again (with the other read view) where the reader stands. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecreate(event: RecreateReadActivity) {
        // Chapter 0 makes initData take the place that onPause saves during recreate.
        intent.putExtra("chapter", 0)
        recreate()
    }

    /** Night mode was switched (XsApp.applyNightMode, the menu's switch): the page is drawn again on the night or
     * the theme background. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNightMode(event: NightModelEvent) {
        // The theme is applied again, so the page background follows the mode.
        readView.setTheme(ReadSettings.getInstance().readTheme)
        showNightMode()
    }

    /** Light text on the night background, the usual dark text on the others; the switch names the other mode. */
    private fun showNightMode() {
        val night = CacheStore.isNightMode()
        val color = ContextCompat.getColor(this, if (night) R.color.text_minor else R.color.text_main)
        readView.setTextColor(color, color)
        findViewById<TextView>(R.id.tvNight).text = if (night) EventNames.DAY_MODE else EventNames.NIGHT_MODE
    }

    /** The listen screen drives the speech: 0 pause, 1 stop, 4 timer (minutes), 5 / 100 speak, 101 go to a chapter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeak(event: SpeakEvent) {
        when (event.type) {
            0 -> readView.pauseSpeaking()
            1 -> {
                // Stopping clears the timer, then pauses.
                readView.setSpeakTimer(0)
                readView.pauseSpeaking()
            }
            4 -> readView.setSpeakTimer(event.num)
            5, 100 -> readView.resumeSpeaking()
            101 -> {
                readView.pauseSpeaking()
                // Remembered until the chapter has loaded; onLoadFinish then answers the listen
                // screen.
                speakChapter = event.num
                readView.setPosition(intArrayOf(event.num, 0, 0))
            }
        }
    }

    // ------------------------------------------------------------------ PageTurnListener

    override fun onLoadStart() {
    }

    override fun onLoadFinish() {
        // If the chapter did not load, the request stays pending and is answered at the next load
        // that succeeds.
        if (speakChapter != 0 && readView.isLoaded()) {
            // answered after the listen screen's post has returned (it shows its spinner then), even for a held chapter
            val chapter = speakChapter
            llMenu.post {
                // The listen screen gets ReadEvent 1, then ReadEvent 2, for the same chapter.
                EventBus.getDefault().post(ReadEvent(1, chapter))
                EventBus.getDefault().post(ReadEvent(2, chapter))
            }
            // Cleared so the request is answered only once.
            speakChapter = 0
        }
        if (readView.isLoaded()) {
            // the chapter settled on: the shelf's read time, the server's read record, the history's 已读 line
            ShelfManager.updateReadTime(book.book_id)
            // The chapter number is sent as a Long.
            BookApiClient.mainInstance.addReadRecord(book.book_id, readView.readPos[0].toLong()).subscribe(ResponseObserver<Any>())
            CacheStore.saveReadHistory(book.book_id, readView.headLine)
            llLoadFail.post(HideLoadFailTask(adLoadListener))
            showAdData(adData)
        } else {
            llLoadFail.visibility = View.VISIBLE
        }
    }

    override fun onLoadError(errCode: Int) {
        when (errCode) {
            // The chapter number is passed as a string.
            ReadEngine.ERR_PAY -> DialogUtils.showChapterDialog(this, book, readView.readPos[0].toString())
            ReadEngine.ERR_LOAD -> llLoadFail.visibility = View.VISIBLE
        }
    }

    override fun onTouchDown() {
    }

    override fun onTouchWhileLoading() {
    }

    override fun onTouchWhileHidden() {
        toggleMenu()
    }

    override fun showPageInfo(info: String) {
        ToastUtils.showShortToast(info)
    }

    override fun onCenterTap() {
        toggleMenu()
    }

    override fun turnPage(forward: Boolean) {
        // Any page turn hides the menu.
        llMenu.visibility = View.GONE
    }
}
