/*
 * Static helpers save app state, from login and profile data to reader settings and cached server
 * responses, into key-value stores. Most values go to the PrefStore groups user, settings, cache
 * and push; two whole maps go to a SharedPreferences file named pzzs_prefs. Objects are written as
 * Gson JSON strings and parsed back with Gson, while numbers, flags and plain strings use the
 * typed put and get calls directly. Many keys are a fixed prefix joined with a book id, user id,
 * screen type or date, so a getter only finds a value when it is called with the same parts the
 * setter used. Getters differ on missing data: some return null, some a fresh empty bean or list,
 * so callers must know which kind they get.
 */
package com.zalratec.hailiangxs.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalratec.hailiangxs.XsApp;
import com.zalratec.hailiangxs.bean.BannerResp;
import com.zalratec.hailiangxs.bean.BookChapterBean;
import com.zalratec.hailiangxs.bean.BookRecommendResp;
import com.zalratec.hailiangxs.bean.BookTypeResp;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.bean.BuyChapterBean;
import com.zalratec.hailiangxs.bean.CateMode2Resp;
import com.zalratec.hailiangxs.bean.CateRankResp;
import com.zalratec.hailiangxs.bean.ConfigResp;
import com.zalratec.hailiangxs.bean.LastLoginInfo;
import com.zalratec.hailiangxs.bean.LoginBean;
import com.zalratec.hailiangxs.bean.MyChannelResp;
import com.zalratec.hailiangxs.bean.ShuChengResp;
import com.zalratec.hailiangxs.bean.StaticConfigResp;
import com.zalratec.hailiangxs.bean.SysInitBean;
import com.zalratec.hailiangxs.bean.UpgradeBean;
import com.zalratec.hailiangxs.bean.UserInfoResp;
import com.zalratec.hailiangxs.bean.WeekReadtimelenResp;
import com.zalratec.hailiangxs.bean.WordsResp;
import com.zalratec.hailiangxs.utils.PrefStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no instance state and every member is static; no field holds values between calls, so each
 * getter reads the backing store again and sees the last write made through it.
 */
public class CacheStore {

    /**
     * Key names written into the stores; renaming any string leaves values saved under the old
     * name unreachable, since each getter looks up only its exact key.
     */
    private static final String LOGIN_INFO_KEY = "LOGININFO";
    private static final String LASTLOGIN = "LASTLOGIN";
    private static final String USER_INFO_KEY = "USERINFO";

    /**
     * Used as a prefix followed by the id from getUserId, so each stored user id has its own
     * balance entry, e.g. user 42 reads USER_BOOK_BALANCE42.
     */
    private static final String BOOK_BALANCE_KEY = "USER_BOOK_BALANCE";
    private static final String EYE_SHIELD_KEY = "EYE_SHIELD";
    private static final String READ_FONT_KEY = "READ_FONT";
    private static final String READ_CHAPTER_KEY = "BOOK_READ_CHAPTER";
    private static final String RECOMMEND_KEY = "BOOK_RECOMMEND";
    private static final String RECOMMEND_CLICK_KEY = "BOOK_RECOMMEND_CLICK";
    private static final String CHAPTER_KEY = "CACHE_BOOK_CHAPTER";
    private static final String SPEAK_SPEED_KEY = "BD_SPEAK_SPEED";
    private static final String SPEAK_VOICE_KEY = "BD_SPEAK_VOICE_NAME";
    /**
     * A suffix, not a prefix: the auto-buy key is the session user id followed by this text.
     */
    private static final String AUTO_BUY_SUFFIX = "_AUTO_BUY";
    private static final String NIGHT_MODE_KEY = "NIGHT_MODEL";
    private static final String ROTATION_LOCK_KEY = "SCREEN_ROTATION_LOCK";
    private static final String KEEP_SCREEN_ON_KEY = "KEEP_SCREEN_ON";
    /**
     * Has two roles: the whole key for the purchased-chapter map in pzzs_prefs, and a prefix plus
     * book id for single BuyChapterBean entries in PrefStore.cache; neither store reads the
     * other's data.
     */
    private static final String BUY_CHAPTER_KEY = "buyChapter";

    private static final String READ_TIME_KEY = "READTIME";

