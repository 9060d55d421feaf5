/*
 * String constants naming analytics events and screens, grouped by the screen they belong to. Each
 * value is a readable Chinese label rather than a numeric code, so the label itself is the
 * identifier: editing a value changes the name recorded for that event, while renaming a constant
 * does not. Several constants in different groups hold the same text, so those events cannot be
 * told apart by value alone.
 */
package com.zalratec.hailiangxs;

/**
 * Event and screen names for analytics reporting.
 */
public class EventNames {
    // Splash (开屏)
    public static final String SPLASH_PAGE = "开屏页";

    // Home / Bookshelf Events (首页/书架)
    public static final String BOTTOM_TAB = "底部Tab";
    public static final String SHELF_PAGE = "书架页";
    public static final String SHELF_SEARCH = "书架搜索";
    public static final String SHELF_SEARCH_BUTTON = "书架搜索按钮";
    public static final String SHELF_MORE = "书架更多";
    public static final String SHELF_READ_HISTORY = "书架阅读历史";
    public static final String LIST_MODE = "列表模式";
    public static final String COVER_MODE = "封面模式";
    public static final String SHELF_BOOK_CLICK = "点击书架书籍";
    /**
     * Hyphenated values name a screen and then the element inside it, for example 书架 then
     * 加入书架书籍排行, so the text reads as a path from page to item.
     */
    public static final String SHELF_ADD_RANKING = "书架-加入书架书籍排行";
    public static final String SHELF_REMOVE_RANKING = "书架-移除书架书籍排行";
    public static final String SHELF_SHELF_RANKING = "书架-书架书籍排行";
    public static final String SHELF_RECOMMEND_RANKING = "书架-推荐书籍排行";
    /**
     * Exposure and click are separate constants per module, so showing a module and tapping it are
     * reported under different names.
     */
    public static final String GUESS_LIKE_EXPOSURE = "猜你喜欢曝光";
    public static final String GUESS_LIKE_CLICK = "猜你喜欢点击";
    public static final String ALSO_READ_EXPOSURE = "大家都在看曝光";
    public static final String ALSO_READ_CLICK = "大家都在看点击";
    public static final String GUESS_LIKE_SWITCH = "猜你喜欢换一换";
    public static final String ALSO_READ_SWITCH = "大家都在看换一换";
    public static final String SHAKE = "摇一摇";

    // Bookstore Events (书城)
    public static final String BOOKSTORE_PAGE = "书城页";
    public static final String BOOKSTORE_SEARCH = "书城搜索";
    public static final String BOOKSTORE_SEARCH_BUTTON = "书城搜索按钮";
    public static final String LISTEN_BOOK = "听书";
    /**
     * Deeper levels add another hyphenated segment: channel, then column, then a book in that
     * column.
     */
    public static final String BOOKSTORE_CHANNEL = "书城-频道";
    public static final String CHANNEL_COLUMN_CLICK = "书城-频道-各栏目点击";
    public static final String CHANNEL_COLUMN_BOOK_CLICK = "书城-频道-栏目各书final 籍点击";
    public static final String MORE = "更多";

    // Search Events (搜索)
    public static final String SEARCH_PAGE = "搜索页";
    /**
     * The search group separates a typed keyword from hot-list and direct searches, and has its
     * own entries for a miss on the first result and for an empty result list.
     */
    public static final String SEARCH_KEYWORD = "搜索-关键词";
    public static final String SEARCH_HOT_RANKING = "搜索-热门搜索书籍排行";
    public static final String SEARCH_DIRECT_RANKING = "搜索-直接搜索排行";
    public static final String SEARCH_NO_EXACT_MATCH = "搜索-首条无精确命中";
    public static final String SEARCH_NO_RESULT = "搜索-无结果";

    // Book Detail Events (书籍详情)
    public static final String BOOK_DETAIL_PAGE = "书籍详情页";
    public static final String BOOK_DETAIL_RANKING = "书籍详情页排行";
    public static final String BOOK_SHARE = "书籍分享";
    public static final String ADD_BOOKMARK = "添加书签";
    public static final String REMOVE_BOOKMARK = "移除书签";
    public static final String CATALOG = "目录";
    public static final String REPORT_ERROR = "报错";
    public static final String MORE_SETTINGS = "更多设置";
    public static final String READER_PAGE = "阅读页";
    public static final String SKIP = "跳过";
    public static final String VIDEO_AD = "视频广告";
    /**
     * Category clicks carry the gender inside the value itself, unlike MALE_TAB and FEMALE_TAB
     * below, which hold only the gender word.
     */
    public static final String CATEGORY_MALE_CLICK = "分类-男生各分类点击";
    public static final String CATEGORY_FEMALE_CLICK = "分类-女生各分类点击";
    // Mine Page Events (我的页面)
    public static final String RECOMMEND_CLICK = "推荐点击";
    public static final String SETTINGS_CLICK = "设置点击";

