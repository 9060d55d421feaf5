/*
 * Shows a listen screen for one book: its title, a chapter catalog list, play, previous and next
 * controls, timer and setting dialogs, and an optional banner ad. The activity does no speaking
 * itself; it posts SpeakEvent codes on the default EventBus and reacts to ReadEvent,
 * ShowChapterAdEvent and SpeakEvent posts. The fields currentChapter, maxChapterSize, isPlaying
 * and leftSec are shared between the button handlers and the subscribers. initViews must run
 * before initData or any event handler, because book and adapter are lateinit and are only
 * assigned there.
 */
package com.zalratec.hailiangxs.page.read.listen

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTBannerAd
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.BuyChapterBean
import com.zalratec.hailiangxs.bean.ReadEvent
import com.zalratec.hailiangxs.bean.ShowChapterAdEvent
import com.zalratec.hailiangxs.bean.SpeakEvent
import com.zalratec.hailiangxs.cache.ChapterCacheManager
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.ReadSettings
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.page.videoad.RewardVideoActivity
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ListenBookActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_listen_book
    override fun getPageName(): String = EventNames.LISTEN_BOOK
    /**
     * Assigned only from the "book" intent extra in initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var book: Books.Book
    lateinit var adapter: ListenCatalogAdapter
    /**
     * Chapter numbers are 1-based: chapter n is catalog row n - 1. The value starts from element 0
     * of the saved read progress.
     */
    var currentChapter = 1
    /**
     * Holds the size of the cached catalog. The next button and selectChapter use it as the upper
     * bound.
     */
    var maxChapterSize = 1
    /**
     * One manager is shared by the catalog RecyclerView and the scrolling in selectChapter.
     */
    val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    /**
     * Requests one banner for the pos_14 code id and, on success, swaps it into flBannerContainer.
     * Choosing a dislike reason calls this method again, so each dislike loads a new banner.
     */
    private fun loadBannerAd() {
        val wm = TTAdSdk.getAdManager().createAdNative(this)
        wm.loadBannerAd(AdSlot.Builder()
            .setCodeId(ResultChecker.getAdCodeId("pos_14"))
            .setSupportDeepLink(true)
            .setImageAcceptedSize(600, 150).build(), object : TTAdNative.BannerAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtils.d(message)
                // A failed load is only logged and reported; no retry follows.
                StatsReporter.reportAd(1, 14, 1, 2, 0, 1, 0)
            }

            override fun onBannerAdLoad(ttBannerAd: TTBannerAd?) {
                // Banner slides rotate every 30 * 1000 = 30000 ms.
                ttBannerAd?.setSlideIntervalTime(30 * 1000);
                ttBannerAd?.setShowDislikeIcon(object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {
                    }

                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        loadBannerAd();
                    }

                    override fun onCancel() {
                    }

                })
                val view = ttBannerAd?.bannerView;
                // If the ad has no view, the container keeps its old content, but the success
                // report below is still sent.
                if (view != null) {
                    findViewById<FrameLayout>(R.id.flBannerContainer)
                        .apply {
                            // Clearing first keeps a reload from stacking a second banner under
                            // the first.
                            removeAllViews();
                            addView(view);
                        }
                }
                StatsReporter.reportAd(1, 14, 1, 2, 0, 1, 1);
                ttBannerAd?.setBannerInteractionListener(object : TTBannerAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        // The tag marks the view, so each banner view reports at most one click;
                        // the show report below uses the same scheme.
                        if (view.getTag(R.id.tag_click) == null) {
                            StatsReporter.reportAd(3, 14, 1, 3)
                            view.setTag(R.id.tag_click, 1);
                        }
                    }

                    override fun onAdShow(view: View, type: Int) {
                        if (view.getTag(R.id.tag_show) == null) {
                            StatsReporter.reportAd(2, 14, 1, 3)
                            view.setTag(R.id.tag_show, 1);
                        }
                    }

                })
            }

        })
    }

    companion object Starter {
        /**
         * The book travels as the "book" extra, and initViews reads it back with
         * getSerializableExtra.
         */
        fun start(context: Activity, book: Books.Book) {
            context.apply {
                val intent = Intent(this, ListenBookActivity::class.java)
                intent.putExtra("book", book)
                startActivity(intent)
                overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }

    override fun initViews() {
        SPUtils.getInstance().put("listenBook", true);
        if (ResultChecker.getAdBean("pos_14") !=
            null
        ) {
            // The banner container is given a quarter of the screen width as its height before the
            // ad loads. Layout only happens when position pos_14 is configured.
            findViewById<FrameLayout>(R.id.flBannerContainer).layoutParams.height = ScreenUtils.getScreenWidth() / 4;
            loadBannerAd()
        }
        // Casting to the non-null type throws if the extra is absent.
        book = intent.getSerializableExtra("book") as Books.Book
        findViewById<TextView>(R.id.tvTitle).text = book.book_name
        currentChapter = ReadSettings.getInstance().getReadProgress(book.book_id)[0]
        val chapters = ChapterCacheManager.getInstance().getChapterCatalogs(book.book_id)
        maxChapterSize = chapters.size
        // Posts code 1, which onBackPressed also posts, before finishing.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventBus.getDefault().post(SpeakEvent(1))
            finish()
        }
        // Posts code 0, the same code the play button posts when pausing, before the timer dialog
        // opens.
        findViewById<LinearLayout>(R.id.llTimer).setOnClickListener {
            EventBus.getDefault().post(SpeakEvent(0))
            ListenTimerDialog(this).show()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rvCatalog)
        adapter = ListenCatalogAdapter(this)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        adapter.setData(book, currentChapter, chapters)
        // currentChapter is not changed here. A code 101 request is posted with the target
        // chapter, and the highlight moves only when a ReadEvent of type 1 reaches selectChapter.
        // ReadEvent type 2 dismisses the loading view.
        findViewById<ImageView>(R.id.ivPlayPrevious).setOnClickListener {
            if (currentChapter == 1) {
                ToastUtils.showShortToast("没有上一章")
            } else {
                EventBus.getDefault().post(SpeakEvent(101, currentChapter - 1))
                showLoadingWithCancel(false)
            }
        }
        // Flips isPlaying and the icon locally. Code 0 is posted when pausing and code 5 when
        // resuming. ReadEvent types 3 and 4 set the same state from outside.
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener {
            if (isPlaying) {
                isPlaying = false;
                findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_play)
                EventBus.getDefault().post(SpeakEvent(0))
            } else {
                isPlaying = true;
                findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_play_pause)
                EventBus.getDefault().post(SpeakEvent(5))
            }
        }
        findViewById<ImageView>(R.id.ivPlayNext).setOnClickListener {
            if (currentChapter == maxChapterSize) {
                ToastUtils.showShortToast("没有下一章")
            } else {
                EventBus.getDefault().post(SpeakEvent(101, currentChapter + 1))
                showLoadingWithCancel(false)
            }
        }
        findViewById<LinearLayout>(R.id.llSetting).setOnClickListener {
            ListenSettingDialog(this).show()
        }
        SPUtils.getInstance().put("isListenBook", true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadEvent(readEvent: ReadEvent) {
        // Types other than 1 to 4 are ignored. Type 1 moves the highlight to readEvent.num and
        // rechecks the paywall for that chapter.
        when (readEvent.type) {
            1 -> {
                selectChapter(readEvent.num)
                checkPayAndShowDialog()
            }
            2 -> {
                dismissLoading()
                // Posts code 100 again, the same code initData posts on start.
                EventBus.getDefault().post(SpeakEvent(100))
            }
            3 -> {
                isPlaying = true
                findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_play_pause)
            }
            4 -> {
                isPlaying = false
                findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_play)
            }
        }
    }

    /**
     * Runs with the book, chapter and adapter already set by initViews.
     */
    override fun initData() {
        EventBus.getDefault().post(SpeakEvent(100))
        selectChapter(currentChapter)
        checkPayAndShowDialog()
    }

    /**
     * Starts true, so the first tap on the play button pauses.
     */
    var isPlaying = true

    /**
     * 检查是否需要支付，如果需要支付则弹出支付面板
     */
    private fun checkPayAndShowDialog() {
        // Stored purchases are keyed by the book id as a string. chapter_sets is a comma-separated
        // list of chapter numbers. For "3,4,7" with chapter 4, inSet is true. With no record,
        // inSet is false. Entries must match exactly, so " 4" with a space does not match.
        var buyChapters = CacheStore.getBuyChapters(BuyChapterBean::class.java)
        val buyBean = buyChapters["" + book.book_id]
        var inSet = buyBean?.chapter_sets?.split(",")?.contains(currentChapter.toString())
            ?: false
        val chapter = CacheStore.getBookChapter(book.book_id, currentChapter)
        // Example: with book_hot_num 20, chapter 21 has pay_type 1, the user is not VIP and the
        // chapter is not bought, so argc is true and the dialog opens.
        val argc =
            (chapter.pay_type == 1 && !UserSession.isVip() && currentChapter > book.book_hot_num && !inSet)
        LogUtils.d(inSet, argc)
        if (chapter.pay_status == 1 || argc) {
            DialogUtils.showReadingProgressDialog(this, currentChapter, book)
            // Code 1 is posted 100 ms after the dialog is shown.
            Handler().postDelayed({
                EventBus.getDefault().post(SpeakEvent(1))
            }, 100)
        }
    }

    /**
     * Updates the field and the adapter highlight first. Scrolling is skipped when the list is
     * empty or the chapter is beyond maxChapterSize.
     */
    fun selectChapter(chapter: Int) {
        currentChapter = chapter
        adapter.setCurrentChapter(currentChapter)
        if (adapter.itemCount > 0 && currentChapter <= maxChapterSize) {
            // On the last chapter the row index currentChapter - 1 is used directly. In all other
            // cases, after a 300 ms delay, the same row is scrolled to with an offset of half the
            // list height.
            if (currentChapter == maxChapterSize) {
                mLayoutManager.scrollToPosition(currentChapter - 1)
            } else {
                // The height is read when the runnable runs. For a list 1200 px tall, the row's
                // top lands 600 px below the list's top.
                findViewById<RecyclerView>(R.id.rvCatalog).postDelayed(object : Runnable {
                    override fun run() {
                        mLayoutManager.scrollToPositionWithOffset(
                            currentChapter - 1,
                            findViewById<RecyclerView>(R.id.rvCatalog).height / 2
                        )
                    }
                }, 300)
            }
        }
    }

    /**
     * Code 1 is posted after super has handled the back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(SpeakEvent(1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending ticks stops updateClock from being called after the activity is
        // destroyed. "speakTime" is then reset to 0.
        handler.removeCallbacks(runnable)
        SPUtils.getInstance().put("speakTime", 0);
    }

    override fun onResume() {
        super.onResume()
        // Code 5, the play button's resume code, is posted on every resume whatever isPlaying
        // holds.
        EventBus.getDefault().post(SpeakEvent(5))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowChapterAd(showAdEvent: ShowChapterAdEvent) {
        // Only the foreground instance reacts. The pause code 0 is posted through Handler.post, so
        // it goes out after this handler returns.
        if (ActivityUtils.getTopActivity() == this) {
            Handler().post {
                EventBus.getDefault().post(SpeakEvent(0))
            };
            // The toast text comes from the system config and is null when sysInit or sys_conf is
            // absent.
            ToastUtils.showShortToast(XsApp.getInstance().sysInit?.sys_conf?.put_video_msg);
            RewardVideoActivity.start(this, "chapterShow", this.book.book_id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeakEvent(speakEvent: SpeakEvent) {
        // Only type 4 is handled; the activity's own posts of other codes pass through here
        // unused. num is in minutes: 30 gives 1800 seconds. Any running countdown is cancelled and
        // a new one starts at once.
        if (speakEvent.type == 4) {
            leftSec = speakEvent.num * 60;
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * Shared by onSpeakEvent, updateClock and onDestroy, so one removeCallbacks cancels any
     * scheduled tick.
     */
    var handler: Handler = Handler()
    val runnable = object : Runnable {
        override fun run() {
            updateClock();
        }
    }
    /**
     * Remaining timer seconds. At 0 no countdown is running.
     */
    var leftSec = 0;

    /**
     * Each call subtracts one second before showing the time. A timer set to 1800 therefore shows
     * "29 : 59" on its first tick. Exactly 3600 still uses the short form and shows "60 : 00".
     */
    fun updateClock() {
        if (leftSec > 0) {
            leftSec--;
            // Up to one hour shows as "MM : SS"; above that an hour prefix is added. Example:
            // leftSec 3725 shows "1 : 02 : 05".
            if (leftSec <= 60 * 60) {
                findViewById<TextView>(R.id.tvClock).text =
                    String.format("%02d", leftSec / 60) + " : " + String.format("%02d", leftSec % 60);
            } else {
                findViewById<TextView>(R.id.tvClock).text =
                    "" + leftSec / 3600 + " : " + String.format("%02d", leftSec % 3600 / 60) + " : " + String.format(
                        "%02d",
                        leftSec % 60
                    );
            }

            // Reschedules itself every 1000 ms while time remains. When the count reaches 0, it
            // posts the pause code 0 and restores the label.
            if (leftSec > 0) {
                handler.postDelayed(runnable, 1000);
            } else {
                EventBus.getDefault().post(SpeakEvent(0));
                findViewById<TextView>(R.id.tvClock).text = "定时关闭";
            }
        } else {
            // Reached when a timer of 0 minutes is set. The label is reset, and no event is
            // posted.
            findViewById<TextView>(R.id.tvClock).text = "定时关闭";
        }
    }
}