    private static final String SHELF_MODE_KEY = "SHELF_MODE";
    private static final String SHUJIA_BOOK_KEY = "cache_shujia_book";
    private static final String SHUJIA_RECOMMEND_KEY = "SHUJIA_RECOMMEND";
    private static final String LINE_SPACE_KEY = "LINE_SPACE_RATIO";
    private static final String STATIC_CONFIG_KEY = "cache_static_config";
    private static final String PUSH_MSG_KEY = "JPUSH_MSG";
    private static final String CATE_SEX_KEY = "CATE_SEX";
    private static final String CATE_TITLE_KEY = "CACHE_FENLEI_TITLE_TYPE";
    private static final String CATE_TYPE_KEY = "CACHE_FENLEI_TYPE";
    private static final String CATE_MODE2_KEY = "CACHE_FENLEI_TYPE2";
    private static final String UPGRADE_KEY = "cache_upgrade_info";
    private static final String CONFIG_KEY = "CONFIG";
    private static final String CHANNEL_KEY = "CACHE_SHUCHENG_TYPE";
    private static final String CHANNEL_TITLE_KEY = "CACHE_SHUCHENG_TITLE_TYPE";
    private static final String SEARCH_HISTORY_KEY = "SEARCH_HISTORY";
    private static final String SEARCH_HOT_KEY = "SEARCH_HOT";
    private static final String BOOK_SORT_KEY = "BOOK_SORT_TYPE";
    private static final String SHARE_IMG_KEY = "SHARE_IMG";
    private static final String FLIP_STYLE_KEY = "FLIP_STYLE";
    private static final String SYS_INIT_KEY = "cache_sys_init";
    private static final String HUAWEI_TOKEN_KEY = "HUAWEI_TOKEN";
    private static final String PUSH_CACHE_KEY = "pzzs_push_cache";
    private static final String LAST_BOOK_KEY = "cache_last_book";
    private static final String SETTING_NOTIFY_KEY = "SETTING_NOTIFY";
    private static final String FEEDBACK_NOTIFY_KEY = "FEEDBACK_NOTIFY";
    private static final String LAST_WRONG_REPORT_TIME_KEY = "LAST_REPORT_WRONG_CHAPTER_TIME";
    private static final String LOCAL_PUSH_TIME_KEY = "LOCAL_SHUJIA_PUSH_TIME";
    private static final String VIDEO_NUM_KEY = "TOTAL_VIDEO_NUM";
    private static final String AD_INDEX_KEY = "AD_INDEX";
    private static final String BANNER_KEY = "CACHE_MALL_BANNER";
    private static final String POST_MESSAGE_KEY = "POST_MESSAGE";
    private static final String LOG_UPLOAD_TIME_KEY = "LOG_UPLOAD_TIME";
    private static final String READ_HISTORY_KEY = "Read_Book_HISTORY";
    private static final String USER_ID_KEY = "USER_ID";// 用户ID
    private static final String USER_NAME_KEY = "USER_NAME";
    private static final String USER_ALIAS_KEY = "USER_ALIAS";
    private static final String USER_TOKEN_KEY = "USER_TOKEN";// 用户token
    private static final String USER_VIP_KEY = "USER_VIP"; // 是否VIP
    /**
     * Speech voice codes kept as strings by setSpeakVoiceName; DEFAULT_VOICE_CODE is the same
     * value as VOICE_CODE_3 and is what getSpeakVoiceName returns when nothing is stored.
     */
    public static final String VOICE_CODE_0 = "0";
    public static final String VOICE_CODE_3 = "3";
    public static final String VOICE_CODE_2 = "2";
    public static final String DEFAULT_VOICE_CODE = VOICE_CODE_3;
    public static final String VOICE_CODE_4 = "4";




    /**
     * Returns an empty UserInfo rather than null when nothing is saved, so callers can read fields
     * without a null check; a saved value is rebuilt by Gson from the JSON that saveUserInfo
     * wrote.
     */
    public static UserInfoResp.UserInfo getUserInfo() {
        String json = PrefStore.user.getString(CacheStore.USER_INFO_KEY);
        if (TextUtils.isEmpty(json)) {
            return new UserInfoResp.UserInfo();
        }
        return new Gson().fromJson(json, UserInfoResp.UserInfo.class);
    }

    public static void saveUserInfo(UserInfoResp.UserInfo mLoginResp) {
        PrefStore.user.putString(CacheStore.USER_INFO_KEY, new Gson().toJson(mLoginResp));
    }

    /**
     * Same empty-bean fallback as getUserInfo, reading the JSON that saveLoginInfo writes under
     * the LOGININFO key.
     */
    public static LoginBean getLoginInfo() {
        String json = PrefStore.user.getString(CacheStore.LOGIN_INFO_KEY);
        if (TextUtils.isEmpty(json)) {
            return new LoginBean();
        }
        return new Gson().fromJson(json, LoginBean.class);
    }

    public static void saveLoginInfo(LoginBean mLoginResp) {
        PrefStore.user.putString(CacheStore.LOGIN_INFO_KEY, new Gson().toJson(mLoginResp));
    }

    /**
     * The key depends on the currently stored user id, so calling setUserId first changes which
     * balance is read; with no balance stored for that id the result is 0.
     */
    public static int getUserBookBalance() {
        return PrefStore.user.getInt(BOOK_BALANCE_KEY + getUserId(), 0);
    }

    public static void saveUserBookBalance(int balance) {
        PrefStore.user.putInt(BOOK_BALANCE_KEY + getUserId(), balance);
    }

    /**
     * Defaults to off and lives in the settings store, while the read font below lives in the user
     * store.
     */
    public static boolean isEyeShield() {
        return PrefStore.settings.getBoolean(EYE_SHIELD_KEY, false);
    }

