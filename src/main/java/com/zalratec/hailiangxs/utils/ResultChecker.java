package com.zalratec.hailiangxs.utils;

import android.view.View;
import android.widget.ImageView;

import com.zalratec.hailiangxs.R;
import android.widget.TextView;

import com.zalratec.hailiangxs.XsApp;
import com.zalratec.hailiangxs.bean.AdInfoResp;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.cache.EventPoster;
import com.zalratec.hailiangxs.cache.ShelfManager;
import com.zalratec.hailiangxs.constants.BookStore;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import java.util.HashMap;
import java.util.List;

/**
 * Reads the app's settings from its resources and checks answers' result codes.
 */
public class ResultChecker {
    public static final ResultChecker checker = new ResultChecker();
    /**
     * The server's result code for success; any other value, or null, fails isSuccess.
     */
    public static final int SUCCESS_CODE = 10000;

    public static String getString(int resId) {
        return XsApp.getInstance().getString(resId);
    }

    /** The app's id in the logs it reports. */
    public static String getAppId() {
        return XsApp.getInstance().getPackageName();
    }

    /** The first ad of a position the server configured, or null. */
    public static AdInfoResp.AdBean getAdBean(String position) {
        HashMap<String, List<AdInfoResp.AdBean>> adMap = XsApp.getInstance().adMap;
        // The map is null until ads are loaded. That, or no list or an empty list for the
        // position, gives null.
        List<AdInfoResp.AdBean> ads = adMap == null ? null : adMap.get(position);
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }

    /** The ad SDK's code id of a position ("" when none is configured). */
    public static String getAdCodeId(String position) {
        AdInfoResp.AdBean ad = getAdBean(position);
        return ad == null || ad.getSdk_type() == null ? "" : ad.getSdk_type();
    }

    /** The shelf recommend dialog's book as JSON (the resource as it is; empty: no dialog). */
    public static String getShelfDialogData() {
        return getString(R.string.shelf_dialog_data);
    }

    /** The layout variant of the detail screen's rows ("2" picks the second titles and footer). */
    public static String getAdPositionConfig() {
        return getString(R.string.ad_position_config);
    }

    public static boolean isSuccess(Integer code) {
        // Null is checked first, because unboxing a null Integer would throw.
        return code != null && code == SUCCESS_CODE;
    }

    /** The free tag of a book cover: shown for a free book (pay_type 0). */
    public static void showPayTag(ImageView tag, int payType) {
        tag.setVisibility(payType == 0 ? View.VISIBLE : View.GONE);
    }

    /** A book's state in its list row: finished or still being written. */
    public static void setBookStatus(TextView view, boolean finished) {
        view.setText(finished ? "完结" : "连载");
    }

    public static boolean checkCode(Integer code) {
        return isSuccess(code);
    }

    /** The ad SDK's code id of a position (same as getAdCodeId). */
    public static String getCodeId(String position) {
        return getAdCodeId(position);
    }

    /** The ad configured for a position, or null (same as getAdBean). */
    public static AdInfoResp.AdBean getAdConfig(String position) {
        return getAdBean(position);
    }

    public static boolean isSuccessCode(Integer code) {
        return isSuccess(code);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    /** The mine page's layout variant (the resource as it is). */
    public static String getMineLayoutStyle() {
        return getString(R.string.mine_layout_style);
    }

    /** A server time (seconds) as date and minute. */
    public static String formatTime(long seconds) {
        // Seconds become Date's milliseconds, e.g. 90 s → 90,000 ms. The locale is fixed, but the
        // time zone is the device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Puts a book on the shelf (a pending add, synced with the server) and tells the shelf's listeners. */
    public static void addBookToShelf(Activity activity, Books.Book book, String source) {
        // A book already on the shelf is left as is, so repeated taps add no second copy.
        if (ShelfManager.INSTANCE.isBookOnShelf(book.book_id)) return;
        // Stored locally as a pending add before the sync starts. The in-memory shelf list and the
        // listeners are updated after it.
        BookStore.INSTANCE.insertBooks(Collections.singletonList(book), BookStore.STATE_ADD);
        ShelfManager.INSTANCE.syncShelf();
        XsApp.getInstance().getShelfBooks().add(book);
        EventPoster.postUpdateShuJia();
    }
}
