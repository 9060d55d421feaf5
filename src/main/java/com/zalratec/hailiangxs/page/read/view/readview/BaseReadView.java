/*
 * Abstract reading view that delegates pagination and rendering to a ReadEngine and keeps the
 * engine's current and next page bitmaps in mCurBitmap and mNextBitmap. Each page-changing call
 * (seek, scroll, theme, font size, line spacing, colours, refresh) asks the engine to do the work.
 * Its callback then copies both bitmaps back and calls postInvalidate. pageReady gates this flow:
 * it is cleared when a load, reload or relayout starts and set again in its callback. While it is
 * false, the relayout-style setters store their new value but start no new relayout. Subclasses
 * supply scroll mode, touch handling and touch-point reset, and an optional speak timer driven by
 * minute ticks resets the page when it runs out.
 */
package com.zalratec.hailiangxs.page.read.view.readview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.page.callback.PageCallback;

import com.blankj.utilcode.util.LogUtils;
import com.zalratec.hailiangxs.bean.BookBean;
import com.zalratec.hailiangxs.bean.ReadEvent;
import com.zalratec.hailiangxs.cache.CacheStore;
import com.zalratec.hailiangxs.cache.ReadSettings;
import com.zalratec.hailiangxs.cache.ReadThemes;
import com.zalratec.hailiangxs.page.read.listener.PageTurnListener;
import com.zalratec.hailiangxs.page.read.core.engine.ReadEngine;
import com.zalratec.hailiangxs.utils.DebugLog;
import com.zalratec.hailiangxs.utils.ScreenUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;

public abstract class BaseReadView extends View implements PageCallback {
    private static final int RAPID_TAP_INTERVAL_MS = 2000;
    /**
     * Static, so one timestamp is shared by every instance, and it is never reset.
     */
    private static long lastTapTime;
    public boolean payCharges;
    /**
     * Refreshed from the engine after every completed engine operation. onPageReady does the same
     * for updates the engine pushes on its own.
     */
    protected Bitmap mCurBitmap, mNextBitmap;
    protected PageTurnListener readListener;
    public ReadEngine readEngine = null;

    /**
     * Starts false, so the relayout setters do nothing until a seekTo has finished or failed.
     */
    public boolean pageReady = false;
    public boolean statusBarHidden = false;
    public boolean pendingFlag = false;
    private SpeakTimerReceiver speakTimerReceiver;
    protected int screenWidth = ScreenUtils.getScreenWidth();
    protected int screenHeight = ScreenUtils.getScreenHeight();
    Scroller scroller;