    public static void setEyeShield(boolean b) {
        PrefStore.settings.putBoolean(EYE_SHIELD_KEY, b);
    }

    /**
     * No default is passed, so a missing font gives whatever PrefStore.user returns for an absent
     * key.
     */
    public static String getReadFont() {
        return PrefStore.user.getString(READ_FONT_KEY);
    }

    public static void setReadFont(String readFontName) {
        PrefStore.user.putString(READ_FONT_KEY, readFontName);
    }


    /**
     * Keyed by the id from UserSession.INSTANCE rather than getUserId, so it follows the session's
     * user; returns null, not an empty bean, when nothing is saved for that user.
     */
    public static WeekReadtimelenResp.WeekReadtimelen getReadTime() {
        String json = PrefStore.user.getString(READ_TIME_KEY + UserSession.INSTANCE.getUserId());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, WeekReadtimelenResp.WeekReadtimelen.class);
    }

    public static void saveReadTime(WeekReadtimelenResp.WeekReadtimelen weekReadtimelen) {
        PrefStore.user.putString(READ_TIME_KEY + UserSession.INSTANCE.getUserId(), new Gson().toJson(weekReadtimelen));

    }

    /**
     * Hot search words live in the settings store; a missing entry yields null.
     */
    public static WordsResp getSearchHot() {
        String json = PrefStore.settings.getString(SEARCH_HOT_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, WordsResp.class);
    }

    public static void saveSearchHot(WordsResp hotWords) {
        PrefStore.settings.putString(SEARCH_HOT_KEY, new Gson().toJson(hotWords));
    }

    /* 当前类型下的分类列表 */
    public static void saveCateType(BookTypeResp cateResp, int cate_sex, int screenType) {
        // The key joins the prefix with both ints as decimal text, so cate_sex 1 and screenType 2
        // store under CACHE_FENLEI_TYPE12; getCateType must be given the same pair to find it.
        PrefStore.cache.putString(CATE_TYPE_KEY + cate_sex + screenType, new Gson().toJson(cateResp));
    }

    /**
     * Returns an empty BookTypeResp, not null, when nothing is stored for the pair.
     */
    public static BookTypeResp getCateType(int cate_sex, int screenType) {
        String json = PrefStore.cache.getString(CATE_TYPE_KEY + cate_sex + screenType);
        if (TextUtils.isEmpty(json)) {
            return new BookTypeResp();
        }
        return new Gson().fromJson(json, BookTypeResp.class);
    }

    /**
     * One key with no suffix, so there is a single cached copy whatever the sex or screen type.
     */
    public static CateMode2Resp getCateMode2() {
        String json = PrefStore.cache.getString(CATE_MODE2_KEY);
        if (TextUtils.isEmpty(json)) {
            return new CateMode2Resp();
        }
        return new Gson().fromJson(json, CateMode2Resp.class);
    }

    public static void saveCateMode2(CateMode2Resp cateMode2Resp) {
        PrefStore.cache.putString(CATE_MODE2_KEY, new Gson().toJson(cateMode2Resp));
    }

    /* 各分类的排行列表 */
    public static void saveCateTitle(CateRankResp cateRankResp, int cate_sex, int screenType) {
        // Same key scheme as saveCateType but under the CACHE_FENLEI_TITLE_TYPE prefix, so rank
        // lists and type lists for one pair are kept apart.
        PrefStore.cache.putString(CATE_TITLE_KEY + cate_sex + screenType, new Gson().toJson(cateRankResp));
    }

    public static CateRankResp getCateTitle(int cate_sex, int screenType) {
        String json = PrefStore.cache.getString(CATE_TITLE_KEY + cate_sex + screenType);
        if (TextUtils.isEmpty(json)) {
            return new CateRankResp();
        }
        return new Gson().fromJson(json, CateRankResp.class);
    }

    /* 当前频道下的分类列表 */
    public static void saveChannel(ShuChengResp shuChengResp, int screenType) {
        // Keyed by screen type only, e.g. screenType 3 stores under CACHE_SHUCHENG_TYPE3, and
        // getChannel needs that same number.
        PrefStore.cache.putString(CHANNEL_KEY + screenType, new Gson().toJson(shuChengResp));
    }

    public static ShuChengResp getChannel(int screenType) {
        String json = PrefStore.cache.getString(CHANNEL_KEY + screenType);
        if (TextUtils.isEmpty(json)) {
            return new ShuChengResp();
        }
        return new Gson().fromJson(json, ShuChengResp.class);
    }

    /* 书城页面频道排行 */
    public static void saveChannelTitle(MyChannelResp myChannelResp) {
        // A single key, so each save replaces the previous channel list outright.
        PrefStore.cache.putString(CHANNEL_TITLE_KEY, new Gson().toJson(myChannelResp));
    }

    public static MyChannelResp getChannelTitle() {
        String json = PrefStore.cache.getString(CHANNEL_TITLE_KEY);
        if (TextUtils.isEmpty(json)) {
            return new MyChannelResp();
        }
        return new Gson().fromJson(json, MyChannelResp.class);
    }

    public static BookChapterBean getBookChapter(int bookId, int chapterId) {
        // The key is prefix, book id, the literal chapter_id, then chapter id, e.g. book 12
        // chapter 5 gives CACHE_BOOK_CHAPTER12chapter_id5; saveBookChapter takes the ids as
        // strings, which match only when they are the same decimal text as these ints.
        String json = PrefStore.cache.getString(CHAPTER_KEY + bookId + "chapter_id" + chapterId);
        if (TextUtils.isEmpty(json)) {
            return new BookChapterBean();
        }
        return new Gson().fromJson(json, BookChapterBean.class);
    }

    public static void saveBookChapter(BookChapterBean bookChapterBean, String bookId, String chapterId) {
        PrefStore.cache.putString(CHAPTER_KEY + bookId + "chapter_id" + chapterId, new Gson().toJson(bookChapterBean));
    }

    public static HashMap<String, BuyChapterBean> getBuyChapters(Class<BuyChapterBean> clazz) {
        // Reads the pzzs_prefs file directly rather than going through PrefStore; a missing entry
        // comes back as the empty-string default.
        String result = XsApp.getInstance().getSharedPreferences("pzzs_prefs", Context.MODE_PRIVATE).getString(BUY_CHAPTER_KEY, "");

        if (result == "")
            return new HashMap<>();
        else {
            HashMap<String, BuyChapterBean> retMap = new HashMap<>();
            Gson gson = new Gson();
            // Parses the stored text as one JSON object: each key becomes a map key and each value
            // is turned into a clazz instance; a value that is not a JSON object fails the cast
            // with a ClassCastException.
            JsonObject obj = new JsonParser().parse(result).getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                retMap.put(entry.getKey(), gson.fromJson((JsonObject) entry.getValue(), clazz));
            }
            return retMap;
        }
    }

    /**
     * 保存已购买的章节
     *
     * @param buyChapterMap 传入map对象
     */
    public static boolean saveBuyChapters(HashMap<String, BuyChapterBean> buyChapterMap) {
        boolean isSucc = false;
        // Writes to the same pzzs_prefs file and key that getBuyChapters reads, replacing the
        // whole map on each call.
        SharedPreferences shared = XsApp.getInstance().getSharedPreferences("pzzs_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        try {
            String json = new Gson().toJson(buyChapterMap);
            editor.putString(BUY_CHAPTER_KEY, json);
            // The flag only shows whether Gson produced the JSON; the result of the commit below
            // is not checked.
            isSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit writes synchronously and runs even after a serialization failure, in which case
        // the editor holds no change and nothing is altered.
        editor.commit();
        return isSucc;
    }

    public static HashMap<String, Books.Book> getRecognizeUserMap(Class<Books.Book> clazz) {
        // Works like getBuyChapters on the recognizeUserMap key of pzzs_prefs, producing Book
        // values instead of BuyChapterBean.
        String result = XsApp.getInstance().getSharedPreferences("pzzs_prefs", Context.MODE_PRIVATE).getString("recognizeUserMap", "");

        if (result == "")
            return new HashMap<>();
        else {
            HashMap<String, Books.Book> retMap = new HashMap<>();
            Gson gson = new Gson();
            JsonObject obj = new JsonParser().parse(result).getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                retMap.put(entry.getKey(), gson.fromJson((JsonObject) entry.getValue(), clazz));
            }
            return retMap;
        }
    }

    public static boolean saveRecognizeUserMap(HashMap<String, Books.Book> bookMap) {
        boolean isSucc = false;
        SharedPreferences shared = XsApp.getInstance().getSharedPreferences("pzzs_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        try {
            String json = new Gson().toJson(bookMap);
            editor.putString("recognizeUserMap", json);
            isSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike commit in saveBuyChapters, apply updates the in-memory preferences at once and
        // queues the disk write, returning without waiting for it.
        editor.apply();
        return isSucc;
    }

    public static String getShelfMode() {
        // A shelf mode that was never saved reads as list.
        return PrefStore.user.getString(SHELF_MODE_KEY, "list");
    }

    public static void saveShelfMode(String mode) {
        PrefStore.user.putString(SHELF_MODE_KEY, mode);
    }

    /**
     * Null when nothing is cached; clearShujiaBooks removes the key, so after it this returns null
     * again.
     */
    public static List<Books.Book> getShujiaBooks() {
        String json = PrefStore.cache.getString(SHUJIA_BOOK_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the List<Book> element type, so Gson builds Book
        // objects instead of generic maps.
        return new Gson().fromJson(json, new TypeToken<List<Books.Book>>() {
        }.getType());
    }

    public static void saveShujiaBooks(List<Books.Book> list) {
        PrefStore.cache.putString(SHUJIA_BOOK_KEY, new Gson().toJson(list));
    }

    public static void clearShujiaBooks() {
        PrefStore.cache.remove(SHUJIA_BOOK_KEY);
    }

    /**
     * 书架推荐
     */
    public static List<Books.ShuJiaRecommendBook> getShujiaRecommend() {
        // Any parse error is swallowed and an empty list is returned, the same as when nothing is
        // stored, so callers never get null.
        List<Books.ShuJiaRecommendBook> shujiaRecommendBooks = null;
        try {
            String s = PrefStore.user.getString(SHUJIA_RECOMMEND_KEY, "");
            if (!TextUtils.isEmpty(s)) {
                shujiaRecommendBooks = new Gson().fromJson(s, new TypeToken<List<Books.ShuJiaRecommendBook>>() {
                }.getType());
            }
        } catch (Exception ignored) {
        }
        if (shujiaRecommendBooks == null) {
            return new ArrayList<Books.ShuJiaRecommendBook>();
        }
        return shujiaRecommendBooks;
    }

    /**
     * 书架推荐
     */
    public static void saveShujiaRecommend(List<Books.ShuJiaRecommendBook> books) {
        PrefStore.user.putString(SHUJIA_RECOMMEND_KEY, new Gson().toJson(books));
    }

    public static float getLineSpaceRatio() {
        // Defaults to 0.9 when never set.
        return PrefStore.user.getFloat(LINE_SPACE_KEY, 0.9f);
    }

    public static void setLineSpaceRatio(float lineSpaceRatio) {
        PrefStore.user.putFloat(LINE_SPACE_KEY, lineSpaceRatio);
    }


    public static void saveStaticConfig(StaticConfigResp.StaticConfigBean bean) {
        PrefStore.cache.putString(STATIC_CONFIG_KEY, new Gson().toJson(bean));
    }

    /**
     * Returns null when no static config has been cached yet.
     */
    public static StaticConfigResp.StaticConfigBean getStaticConfig() {
        String json = PrefStore.cache.getString(STATIC_CONFIG_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, StaticConfigResp.StaticConfigBean.class);
    }

    /**
     * The push message is kept as raw text, with no JSON step.
     */
    public static String getPushMsg() {
        return PrefStore.cache.getString(PUSH_MSG_KEY);
    }

    public static void savePushMsg(String message) {
        PrefStore.cache.putString(PUSH_MSG_KEY, message);
    }


    /**
     * -1 marks that no sex was chosen; hasCateSex compares against it, so saving -1 reads as never
     * chosen.
     */
    public static int getCateSex() {
        return PrefStore.user.getInt(CATE_SEX_KEY, -1);
    }

    public static void saveCateSex(int sex) {
        PrefStore.user.putInt(CATE_SEX_KEY, sex);
    }

    public static boolean hasCateSex() {
        return getCateSex() != -1;
    }


    /**
     * Returns null when no upgrade info has been cached.
     */
    public static UpgradeBean getUpgradeInfo() {
        String json = PrefStore.cache.getString(UPGRADE_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UpgradeBean.class);
    }

    public static void saveUpgradeInfo(UpgradeBean upgradeBean) {
        PrefStore.cache.putString(UPGRADE_KEY, new Gson().toJson(upgradeBean));
    }

    /**
     * Stored in the user store, unlike the system init data in the cache store; returns null when
     * absent.
     */
    public static ConfigResp.ConfigWrapper getConfig() {
        String json = PrefStore.user.getString(CONFIG_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, ConfigResp.ConfigWrapper.class);
    }

    /**
     * A null config is ignored, keeping the previously saved copy instead of storing the JSON text
     * null that Gson would produce.
     */
    public static void saveConfig(ConfigResp.ConfigWrapper config) {
        if (config == null)
            return;
        PrefStore.user.putString(CONFIG_KEY, new Gson().toJson(config));
    }

    public static SysInitBean getSysInit() {
        String json = PrefStore.cache.getString(SYS_INIT_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, SysInitBean.class);
    }

    public static void saveSysInit(SysInitBean sysTime) {
        PrefStore.cache.putString(SYS_INIT_KEY, new Gson().toJson(sysTime));
    }

    /**
     * Returns a new empty list both when the key is missing and when clearSearchHistory has stored
     * an empty string.
     */
    public static List<String> getSearchHistory() {
        String json = PrefStore.settings.getString(SEARCH_HISTORY_KEY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Moves an existing word to the front instead of duplicating it, then keeps at most 20 entries
     * by dropping index 20, the oldest; with 20 stored words and a new one the list briefly holds
     * 21 and the last is removed.
     */
    public static void addSearchHistory(String word) {
        List<String> list = getSearchHistory();
        if (list.contains(word)) {
            list.remove(word);
        }
        list.add(0, word);
        if (list.size() > 20) {
            list.remove(20);
        }
        PrefStore.settings.putString(SEARCH_HISTORY_KEY, new Gson().toJson(list));
    }

    /**
     * Rewrites the stored list even when the word was not in it.
     */
    public static void removeSearchHistory(String word) {
        List<String> list = getSearchHistory();
        if (list.contains(word)) {
            list.remove(word);
        }
        PrefStore.settings.putString(SEARCH_HISTORY_KEY, new Gson().toJson(list));
    }

    /**
     * Stores an empty string rather than removing the key; getSearchHistory treats that the same
     * as a missing entry.
     */
    public static void clearSearchHistory() {
        PrefStore.settings.putString(SEARCH_HISTORY_KEY, "");
    }

    /**
     * 获取本书已阅读的章节
     */
    public static List<Integer> getReadChapters(int bookId) {
        // Chapter ids come back in the order they were first added for this book.
        String json = PrefStore.cache.getString(READ_CHAPTER_KEY + bookId);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

    /**
     * 增加本书已阅读的章节
     */
    public static void addReadChapter(int bookId, int chapterId) {
        // Skips ids already present, so each chapter id appears once; contains and add box the int
        // to Integer, matching the Integer values Gson restored through the TypeToken.
        List<Integer> list = getReadChapters(bookId);
        if (!list.contains(chapterId)) {
            list.add(chapterId);
        }
        PrefStore.cache.putString(READ_CHAPTER_KEY + bookId, new Gson().toJson(list));
    }

    /**
     * 推荐书籍
     */
    public static BookRecommendResp getRecommend(int bookId) {
        // Empty bean fallback per book id, so a book with no cached recommendation still yields an
        // object.
        String json = PrefStore.cache.getString(RECOMMEND_KEY + bookId);
        if (TextUtils.isEmpty(json)) {
            return new BookRecommendResp();
        }
        return new Gson().fromJson(json, BookRecommendResp.class);
    }

    /**
     * 保存推荐书籍
     */
    public static void saveRecommend(BookRecommendResp resp, int bookId) {
        PrefStore.cache.putString(RECOMMEND_KEY + bookId, new Gson().toJson(resp));
    }

    /**
     * Reads and parses the stored response twice; returns null when its result part is absent,
     * otherwise the related book list from it.
     */
    public static List<Books.Book> getRecommendBooks(int bookId) {
        if (getRecommend(bookId).getResult() == null)
            return null;
        return getRecommend(bookId).getResult().getBook_rel_list();
    }


    /**
     * A comma-terminated list of book ids, e.g. 12,7, after clicks on 12 then 7; empty when
     * nothing was clicked.
     */
    public static String getRecommendClick() {
        return PrefStore.cache.getString(RECOMMEND_CLICK_KEY, "");
    }

    /**
     * Appends only ids not already present, so repeated clicks on one book add nothing; for the
     * list 12,7, the id 2 is still added because ,12,7, does not contain ,2,.
     */
    public static void addRecommendClick(int bookId) {
        if (!isBookInRecommendClick(bookId)) {
            String click = getRecommendClick() + bookId + ",";
            PrefStore.cache.putString(RECOMMEND_CLICK_KEY, click);
        }
    }

    public static boolean isBookInRecommendClick(int bookId) {
        // Compared with a leading comma too, so stored "17," does not match bookId 7.
        return ("," + getRecommendClick()).contains("," + bookId + ",");

    }

    public static void setSettingNotify(boolean isOpen) {
        PrefStore.cache.putBoolean(SETTING_NOTIFY_KEY, isOpen);
    }

    public static boolean isSettingNotify() {
        // The global notify setting defaults to on, while the per-book feedback flag below
        // defaults to off.
        return PrefStore.cache.getBoolean(SETTING_NOTIFY_KEY, true);
    }

    public static void setFeedbackNotify(int bookId, boolean isOpen) {
        PrefStore.cache.putBoolean(FEEDBACK_NOTIFY_KEY + bookId, isOpen);
    }

    public static boolean isFeedbackNotify(int bookId) {
        return PrefStore.cache.getBoolean(FEEDBACK_NOTIFY_KEY + bookId, false);
    }

    public static void setBookSortType(int sortType) {
        PrefStore.settings.putInt(BOOK_SORT_KEY, sortType);
    }

    public static int getBookSortType() {
        // Defaults to sort type 1 when never set.
        return PrefStore.settings.getInt(BOOK_SORT_KEY, 1);
    }

    public static void setShareImg(String shareImgUrl) {
        PrefStore.cache.putString(SHARE_IMG_KEY, shareImgUrl);
    }

    public static String getShareImg() {
        return PrefStore.cache.getString(SHARE_IMG_KEY);
    }

    /**
     * Stored in PrefStore.cache as buyChapter followed by the book id, e.g. buyChapter12, apart
     * from the whole map that saveBuyChapters keeps in pzzs_prefs.
     */
    public static void saveBuyChapter(BuyChapterBean buyChapterBean, String bookId) {
        PrefStore.cache.putString(BUY_CHAPTER_KEY + bookId, new Gson().toJson(buyChapterBean));
    }

    /**
     * Returns an empty BuyChapterBean when nothing is stored for the book.
     */
    public static BuyChapterBean getBuyChapter(String bookId) {
        String json = PrefStore.cache.getString(BUY_CHAPTER_KEY + bookId);
        if (TextUtils.isEmpty(json)) {
            return new BuyChapterBean();
        }
        return new Gson().fromJson(json, BuyChapterBean.class);
    }

    public static void setAutoBuy(boolean isAuto) {
        // Key is the session user id then _AUTO_BUY, e.g. user 42 writes 42_AUTO_BUY; isAutoBuy
        // returns true for a user with no entry.
        PrefStore.user.putBoolean(UserSession.INSTANCE.getUserId() + AUTO_BUY_SUFFIX, isAuto);
    }

    public static boolean isAutoBuy() {
        return PrefStore.user.getBoolean(UserSession.INSTANCE.getUserId() + AUTO_BUY_SUFFIX, true);
    }

    public static void setNightMode(boolean isOpen) {
        PrefStore.settings.putBoolean(NIGHT_MODE_KEY, isOpen);
    }

    public static boolean isNightMode() {
        return PrefStore.settings.getBoolean(NIGHT_MODE_KEY, false);
    }

    public static void setSpeakSpeed(int speed) {
        PrefStore.user.putInt(SPEAK_SPEED_KEY, speed);
    }

    public static int getSpeakSpeed() {
        // Defaults to 5 when no speed was saved.
        return PrefStore.user.getInt(SPEAK_SPEED_KEY, 5);
    }

    public static void setSpeakVoiceName(String name) {
        PrefStore.user.putString(SPEAK_VOICE_KEY, name);
    }

    public static String getSpeakVoiceName() {
        // Falls back to DEFAULT_VOICE_CODE, that is the code 3, when no voice was saved.
        return PrefStore.user.getString(SPEAK_VOICE_KEY, DEFAULT_VOICE_CODE);
    }

    public static final boolean isScreenRotationLocked() {
        // Rotation lock and keep-screen-on both default to true in the settings store.
        return PrefStore.settings.getBoolean(ROTATION_LOCK_KEY, true);
    }

    public static final void setScreenRotationLock(boolean isLocked) {
        PrefStore.settings.putBoolean(ROTATION_LOCK_KEY, isLocked);
    }

    public static boolean isKeepScreenOn() {
        return PrefStore.settings.getBoolean(KEEP_SCREEN_ON_KEY, true);
    }

    public static void setKeepScreenOn(boolean isOpen) {
        PrefStore.settings.putBoolean(KEEP_SCREEN_ON_KEY, isOpen);
    }

    /**
     * Returns null when no last book has been saved.
     */
    public static Books.Book getLastBook() {
        String json = PrefStore.cache.getString(LAST_BOOK_KEY);
        if (TextUtils.isEmpty(json))
            return null;
        return new Gson().fromJson(json, Books.Book.class);
    }

    public static void saveLastBook(Books.Book book) {
        PrefStore.cache.putString(LAST_BOOK_KEY, new Gson().toJson(book));
    }

    public static void savePushCacheType(int type) {
        // The only entry here kept in the push store; getPushCacheType returns 0 when unset.
        PrefStore.push.putInt(PUSH_CACHE_KEY, type);
    }

    public static int getPushCacheType() {
        return PrefStore.push.getInt(PUSH_CACHE_KEY, 0);
    }

    public static void setPrivacyShow(boolean hasShow) {
        // Uses the literal key privacy_show in the cache store; isPrivacyShow returns false until
        // it is set.
        PrefStore.cache.putBoolean("privacy_show", hasShow);
    }

    public static boolean isPrivacyShow() {
        return PrefStore.cache.getBoolean("privacy_show", false);
    }


    public static void saveHuaweiToken(String token) {
        PrefStore.cache.putString(HUAWEI_TOKEN_KEY, token);
    }

    public static String getHuaweiToken() {
        return PrefStore.cache.getString(HUAWEI_TOKEN_KEY, "");
    }

    public static void saveLastLogin(LastLoginInfo mLastLoginInfo) {
        PrefStore.user.putString(LASTLOGIN, new Gson().toJson(mLastLoginInfo));
    }


    /**
     * Returns an empty LastLoginInfo when nothing is stored.
     */
    public static LastLoginInfo getLastLogin() {
        String json = PrefStore.user.getString(LASTLOGIN);
        if (TextUtils.isEmpty(json)) {
            return new LastLoginInfo();
        }
        return new Gson().fromJson(json, LastLoginInfo.class);
    }

    public static void saveLastWrongReportTime(long time) {
        PrefStore.user.putLong(LAST_WRONG_REPORT_TIME_KEY, time);
    }

    public static long getLastWrongReportTime() {
        // No default is passed, so a missing time gives whatever PrefStore.user returns for an
        // absent long.
        return PrefStore.user.getLong(LAST_WRONG_REPORT_TIME_KEY);
    }

    public static void saveLocalPushTime(long time) {
        PrefStore.cache.putLong(LOCAL_PUSH_TIME_KEY, time);
    }

    public static final Long getLocalPushTime() {
        return PrefStore.cache.getLong(LOCAL_PUSH_TIME_KEY);
    }

    public static void saveTotalVideoNum(int book_id, int totalVideoNum) {
        // A book id of 0 switches to a per-day key built from the prefix and today's yyyy-MM-dd
        // text, so a new day starts from an empty key; any other id keeps one count per book.
        if (book_id != 0) {
            PrefStore.cache.putInt(VIDEO_NUM_KEY + book_id, totalVideoNum);
        } else {
            PrefStore.cache.putInt(VIDEO_NUM_KEY + getTodayDate(), totalVideoNum);
        }
    }

    /**
     * Must follow the same rule as saveTotalVideoNum; for book id 0 it reads only today's entry,
     * so earlier days' counts are not seen.
     */
    public static int getTotalVideoNum(int book_id) {
        if (book_id != 0) {
            return PrefStore.cache.getInt(VIDEO_NUM_KEY + book_id);
        }
        return PrefStore.cache.getInt(VIDEO_NUM_KEY + getTodayDate());
    }


    public static void saveAdIndex(int adIndex) {
        PrefStore.cache.putInt(AD_INDEX_KEY, adIndex);
    }

    public static int getAdIndex() {
        // Defaults to index 0 when never saved.
        return PrefStore.cache.getInt(AD_INDEX_KEY, 0);
    }

    public static void saveBanner(BannerResp bannerResp, int position_id) {
        // One banner response per position id, e.g. position 2 stores under CACHE_MALL_BANNER2.
        PrefStore.cache.putString(BANNER_KEY + position_id, new Gson().toJson(bannerResp));
    }

    public static BannerResp getBanner(int position_id) {
        String json = PrefStore.cache.getString(BANNER_KEY + position_id);
        if (TextUtils.isEmpty(json)) {
            return new BannerResp();
        }
        return new Gson().fromJson(json, BannerResp.class);
    }


    public static void setPostMessage(boolean isOpen) {
        PrefStore.user.putBoolean(POST_MESSAGE_KEY, isOpen);
    }

    public static boolean isPostMessage() {
        // Defaults to true in the user store.
        return PrefStore.user.getBoolean(POST_MESSAGE_KEY, true);
    }

    /**
     * 日志上传时间
     */
    public static void saveLogUploadTime(long time, int function) {
        // One timestamp per function number, so uploads for different functions are tracked
        // separately.
        PrefStore.cache.putLong(LOG_UPLOAD_TIME_KEY + function, time);
    }

    public static Long getLogUploadTime(int function) {
        // Returns 0 when no upload time was saved for that function.
        return PrefStore.cache.getLong(LOG_UPLOAD_TIME_KEY + function, 0l);
    }

    private static String getTodayDate() {
        // A new SimpleDateFormat per call avoids sharing the class, which is not thread-safe; it
        // uses the default time zone, so the day boundary follows local time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public static void setUserAlias(String alias) {
        PrefStore.user.putString(USER_ALIAS_KEY, alias);
    }

    public static String getUserAlias() {
        return PrefStore.user.getString(USER_ALIAS_KEY);
    }

    // 本地书架小说阅读类型
    public static void saveReadHistory(int bookId, String readType) {
        PrefStore.settings.putString(READ_HISTORY_KEY + bookId, readType);
    }

    public static String getReadHistory(int bookId) {
        return PrefStore.settings.getString(READ_HISTORY_KEY + bookId, "");
    }

    /**
     * Also changes the keys used by getUserBookBalance and saveUserBookBalance, which append this
     * id.
     */
    public static void setUserId(Long userId) {
        PrefStore.user.putLong(USER_ID_KEY, userId);
    }

    public static Long getUserId() {
        return PrefStore.user.getLong(USER_ID_KEY);
    }

    public static void setUserName(String userName) {
        PrefStore.user.putString(USER_NAME_KEY, userName);
    }

    public static String getUserName() {
        return PrefStore.user.getString(USER_NAME_KEY);
    }

    public static void setUserToken(String token) {
        PrefStore.user.putString(USER_TOKEN_KEY, token);
    }

    public static String getUserToken() {
        return PrefStore.user.getString(USER_TOKEN_KEY);
    }

    public static void setUserVip(int isVip) {
        PrefStore.user.putInt(USER_VIP_KEY, isVip);
    }

    /**
     * No default is passed, so a missing flag gives whatever PrefStore.user returns for an absent
     * int.
     */
    public static int getUserVip() {
        return PrefStore.user.getInt(USER_VIP_KEY);
    }


    /**
     * Returns STYLE_1 when no flip style was saved.
     */
    public static int getFlipStyle() {
        return PrefStore.settings.getInt(FLIP_STYLE_KEY, STYLE_1);
    }

    public static void setFlipStyle(int flipStyle) {
        PrefStore.settings.putInt(FLIP_STYLE_KEY, flipStyle);
    }

    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;

    // 翻页动画类型
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;

}