    // Mine Page Events (我的页面)
    public static final String LOGIN_CLICK = "登录点击";
    public static final String QQ_LOGIN = "QQ登录";
    public static final String WECHAT_LOGIN = "微信登录";
    public static final String PHONE_LOGIN = "手机号登录";
    public static final String RECHARGE_COINS = "充值书币";
    public static final String MEMBER_BENEFITS = "会员权益";
    public static final String GIFT_CODE = "礼包码";
     /**
      * CHECK_IN and CHECK_IN_TAB hold the same text, so both report identically.
      */
     public static final String CHECK_IN = "签到";
    public static final String CONTACT_SUPPORT_CLICK = "联系客服点击";
    public static final String FEEDBACK_CLICK = "意见反馈点击";
    public static final String WRITE_FEEDBACK_CLICK = "写反馈点击";
    public static final String READ_HISTORY_CLICK = "阅读历史点击";
    public static final String SHARE_CLICK = "分享点击";
    public static final String WELFARE = "福利";
    public static final String MINE_PAGE = "我的页";

    // Category Events (分类)
    public static final String CATEGORY_PAGE = "分类页";
    /**
     * MALE_TAB, MALE_CATEGORY and RANKING_MALE share one value, as do the three female constants,
     * so the value alone does not say which screen a gender choice came from.
     */
    public static final String MALE_TAB = "男生";
    public static final String FEMALE_TAB = "女生";
    public static final String MALE_CATEGORY = "男生";
    public static final String FEMALE_CATEGORY = "女生";

    // Ranking Events (排行)
    public static final String RANKING_PAGE = "排行页";
    public static final String RANKING_MALE = "男生";
    public static final String RANKING_FEMALE = "女生";

    // Mini Game Events (小游戏)
    public static final String GAME_TAB = "游戏";
    /**
     * GAME_TAB and GAME hold the same text, while the share constants give QQ, Qzone, WeChat and
     * Moments each a separate name.
     */
    public static final String QQ_SHARE = "QQ分享";
    public static final String QZONE_SHARE = "QQ空间分享";
    public static final String GAME = "游戏";
    public static final String WECHAT_SHARE = "微信分享";
    public static final String MOMENTS_SHARE = "朋友圈分享";
    public static final String CHECK_IN_TAB = "签到";

    // Profile Events (个人信息)
    public static final String PROFILE_CLICK = "个人信息点击";

    // Reader/Utility Events (阅读器/功能)
    public static final String READER_CACHE = "阅读-功能-缓存";
    public static final String BACK_TO_TOP = "返回顶部";

    public static final String GO_BACK = "返回上一级";
    public static final String SETTINGS = "设置";
    public static final String EDIT_CHANNEL = "编辑频道";
    public static final String REFRESH = "刷新";
    /**
     * Channel editing reports adding and removing as two names under the bookstore path, alongside
     * the plain EDIT_CHANNEL.
     */
    public static final String EDIT_CHANNEL_ADD = "书城-编辑频道-添加";
    public static final String EDIT_CHANNEL_REMOVE = "书城-编辑频道-移除";
    public static final String POINTS_MALL_CLICK = "积分商城点击";
    public static final String GIFT_CODE_REDEEM = "礼包码-兑换";
    public static final String LAUNCH_MINI_GAME = "启动小游戏";
    public static final String LAUNCH_GAME_CENTER = "启动游戏中心";
    public static final String READER_RANKING = "阅读页排行";
    public static final String READING_POINTS = "阅读积分";
    /**
     * The cache rankings embed the chapter count, 50 or 100, in the text, so each batch size is a
     * separate event name.
     */
    public static final String READER_CACHE_50_RANKING = "阅读页-功能-缓存-缓存50章书籍排行";
    public static final String READER_CACHE_100_RANKING = "阅读页-功能-缓存-缓存100章书籍排行";

    // Novel Settings (小说设置)
    public static final String PAGE_TURN_VERTICAL = "翻页效果上下";
    /**
     * Each page-turn style and each of day and night mode has its own constant, so every option is
     * named separately.
     */
    public static final String DAY_MODE = "日间模式";
    public static final String PAGE_TURN_SCROLL = "翻页效果滚屏";
    public static final String PAGE_TURN_SIMULATION = "翻页效果仿真";
    public static final String PAGE_TURN_NEWSPAPER = "翻页效果报纸";
    public static final String PAGE_TURN_NONE = "翻页效果无";
    public static final String NIGHT_MODE = "夜间模式";

    // Popup Events (弹窗)
    public static final String SELECT_GENDER = "选择男女";
    /**
     * SELECT_GENDER names the gender prompt itself, and SELECT_MALE and SELECT_FEMALE the two
     * answers.
     */
    public static final String SELECT_MALE = "选择男";
    public static final String SELECT_FEMALE = "选择女";
    public static final String COUPON_LIST_PAGE = "优惠券列表页面";

    // Gender preference
    public static final String PREFER_MALE = "偏好男";
    /**
     * These preference names differ from the gender selections above and from the tab names, so
     * each can be counted apart.
     */
    public static final String PREFER_FEMALE = "偏好女";

    // Other Screen/Button Names
    public static final String NORMAL_EXIT = "正常退出";
    /**
     * NORMAL_EXIT and ENTER_BACKGROUND cover leaving the app as two distinct names.
     */
    public static final String ENTER_BACKGROUND = "进入后台";
    /**
     * These short screen names drop the page suffix used by the page constants, for example 书城
     * beside 书城页.
     */
    public static final String HOME = "首页";
    public static final String BOOKSTORE = "书城";
    public static final String SHELF = "书架";
    public static final String MINE = "我的";
    public static final String CATEGORY = "分类";
    public static final String RANKING = "排行";

}