    public BaseReadView(Context context, BookBean bookBean, PageTurnListener listener) {
        super(context);
        readListener = listener;
        readEngine = new ReadEngine(bookBean, listener);
        // isScrollMode is called from the superclass constructor. A subclass override therefore
        // runs before the subclass's own field initializers.
        readEngine.setScrollMode(isScrollMode());
        readEngine.setPageReadyListener(new PageReadyCallback() {
            @Override
            public void onPageReady() {
                mCurBitmap = readEngine.getCurBitmap();
                mNextBitmap = readEngine.getNextBitmap();
                postInvalidate();
            }
        });

        // The bitmaps are taken once here, before any chapter load, so they hold whatever the
        // engine has at construction.
        mCurBitmap = readEngine.getCurBitmap();
        mNextBitmap = readEngine.getNextBitmap();
        scroller = new Scroller(getContext());
    }
    // true when called again within RAPID_TAP_INTERVAL_MS of the previous call
    public static boolean isRapidTap() {
        long now = System.currentTimeMillis();
        // With calls at 0 ms and 1500 ms, the second returns true (1500 < 2000). A third at 4000
        // ms returns false (2500). Every call moves lastTapTime, so taps every 1.5 s keep
        // returning true.
        boolean result = now - lastTapTime < RAPID_TAP_INTERVAL_MS;
        lastTapTime = now;
        return result;
    }
    public interface PageReadyCallback {
        void onPageReady();
    }
    @Override
    public void dispatch(final ReadEngine.Page page){
        DebugLog.error("mCurChapterId callBackpostInvalidatemCurChapterId"+"往下翻页"+payCharges);
        // isRapidTap is evaluated first, so every dispatch updates the shared tap time even when
        // payCharges is false. Unless both conditions hold, the page argument is not used at all.
        if (isRapidTap()&&payCharges) {
                // The timer emits once after 1000 ms and then completes, so onCompleted swaps in
                // the page bitmap a second later. postInvalidate is used because that callback
                // runs off the UI thread.
                Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {
                    DebugLog.error("onCompleted"+"翻页");
                    mNextBitmap = page.getBitmap();
                    postInvalidate();
                }
                @Override
                public void onError(Throwable e) {
                }
                @Override
                public void onNext(Long aLong) {
                }
            });
        }
    }
    public synchronized BaseReadView seekTo(int chapter, int[] position) {
        try {
            loadSettings();
            // The listener hears onLoadStart before the load and onLoadFinish in the callback
            // whatever the success flag. The bitmaps are taken from the engine either way.
            readListener.onLoadStart();
            pageReady = false;
            resetTouchPoint();
            // Only position[0] is passed to loadChapter, together with the chapter index.
            readEngine.loadChapter(chapter, position[0], new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean success) {
                    readListener.onLoadFinish();
                    mCurBitmap = readEngine.getCurBitmap();
                    mNextBitmap = readEngine.getNextBitmap();
                    postInvalidate();
                    pageReady = true;
                    return null;
                }
            }, false, false);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // Restoring pageReady when loadChapter throws keeps the relayout setters and
            // refreshPage from being blocked for good.
            pageReady = true;
        }
        return this;
    }
    public boolean isLoaded() {
        return readEngine.isPageLoaded();
    }
    public String getHeadLine() {
        String headline = readEngine.getChapterTitle();
        return headline == null ? "" : headline;
    }
    public int getLeftSpeakingTime() {
        // -1 means no speak timer is running. Otherwise the result is the minutes still left on
        // it.
        if (speakTimerReceiver == null) {
            return -1;
        } else {
            return speakTimerReceiver.remainingMinutes;
        }
    }
    public int[] getReadPos() {
        return readEngine.getPosition();
    }
    public void scrollForward() {
        readEngine.scrollPage(true, new Function1<Integer,Unit>(){
            @Override
            public Unit invoke(Integer errCode) {
                // An error code of 0 means the scroll succeeded and the bitmaps are refreshed. Any
                // other code goes to the listener, and the old bitmaps stay in place.
                if(errCode==0) {
                    mCurBitmap = readEngine.getCurBitmap();
                    mNextBitmap = readEngine.getNextBitmap();
                    postInvalidate();
                }else{
                    readListener.onLoadError(errCode);
                }
                return null;
            }
        });
    }
    public void pauseSpeaking() {
        readEngine.pauseSpeak();
        EventBus.getDefault().post(new ReadEvent(4, 0));
    }
    public void scrollBackward() {
        readEngine.scrollPage(false, new Function1<Integer,Unit>(){
            @Override
            public Unit invoke(Integer errCode) {
                if(errCode==0) {
                    mCurBitmap = readEngine.getCurBitmap();
                    mNextBitmap = readEngine.getNextBitmap();
                    postInvalidate();
                }else{
                    readListener.onLoadError(errCode);
                }
                return null;
            }
        });
    }
    public synchronized void refreshPage() {
        resetTouchPoint();
        // A call made while a load or relayout is pending is dropped, not queued, though the touch
        // point is still reset.
        if (pageReady) {
            pageReady = false;
            readEngine.reloadPage(new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    pageReady = true;
                    mCurBitmap = readEngine.getCurBitmap();
                    mNextBitmap = readEngine.getNextBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }
    public void restartPage() {
        // Clears the engine cache and then asks the engine to rebuild the pages through
        // refreshCurrentPage.
        readEngine.clearCache();
        refreshCurrentPage();
    }
    public void resumeSpeaking() {
        readEngine.resumeSpeak();
        EventBus.getDefault().post(new ReadEvent(3, 0));
    }
    public synchronized BaseReadView setTheme(int theme) {
        System.currentTimeMillis();
        resetTouchPoint();
        Bitmap themeImg = ReadThemes.createThemeBitmap(theme, true);
        // If the theme yields no bitmap, the background and layout are left unchanged.
        if (themeImg != null) {
            readEngine.setBackground(themeImg);
            if (pageReady) {
                pageReady = false;
                readEngine.relayout(new Function1<Boolean,Unit>(){
                    @Override
                    public Unit invoke(Boolean success) {
                        pageReady = true;
                        mCurBitmap = readEngine.getCurBitmap();
                        mNextBitmap = readEngine.getNextBitmap();
                        postInvalidate();
                        return null;
                    }
                });
            }
        }
        return this;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (readEngine != null) {
            // Releases the engine and cancels the speak timer, so the registered receiver does not
            // outlive the view.
            readEngine.release();
        }
        unregisterSpeakTimer();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            readListener.onTouchDown();
        }
        // The listener hears only ACTION_DOWN. Whether the event is consumed is decided by the
        // subclass's handleTouch.
        return handleTouch(event);
    }

    public synchronized void refreshCurrentPage() {
        readEngine.refreshPages( new Function1<Boolean,Unit>(){
            @Override
            public Unit invoke(Boolean success) {
                // This callback reads getCurPageBitmap and getNextPageBitmap, not getCurBitmap and
                // getNextBitmap. It neither checks nor changes pageReady.
                mCurBitmap = readEngine.getCurPageBitmap();
                mNextBitmap = readEngine.getNextPageBitmap();
                postInvalidate();
                return null;
            }
        });
        // The event is posted right after the refresh is requested, without waiting for the
        // callback. It is the same event resumeSpeaking posts.
        EventBus.getDefault().post(new ReadEvent(3, 0));
    }

    public void resetPage() {
        // Unlike restartPage, the bitmaps are read straight after clearing, with no engine
        // callback. The speak timer is also cancelled.
        readEngine.clearCache();
        mCurBitmap = readEngine.getCurPageBitmap();
        mNextBitmap = readEngine.getNextPageBitmap();
        postInvalidate();
        unregisterSpeakTimer();
    }
    public void pauseReading() {
        readEngine.pause();
        unregisterSpeakTimer();
    }
    void unregisterSpeakTimer() {
        if (speakTimerReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered, and that failure is
                // ignored. The field is cleared in every case.
                getContext().unregisterReceiver(speakTimerReceiver);
            } catch (Exception e) {

            }
            speakTimerReceiver = null;
        }
    }

    public void setBattery(int battery) {
        readEngine.setBattery(battery);
    }
    public synchronized void setFontSize(int fontSizePx) {
        resetTouchPoint();
        // The size is stored before the gate, so a call made during a pending relayout still
        // changes the setting without laying out again.
        ReadSettings.getInstance().setFontSize(fontSizePx);
        if (pageReady) {
            pageReady = false;
            readEngine.relayout(new Function1<Boolean,Unit>(){
                @Override
                public Unit invoke(Boolean success) {
                    pageReady = true;
                    mCurBitmap = readEngine.getCurBitmap();
                    mNextBitmap = readEngine.getNextBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }
    public synchronized void setLineSpace(float spaceRatio) {
        CacheStore.setLineSpaceRatio(spaceRatio);
        resetTouchPoint();
        if (pageReady) {
            pageReady = false;
            readEngine.relayout(new Function1<Boolean,Unit>(){
                @Override
                public Unit invoke(Boolean success) {
                    pageReady = true;
                    mCurBitmap = readEngine.getCurBitmap();
                    mNextBitmap = readEngine.getNextBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }
    public void setPayCharges(boolean payCharges) {
        this.payCharges = payCharges;
    }
    public void setPosition(int[] pos) {
        // Element 0 becomes the chapter and the rest shift down. For {5, 120, 7} this calls
        // seekTo(5, {120, 7}), and only 120 reaches loadChapter.
        seekTo(pos[0], new int[]{
                pos[1], pos[2]
        });
    }
    public void setSpeakTimer(int timeInMinutes) {
        // Any running timer is cancelled first, so a value of zero or less just stops the timer.
        unregisterSpeakTimer();
        if (timeInMinutes > 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            speakTimerReceiver = new SpeakTimerReceiver(timeInMinutes);
            // ACTION_TIME_TICK is delivered only to receivers registered at runtime, hence the
            // registration against the view's context.
            getContext().registerReceiver(speakTimerReceiver, filter);
        }
    }
    public synchronized void setTextColor(int textColor, int titleColor) {
        resetTouchPoint();
        readEngine.setTextColors(textColor, titleColor);
        if (pageReady) {
            pageReady = false;
            readEngine.relayout(new Function1<Boolean,Unit>(){
                @Override
                public Unit invoke(Boolean success) {
                    pageReady = true;
                    mCurBitmap = readEngine.getCurBitmap();
                    mNextBitmap = readEngine.getNextBitmap();
                    postInvalidate();
                    return null;
                }
            });
        }
    }

    public void loadSettings() {
        statusBarHidden = ReadSettings.getInstance().isStatusBarHidden();
    }

    public abstract void updateLayout();
    protected abstract boolean isScrollMode();
    protected abstract boolean handleTouch(MotionEvent event);
    protected abstract void resetTouchPoint();
    // counts down the speaking timer once per minute via TIME_TICK
    class SpeakTimerReceiver extends BroadcastReceiver {
        public int remainingMinutes;

        SpeakTimerReceiver(int timeInMinutes) {
            remainingMinutes = timeInMinutes;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // Ticks arrive at each minute boundary, so the first decrement can come sooner
                // than a full minute. With 2 minutes the count goes 2, 1, 0 and stops on the
                // second tick.
                remainingMinutes--;
                if (remainingMinutes <= 0) {
                    // unregisterSpeakTimer clears the outer field, so the further call inside
                    // resetPage finds it null and does nothing.
                    unregisterSpeakTimer();
                    resetPage();
                }
            }
        }
    }
}
