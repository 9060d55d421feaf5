/*
 * Downloads images on background threads and keeps them in a splash folder under the app's
 * external cache directory, naming each file after the URL's hash code. download and
 * downloadAndSave both start a new thread running SaveImageTask, which checks for a cached file
 * and a network, then fetches and decodes the image through BitmapDownloader. On success,
 * ImageDownloadCallback writes the cache and, for downloadAndSave, adds the image to the gallery
 * and calls the SaveCallback. getCachedBitmap and getCachedPath read the same cache synchronously
 * on the calling thread. The singleton and its DiskCache are built when the class loads, so
 * XsApp.getInstance() must already return the application by then.
 */
package com.zalratec.hailiangxs.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.LogUtils;
import com.zalratec.hailiangxs.XsApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader {

    private static final String IMAGE_PREFIX = "image_";
    private static ImageDownloader instance = new ImageDownloader();
    private String pendingUrl = null;
    DiskCache diskCache = new DiskCache(XsApp.getInstance().getExternalCacheDir());

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return instance;
    }

    /**
     * Drops the minus sign of a negative hash, so a hash of -12345 gives "image_12345.jpg".
     */
    final String buildFileName(String imageUrl) {
        int hashCode = imageUrl.hashCode();
        String hashStr = String.valueOf(hashCode);
        if (hashStr.startsWith("-")) {
            hashStr = hashStr.substring(1);
        }
        return IMAGE_PREFIX + hashStr + ".jpg";
    }

    /**
     * True when the active network is connected or connecting; no active network gives false.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                XsApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void startDownload(final String imageUrl, final boolean isSaveGallery,
                               final SaveCallback saveCallback) {
        // Each call gets its own thread, and the download callbacks and SaveCallback below run on
        // that thread, not the main thread.
        new Thread(new SaveImageTask(this, imageUrl, isSaveGallery, saveCallback)).start();
    }

    public void download(String url) {
        // Without gallery saving, the task skips the download when the cache file already exists.
        startDownload(url, false, null);
    }

    public void downloadAndSave(String url, SaveCallback cb) {
        // Saving to the gallery downloads the image again even when a cached copy exists.
        startDownload(url, true, cb);
    }

    public Bitmap getCachedBitmap(String imgUrl) {
        // Returns null when no cached file exists or the file does not decode.
        return loadFromDisk(buildFileName(imgUrl));
    }

    public String getCachedPath(String imageUrl) {
        // Returns the path whether or not the file exists yet, and resolving it also creates the
        // splash folder.
        return diskCache.getCacheFile(buildFileName(imageUrl)).getAbsolutePath();
    }

    final void cacheBitmap(Bitmap bitmap, String fileName) {
        if (this.diskCache == null) {
            return;
        }
        this.diskCache.writeBitmap(bitmap, fileName);
    }

    private Bitmap loadFromDisk(String fileName) {
        return this.diskCache != null ? this.diskCache.readBitmap(fileName) : null;
    }


    class DiskCache {
        private final File cacheDir;
        private static final String TAG = "DiskCache";

        DiskCache(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        final File getCacheFile(String fileName) {
            // mkdir creates only the splash level, so cacheDir itself must already exist.
            String path = this.cacheDir.getPath() + File.separator + "splash";
            File folder = new File(path);
            if(!folder.exists()){
                folder.mkdir();
            }
            return new File(path, fileName);
        }

        /**
         * Reads and writes synchronize on the DiskCache, so a read never overlaps a write on the
         * same instance.
         */
        synchronized Bitmap readBitmap(String fileName) {
            File cacheFile = this.getCacheFile(fileName);
            if (cacheFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
                LogUtils.d(" splash  读取缓存 文件大小 "+cacheFile.length()/1024+" 路径 "+cacheFile.getAbsolutePath());
                return bitmap;
            }
            return null;
        }

        synchronized void writeBitmap(Bitmap bitmap, String fileName) {
            File cacheFile = this.getCacheFile(fileName);
            // An existing file is kept as it is, so a repeated download leaves the first cached
            // copy in place.
            if (cacheFile.exists()) {
                return;
            }

            try {
                FileOutputStream out = new FileOutputStream(cacheFile);
                // fetch hands on only decoded bitmaps, so bitmap is not null here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                // The logged size is in whole kilobytes, so 2,500 bytes logs as 2.
                LogUtils.d(" splash  缓存成功 文件大小 "+cacheFile.length()/1024);
            } catch (IOException e) {
                LogUtils.d(" splash  缓存失败 "+e.getMessage());
            }

        }
    }

    class SaveImageTask implements Runnable {

        final ImageDownloader imageDownloader;

        final String imageUrl;

        final boolean isSaveGallery;

        final SaveCallback saveCallback;

        class ImageDownloadCallback implements BitmapDownloader.DownloadCallback {
            final SaveImageTask task;
            final String fileName;
            final File file;

            ImageDownloadCallback(final SaveImageTask task, final String fileName,
                                  final File file) {
                this.task = task;
                this.fileName = fileName;
                this.file = file;
            }

            /**
             * A failure is only logged, and the SaveCallback is not called.
             */
            public void onFailure() {
                LogUtils.d(" splash  下载失败");
            }

            public void onSuccess(Bitmap bitmap) {
                LogUtils.d(" splash  下载成功");
                // The cache is written first because the gallery insert below reads the image from
                // that same file.
                this.task.imageDownloader.cacheBitmap(bitmap, this.fileName);
                if (task.isSaveGallery) {
                    if (task.saveCallback != null) {
                        // onComplete fires before the gallery insert, so it signals a successful
                        // download and cache write rather than a finished gallery save.
                        task.saveCallback.onComplete();
                    }
                    try {
                        // A failed insert is only printed; the broadcast and the success toast
                        // still follow.
                        MediaStore.Images.Media.insertImage(XsApp.getInstance().getContentResolver(),
                                file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"));
                    XsApp.getInstance().sendBroadcast(intent);
                    ToastUtils.showShortToast("保存成功");
                }
            }
        }

        SaveImageTask(final ImageDownloader imageDownloader, final String imageUrl,
                             final boolean isSaveGallery, final SaveCallback saveCallback) {
            this.imageDownloader = imageDownloader;
            this.imageUrl = imageUrl;
            this.isSaveGallery = isSaveGallery;
            this.saveCallback = saveCallback;
        }

        public void run() {
            String fileName = imageDownloader.buildFileName(imageUrl);
            File cacheFile = imageDownloader.diskCache.getCacheFile(fileName);
            // Runs when no cached file exists or when saving to the gallery. With no network
            // nothing happens and no callback is called.
            if (!cacheFile.exists() || this.isSaveGallery) {
                if (imageDownloader.isNetworkAvailable()) {
                    new BitmapDownloader().fetch(this.imageUrl, new ImageDownloadCallback(this, fileName, cacheFile));
                }
            }
        }
    }


    static class BitmapDownloader {

        private void notifyFailure(BitmapDownloader.DownloadCallback callback) {
            if (callback != null) {
                callback.onFailure();
            }

        }

        /**
         * An IOException or data that does not decode (a null bitmap) reports failure.
         */
        void fetch(String imgUrl, BitmapDownloader.DownloadCallback callback) {
            try {
                URL url = new URL(imgUrl);
                URLConnection conn = url.openConnection();
                conn.connect();
                // A malformed URL throws MalformedURLException, which is an IOException, so it
                // also reaches the catch below and reports failure.
                Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                if (bitmap == null) {
                    this.notifyFailure(callback);
                } else if (callback != null) {
                    callback.onSuccess(bitmap);
                }

            } catch (IOException e) {
                this.notifyFailure(callback);
            }
        }

        interface DownloadCallback {
            void onSuccess(Bitmap bitmap);

            void onFailure();
        }
    }

    public interface SaveCallback {
        /**
         * Called on the download thread after the image is cached, and only for downloadAndSave.
         */
        void onComplete();
    }
}
