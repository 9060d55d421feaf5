/*
 * Downloads book archives one at a time and unpacks each one into that book's folder. start sends
 * an intent carrying the book id and URL; onStartCommand wraps them in a DownloadQueue and hands
 * it to addToDownloadQueue. That method also receives DownloadQueue events from EventBus once
 * onCreate has registered the service. The static downloadQueues list and the downloading flag let
 * only the list head run. When a download ends, onFinish removes the item, clears the flag and
 * posts a fresh DownloadQueue, and handling that event starts the next head if one remains. Status
 * and progress go out as DownloadMessage events.
 */
package com.zalratec.hailiangxs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.zalratec.hailiangxs.api.BookApiClient;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.bean.support.BookCacheRecord;
import com.zalratec.hailiangxs.bean.support.DownloadMessage;
import com.zalratec.hailiangxs.bean.support.DownloadQueue;
import com.zalratec.hailiangxs.cache.BookCacheManager;
import com.zalratec.hailiangxs.cache.ShelfManager;
import com.zalratec.hailiangxs.observer.ResponseObserver;
import com.zalratec.hailiangxs.utils.FileUtils;
import com.zalratec.hailiangxs.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadBookService extends Service {

    private static final String TAG = "DownloadBookService";
    private static final String EXTRA_BOOK_ID = "BOOK_ID";
    private static final String EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL";
    /**
     * Shared static list; while downloading is true, index 0 is the item being fetched, and items
     * leave the list only in onFinish.
     */
    public static List<DownloadQueue> downloadQueues = new ArrayList<>();
    /**
     * Per-instance flag, set just before the head starts and cleared in onFinish.
     */
    public boolean downloading = false;

    /**
     * A null book is ignored. Besides starting the service, this saves a cache record with size
     * "0B" and adds the book to the shelf.
     */
    public static void start(Context context, Books.Book book, String down_url) {
        if (book == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, DownloadBookService.class);
            intent.putExtra(DownloadBookService.EXTRA_BOOK_ID, book.book_id);
            intent.putExtra(DownloadBookService.EXTRA_DOWNLOAD_URL, down_url);
            context.startService(intent);
        } catch (Exception e) {

        }
        // The cache record and shelf entry are written even when startService throws, since the
        // exception is swallowed above.
        BookCacheRecord record = new BookCacheRecord(book.book_id, 0, book.book_name, book.author_name, book.book_cover, book.book_brief, book.category_name, book.book_is_action, "0B");
        BookCacheManager.INSTANCE.saveCacheRecord(record);
        ShelfManager.INSTANCE.addBook(book);
    }


    /**
     * Linear scan that reports whether any queued entry carries the given book id.
     */
    public static boolean isQueued(Integer book_id) {
        for (DownloadQueue item : downloadQueues) {
            if (item.bookId == book_id) {
                return true;
            }
        }
        return false;
    }

    private void postMessage(DownloadMessage message) {
        EventBus.getDefault().post(message);
    }

    public static void postQueue(DownloadQueue item) {
        EventBus.getDefault().post(item);
    }


    /**
     * Delivered on the main thread by EventBus and also called directly from onStartCommand. A
     * book id already in the list is rejected with a toast. Ids of 0 or below are not queued but
     * still reach the start check below, which is how the item posted from onFinish moves the
     * queue on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(DownloadQueue item) {
        if (item != null) {
            if (item.bookId > 0) {
                boolean exist = DownloadBookService.downloadQueues.stream().anyMatch(s -> s.bookId == item.bookId);
                if (exist) {
                    ToastUtils.showShortToast("当前缓存任务已存在,等待下载中");
                    return;
                }
                postMessage(new DownloadMessage(item.bookId, "等待下载", false));
                DownloadBookService.downloadQueues.add(item);
                ToastUtils.showShortToast("成功加入缓存队列");
            }
        }
        // Starts only the head, and only when idle; setting the flag first stops a second event
        // from starting another download.
        if (DownloadBookService.downloadQueues.size() > 0 && !downloading) {
            this.downloading = true;
            startDownload(downloadQueues.get(0));
        }
    }


    /**
     * Marks the item cancelled and posts a final message with its done flag set to true.
     */
    void cancelDownload(DownloadQueue queue) {
        if (queue == null) {
            return;
        }
        queue.isCancel = true;
        postMessage(new DownloadMessage(queue.bookId, "网络异常，取消下载", true));
    }

    /**
     * Posts a start message and then runs downloadBook for this item. observeOn(Schedulers.io())
     * moves the map step, and so the blocking download, onto an IO thread, and the result comes
     * back on the main thread. onFinish does the cleanup that lets the next queued item start.
     */
    public synchronized void startDownload(DownloadQueue queue) {
        if (queue == null) {
            return;
        }
        postMessage(new DownloadMessage(queue.bookId, "开始下载", false));
        Observable.just(queue).observeOn(Schedulers.io())
                .map(new Func1<DownloadQueue, Boolean>() {
                    @Override
                    public Boolean call(DownloadQueue downloadQueue) {
                        return downloadBook(downloadQueue);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ret) {
                        if (ret) {
                            ToastUtils.showShortToast("缓存完成");
                            postMessage(new DownloadMessage(queue.bookId, "缓存完成", true));
                        } else {
                            ToastUtils.showShortToast("下载失败,请重试");
                            postMessage(new DownloadMessage(queue.bookId, "下载失败,请重试", true));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showShortToast("下载失败,请重试");
                        postMessage(new DownloadMessage(queue.bookId, "下载失败,请重试", true));
                    }

                    @Override
                    public void onFinish(boolean success, Boolean ret, Throwable throwable) {
                        // The flag is cleared before the fresh item is posted, so handling that
                        // event can start the next head.
                        queue.isFinish = true;
                        DownloadBookService.downloadQueues.remove(queue);
                        downloading = false;
                        postQueue(new DownloadQueue());
                    }
                });
    }

    /**
     * Runs on the IO thread. It fetches the body, streams it into a temp file while posting
     * progress, and then extracts the archive. It returns false when extraction fails or when an
     * exception is caught. A caught exception also calls cancelDownload, so that path posts the
     * cancel message and then, through onSuccess, the failure message.
     */
    boolean downloadBook(DownloadQueue queue) {
        if (queue == null) {
            return false;
        }
        ResponseBody body = BookApiClient.getMainInstance().downloadFile(queue.url);
        File output = FileUtils.createBookTempFile(queue.bookId);
        long fileSize = body.contentLength();
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(output)) {
            byte[] data = new byte[4096];
            int count;
            long total = 0;
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
                total += count;
                // Progress is total*100/fileSize in long arithmetic, e.g. 2048 of 8192 bytes gives
                // 25. When the body reports an unknown length of -1 the value goes negative, so
                // only values from 0 to 100 are posted.
                int progress = (int) ((total * 100) / fileSize);
                if (progress >= 0 && progress <= 100) {
                    postMessage(new DownloadMessage(queue.bookId, "下载进度：" + progress + "%", false));
                }
            }
            os.flush();
            postMessage(new DownloadMessage(queue.bookId, "开始解压...", false));
            // Extraction runs only after the whole archive is written and flushed; the temp file
            // is removed only when extraction succeeds, and a failed extraction is a failed download.
            if (!FileUtils.extractTarGzBuffered(output.getAbsolutePath(), FileUtils.getBookFile(queue.bookId).getAbsolutePath())) {
                return false;
            }
            output.delete();
            postMessage(new DownloadMessage(queue.bookId, "解压完成", false));
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
            cancelDownload(queue);
            return false;
        }
        return true;
    }

    /**
     * Registering makes this instance receive the DownloadQueue events posted by postQueue;
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0);
            String down_url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            addToDownloadQueue(new DownloadQueue(bookId, down_url));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
