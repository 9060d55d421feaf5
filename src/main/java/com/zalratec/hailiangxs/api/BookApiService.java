/*
 * Declares the app's backend HTTP API as a Retrofit interface: each abstract method binds one
 * endpoint path, one HTTP verb and one parameter encoding, and Retrofit builds the implementation
 * from these annotations. Form POSTs send @Field or @FieldMap values as a url-encoded body, GETs
 * put @Query or @QueryMap values in the query string, and the @Body methods pass a whole object to
 * the configured converter. Most methods return an RxJava 1 Observable of a response bean, while
 * four return Call<ResponseBody> so raw chapter content or file bytes can be read directly. The
 * interface holds no state and imposes no call order.
 */
package com.zalratec.hailiangxs.api;

import com.google.gson.JsonObject;
import com.zalratec.hailiangxs.bean.AdInfoResp;
import com.zalratec.hailiangxs.bean.AddInviteResp;
import com.zalratec.hailiangxs.bean.AliPayResp;
import com.zalratec.hailiangxs.bean.BannerResp;
import com.zalratec.hailiangxs.bean.Base;
import com.zalratec.hailiangxs.bean.BaseBean;
import com.zalratec.hailiangxs.bean.BindingListResp;
import com.zalratec.hailiangxs.bean.BindingResp;
import com.zalratec.hailiangxs.bean.BookCatalogs;
import com.zalratec.hailiangxs.bean.BookCatalogsResp;
import com.zalratec.hailiangxs.bean.BookRecommendResp;
import com.zalratec.hailiangxs.bean.BookResp;
import com.zalratec.hailiangxs.bean.BookTypeResp;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.bean.BuyResp;
import com.zalratec.hailiangxs.bean.CateMode2Resp;
import com.zalratec.hailiangxs.bean.CateRankResp;
import com.zalratec.hailiangxs.bean.ChapterBuyResp;
import com.zalratec.hailiangxs.bean.ChapterCacheInfoResp;
import com.zalratec.hailiangxs.bean.CommentResp;
import com.zalratec.hailiangxs.bean.CommonSearchResp;
import com.zalratec.hailiangxs.bean.ConfigResp;
import com.zalratec.hailiangxs.bean.ConsumeOrderResp;
import com.zalratec.hailiangxs.bean.CouponsDetailResp;
import com.zalratec.hailiangxs.bean.CouponsListResp;
import com.zalratec.hailiangxs.bean.FeedBack;
import com.zalratec.hailiangxs.bean.FeedBackResp;
import com.zalratec.hailiangxs.bean.FreeTimeResp;
import com.zalratec.hailiangxs.bean.GetCommentsResp;
import com.zalratec.hailiangxs.bean.GiftConvertResp;
import com.zalratec.hailiangxs.bean.HistoryRequest;
import com.zalratec.hailiangxs.bean.HistoryResp;
import com.zalratec.hailiangxs.bean.LoginResp;
import com.zalratec.hailiangxs.bean.MarqueeResp;
import com.zalratec.hailiangxs.bean.MineResp;
import com.zalratec.hailiangxs.bean.MultiBooksResp;
import com.zalratec.hailiangxs.bean.MyChannelResp;
import com.zalratec.hailiangxs.bean.MyInciteResp;
import com.zalratec.hailiangxs.bean.OrderStatusResp;
import com.zalratec.hailiangxs.bean.PayOrderResp;
import com.zalratec.hailiangxs.bean.PayTypeResp;
import com.zalratec.hailiangxs.bean.ProductResp;
import com.zalratec.hailiangxs.bean.ProfitListResp;
import com.zalratec.hailiangxs.bean.RankCategoryBookResp;
import com.zalratec.hailiangxs.bean.ReadCacheResp;
import com.zalratec.hailiangxs.bean.ReadRecordResp;
import com.zalratec.hailiangxs.bean.ReadRewardResp;
import com.zalratec.hailiangxs.bean.ReadRuleResp;
import com.zalratec.hailiangxs.bean.SearchResultResp;
import com.zalratec.hailiangxs.bean.ShakeResp;
import com.zalratec.hailiangxs.bean.ShareResp;
import com.zalratec.hailiangxs.bean.ShelfBookInfo;
import com.zalratec.hailiangxs.bean.ShiYuAdResp;
import com.zalratec.hailiangxs.bean.ShiYuDownLoadResp;
import com.zalratec.hailiangxs.bean.ShuChengResp;
import com.zalratec.hailiangxs.bean.SignResp;
import com.zalratec.hailiangxs.bean.StaticConfigResp;
import com.zalratec.hailiangxs.bean.SubCommentResp;
import com.zalratec.hailiangxs.bean.SysInitResp;
import com.zalratec.hailiangxs.bean.UpgradeResp;
import com.zalratec.hailiangxs.bean.UserCouponsResp;
import com.zalratec.hailiangxs.bean.UserInfoResp;
import com.zalratec.hailiangxs.bean.UserShelfInfo;
import com.zalratec.hailiangxs.bean.VipFreeResp;
import com.zalratec.hailiangxs.bean.WakeUpResp;
import com.zalratec.hailiangxs.bean.WalletRecordResp;
import com.zalratec.hailiangxs.bean.WalletResp;
import com.zalratec.hailiangxs.bean.WeekReadtimelenResp;
import com.zalratec.hailiangxs.bean.WordsResp;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @describe 接口
 */
public interface BookApiService {

    // 第一次打开App，配置接口
    @FormUrlEncoded
    @POST("/public/sys_init")
    Observable<SysInitResp> sysInit(@FieldMap() Map<String, String> body);

    // 登录
    @FormUrlEncoded
    @POST("/public/login")
    Observable<LoginResp> login(@FieldMap() Map<String, String> body);

    // 第三方登录
    @FormUrlEncoded
    @POST("/public/thirdlogin")
    Observable<LoginResp> thirdlogin(@FieldMap() Map<String, String> body);

    // 获取短信验证码
    @FormUrlEncoded
    @POST("/public/postSms")
    Observable<BaseBean> getValidateCode(@Field("account") String account, @Field("type") String type);

    // 绑定手机号
    @FormUrlEncoded
    @POST("/public/bindPhone")
    Observable<LoginResp> bindPhoneLogin(@FieldMap() Map<String, String> body);

    // 登出
    @FormUrlEncoded
    @POST("/public/logout")
    Observable<BaseBean> logout(@FieldMap() Map<String, String> body);

    // 获取我的页面签到的状态
    @FormUrlEncoded
    @POST("/sign/sign_status")
    Observable<SignResp> getSignState(@FieldMap() Map<String, String> body);

    // 获取账户余额信息
    @FormUrlEncoded
    @POST("/user/coin_info")
    Observable<WalletResp> getWallet(@FieldMap() Map<String, String> body);

    // 获取书桌上书籍列表
    @FormUrlEncoded
    @POST("/user/listShelf")
    Observable<Books> bookListShelf(@FieldMap() Map<String, String> params);

    // 加入书桌
    @FormUrlEncoded
    @POST("/book/add_shelf")
    Observable<BaseBean> joinShuJia(@Field("book_id") final int bookid);

    // 同步用户添加到桌面额书籍
    @FormUrlEncoded
    @POST("/book/sync_shelf")
    Observable<BaseBean> syncShuJia(@Field("bookids") final String bookids);

    // 删除用户书架书籍
    @FormUrlEncoded
    @POST("/user/delShelf")
    Observable<BaseBean> bookUserDelShelf(@Field("bookids") final String bookids);

    /**
     * Adds one book to the shelf through the /user path, while joinShuJia sends the same book_id
     * field to /book/add_shelf, so callers must pick the endpoint their screen expects. Because
     * book_id is a primitive int it is always sent; a caller cannot leave it out.
     */
    @FormUrlEncoded
    @POST("/user/addShelf")
    Observable<BaseBean> bookAddShelf(@Field("book_id") final int bookid);

    // 删除书桌书籍
    @FormUrlEncoded
    @POST("/book/del_shelf")
    Observable<BaseBean> delShelf(@Field("bookids") final String bookids);


    /*
     *  获取所有目录
     *
     *   */
    @FormUrlEncoded
    @POST("/chapter/all")
    Observable<BookCatalogs> getCatalog(@Field("nid") Integer nid);


    /*
     * 阅读收益规则
     * */
    @FormUrlEncoded
    @POST("/book/read_rule")
    Observable<ReadRuleResp> getReadProfit(@FieldMap() Map<String, String> body);


    /*
     * 阅读收益
     * */
    @FormUrlEncoded
    @POST("/book/read_reward")
    Observable<ReadRewardResp> getReadReward(@FieldMap() Map<String, String> body);

    /*
     * 获取内容
     * */
    @GET("/book/xiaoshuo/bookRead")
    Call<ResponseBody> getContent(@QueryMap Map<String, String> params);

    /*
     * 获取价格
     * */
    @FormUrlEncoded
    @POST("/recharge/product_list")
    Observable<ProductResp> getProductList(@FieldMap() Map<String, String> body);

    // 获取章节购买内容
    @FormUrlEncoded
    @POST("book/buy")
    Observable<ChapterBuyResp> getChapterBuy(@FieldMap() Map<String, String> body);

    //同步阅读记录
    @FormUrlEncoded
    @POST("/book/add_read_history")
    Observable<ResponseBody> getAddReadHistory(@Field("book_id") final int book_id, @Field("chapter_id") final int chapter_id, @Field("chapter_name") final String chapter_name);

    //同步删除阅读记录
    @FormUrlEncoded
    @POST("/book/del_read_history")
    Observable<ResponseBody> getDelReadHistory(@Field("book_id") final String book_id);

    //获取书桌书籍阅读记录列表
    @FormUrlEncoded
    @POST("/book/get_read_history")
    Observable<Books> getReadHistory(@Field("count") final int count, @Field("pn") final int pn);

    //保存阅读记录
    @GET("/book/addreadrecord")
    public Observable<ResponseBody> addReadRecord(@Query("bid") final int bid, @Query("chapterid") final Long chapterid);

    //获取阅读记录
    @GET("/book/getreadrecord")
    public Observable<ReadRecordResp> getBookReadRecord(@Query("num") final int num, @Query("pn") final int pn);

    //删除阅读记录
    @GET("/book/delreadrecord")
    public Observable<ResponseBody> getDelReadRecord(@Query("book_id") final String book_id);

    //删除所有阅读记录
    @GET("/book/delreadrecord")
    public Observable<ResponseBody> getDelReadRecordAll(@Query("param") final String params);

    //反馈
    @POST("/app/read/feedback")
    public Observable<ResponseBody> submitFeedback(@Body FeedBack feedback);

    //同步书单
    @POST("/app/read/bookshelf")
    public Observable<Books> submitShelf(@Body ShelfBookInfo shelf);

    //gettypelist
    @FormUrlEncoded
    @POST("/book/types")
    Observable<BookTypeResp> getBookTypeList(@Field("type_id") final int type_id, @Field("pn") final int pn);

    //获取换一换书单
    @FormUrlEncoded
    @POST("/book/types_change")
    Observable<MultiBooksResp> changeBookList(@FieldMap() Map<String, String> params);


    //获取书籍分类推荐（换一换）
    @FormUrlEncoded
    @POST("recommend/book_list")
    Observable<BookRecommendResp> getBookRecommendList(@FieldMap() Map<String, String> params);

    //获取相关推荐书籍
    @FormUrlEncoded
    @POST("/novel/recommend")
    Observable<MultiBooksResp> getMultiBooks(@Field("nid") final Integer nid, @Field("tid") final Integer tid);

    //书籍搜索
    @FormUrlEncoded
    @POST("/book/appsearch")
    Observable<CommonSearchResp> bookAppSearch(@FieldMap() Map<String, Object> params);

    //排行榜和分类
    @FormUrlEncoded
    @POST("/book/ranks")
    Observable<CateRankResp> getType(@Field("type") final int type, @Field("gender") final int gender);

    //获取汉字获取所有推荐
    @FormUrlEncoded
    @POST("/search/suggest")
    Observable<WordsResp> getAutocompletes(@Field("kw") final String kw);

    //pn  翻页
    @FormUrlEncoded
    @POST("/search/result")
    Observable<SearchResultResp> search(@Field("kw") final String kw, @Field("pn") final int pn);

    //获取会员阅读列表
    @FormUrlEncoded
    @POST("book/limit_free_list")
    Observable<VipFreeResp> getVipFreeList(@Field("type_id") final int type_id, @Field("pn") final int pn, @Field("count") final int count);

    //猜你喜欢
    @GET("/user/maybeLike")
    Observable<VipFreeResp> maybeLike(@QueryMap() Map<String, String> params);

    //获取个人中心信息
    @FormUrlEncoded
    @POST("/user/info")
    Observable<UserInfoResp> getUserInfo(@FieldMap() Map<String, String> body);

    //修改个人信息
    @FormUrlEncoded
    @POST("/user/updateuser")
    Observable<UserInfoResp> updateUserInfo(@FieldMap() Map<String, String> body);

    //获取余额记录接口
    @FormUrlEncoded
    @POST("/user/bankroll_history")
    Observable<WalletRecordResp> getRecordList(@FieldMap() Map<String, String> body);

    //同步阅读时长
    @FormUrlEncoded
    @POST("/book/add_readtime")
    Observable<WeekReadtimelenResp> saveReadtimelen(@Field("read_time") final int read_time);

    //readTimeLog
    //获取当前阅读时长
    @FormUrlEncoded
    @POST("/user/readTimeLog")
    Observable<WeekReadtimelenResp> readTimeLog(@Field("timeLength") final int timeLength);

    //书籍详情
    @FormUrlEncoded
    @POST("/novel/detail")
    Observable<BookResp> getNovelDetail(@Field("nid") final Integer nid);

    //获取小说分类列表
    @FormUrlEncoded
    @POST("/book/getappcategory")
    Observable<CateRankResp> getNewBookCategory(@Field("gender") final int gender);

    //章节列表
    @FormUrlEncoded
    @POST("/book/getappchapterlist")
    Observable<BookCatalogsResp> getNewBookChapterlist(@Field("bid") final Integer bid, @Field("pn") final int pn, @Field("num") final int num, @Field("order") final String order);

    //书籍详情
    @FormUrlEncoded
    @POST("/book/getappbookinfodbapp")
    Observable<BookResp> getNewBookinfodbapp(@Field("bid") final Integer bid);

    //排行榜书籍列表
    @FormUrlEncoded
    @POST("/book/appranks")
    Observable<BookTypeResp> newBookRanks(@Field("sex") final int sex, @Field("pn") final int pn, @Field("count") final int count);


    //设置书籍是否自动购买下一章
    @FormUrlEncoded
    @POST("book/buy_status")
    Observable<BaseBean> setAutoBuy(@Field("buy_chapter_status") final String buy_chapter_status);

    //上传头像
    @Multipart
    @POST("/upload/upheadimg")
    Observable<UserInfoResp> updateUserImg(@Part MultipartBody.Part part, @PartMap() Map<String, RequestBody> params);

    //获取支付宝支付链接
    @FormUrlEncoded
    @POST("/upay/alpy_url")
    Observable<AliPayResp> getAlipayUrl(@FieldMap() Map<String, String> body);

    //获取支付方式列表
    @FormUrlEncoded
    @POST("/recharge/type_list")
    Observable<PayTypeResp> getPayList(@FieldMap() Map<String, String> body);

    //购买商品
    @FormUrlEncoded
    @POST("/pay/buy")
    Observable<BuyResp> productBuy(@FieldMap() Map<String, String> body);

    //获取章节信息
    @GET("/book/getchapterinfo")
    Call<ResponseBody> bookGetChapterinfo(@QueryMap() Map<String, String> params);

    //配置接口
    @GET("/config")
    Observable<ConfigResp> getConfig();

    /**
     * Fetches the book-city rank categories for one channel as a GET, so channel_id travels in the
     * query string, for example ?channel_id=2. The result is parsed into CateRankResp, the same
     * bean used by getType and getNewBookCategory, so one adapter can render all three.
     */
    @GET("/book/appbookcityrankcategory")
    Observable<CateRankResp> appbookcityrankcategory(@Query("channel_id") final int channel_id);

    /**
     * Posts the caller's map as form fields and parses the reply as ShareResp, the same bean
     * returned by getShareFuli, which posts to /task/receive instead. A null key or value in the
     * map makes Retrofit throw IllegalArgumentException when the request is built, so callers
     * should drop empty entries first.
     */
    @FormUrlEncoded
    @POST("/user/share_coin")
    Observable<ShareResp> getShareCoin(@FieldMap() Map<String, String> body);

    /**
     * Reports the last chapter of a book as two form fields. Both are primitive ints, so a chapter
     * of 0 is still sent as last_chapter=0 rather than omitted, and the server sees it as a real
     * value.
     */
    @FormUrlEncoded
    @POST("/user/add_last_chapter")
    Observable<BaseBean> postLastChapter(@Field("book_id") final int book_id, @Field("last_chapter") final int last_chapter);

    /**
     * Pages through profit entries with a single page_index form field; the paging base, 0 or 1,
     * is decided by the server and the caller, not by this declaration.
     */
    @FormUrlEncoded
    @POST("/book/profit_list")
    Observable<ProfitListResp> getProfitList(@Field("page_index") final int page_index);

    //兑换码
    @FormUrlEncoded
    @POST("/redeem/c_code")
    Observable<GiftConvertResp> postGiftCode(@Field("t_code") final String t_code);


    //领取活动礼包
    @FormUrlEncoded
    @POST("activity/get_gift")
    Observable<ShakeResp> getGift(@Field("activity_id") final int activity_id);

    /**
     * Claims a task reward by posting the caller's map to /task/receive; the reply shares the
     * ShareResp bean with getShareCoin, so the same fields are read from both.
     */
    @FormUrlEncoded
    @POST("/task/receive")
    Observable<ShareResp> getShareFuli(@FieldMap() Map<String, String> body);

    /**
     * Overloads getGift with a free-form map instead of a single int activity_id; Java allows this
     * because the parameter types differ, and Retrofit handles each method separately. The map
     * values are Objects, so each is turned into a string by the string converter, by default
     * through toString. The path has no leading slash, so Retrofit resolves it relative to the
     * base URL's path rather than the host root.
     */
    @FormUrlEncoded
    @POST("activity/get_gift")
    Observable<ShakeResp> getGift(@FieldMap() Map<String, Object> body);

    //我的邀请信息
    @FormUrlEncoded
    @POST("/invite/info")
    Observable<MyInciteResp> getMyInvite(@FieldMap() Map<String, String> body);

    //使用邀请码
    @FormUrlEncoded
    @POST("/invite/add")
    Observable<AddInviteResp> addInvite(@Field("invite_code") final String invite_code);


    /**
     * Posts the same t_code field to the same /redeem/c_code path as postGiftCode and parses the
     * same GiftConvertResp, so both methods produce identical requests for the same code string; a
     * null t_code is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/redeem/c_code")
    Observable<GiftConvertResp> postSheepInfo(@Field("t_code") final String t_code);

    /**
     * Requests ad configuration with the caller's map as form fields and parses it into
     * AdInfoResp; its counterpart getAdInfoLog reports ad events to the collect_log service with a
     * GET instead.
     */
    @FormUrlEncoded
    @POST("/ads/list_info")
    Observable<AdInfoResp> getAdInfo(@FieldMap() Map<String, String> body);

    /**
     * Returns Books, the same type as bookListShelf and getReadHistory, so the same parsing
     * applies to this shelf list.
     */
    @FormUrlEncoded
    @POST("/book/shelf_list")
    Observable<Books> getShelfList(@FieldMap() Map<String, String> body);

    /**
     * Sends a book-action log as a GET, so every map entry becomes a query parameter and is
     * URL-encoded by Retrofit. Most collect_log reports in this interface follow this pattern and
     * only read back the BaseBean status.
     */
    @GET("/collect_log/action/book_action")
    Observable<BaseBean> collectBookAction(@QueryMap() Map<String, String> body);

    //充值日志上报
    @GET("/collect_log/action/recharge")
    Observable<BaseBean> collectUserInRecharge(@QueryMap() Map<String, String> body);

    /**
     * Despite its get prefix this is a report, not a fetch: the map is sent as query parameters to
     * the ad-info log path and only a BaseBean status comes back.
     */
    @GET("/collect_log/ad/ad_info")
    Observable<BaseBean> getAdInfoLog(@QueryMap() Map<String, String> body);

    /**
     * Unlike the neighbouring collect_log reports, this one posts the map as a url-encoded form
     * body instead of the query string, so a long app list does not lengthen the request URL.
     */
    @FormUrlEncoded
    @POST("/collect_log/user/app_list")
    Observable<BaseBean> getAppListLog(@FieldMap() Map<String, String> body);

    /**
     * Reports a search action by putting every map entry into the query string of a GET; only the
     * BaseBean status is returned.
     */
    @GET("/collect_log/action/search")
    Observable<BaseBean> getSearchLog(@QueryMap() Map<String, String> body);

    /**
     * Reports a book-open action with the same query-map GET pattern as the other collect_log
     * calls; a null map value makes Retrofit throw when the request is built.
     */
    @GET("/collect_log/action/oper_book")
    Observable<BaseBean> getBookOpenLog(@QueryMap() Map<String, String> body);

    //书籍错误日志上报
    @GET("/collect_log/action/book_error")
    Observable<BaseBean> getBookErrorLog(@QueryMap() Map<String, String> body);

    /**
     * Reports chapter-level information to the log service through query parameters and returns
     * only a BaseBean status.
     */
    @GET("/collect_log/action/chapter_info")
    Observable<BaseBean> getChapterInfoLog(@QueryMap() Map<String, String> body);

    //在线时长上报
    @GET("/collect_log/action/online_time")
    Observable<BaseBean> onLineTime(@QueryMap() Map<String, String> body);

    //碎屑广告上报
    @GET
    Observable<BaseBean> uploadShiYuAd(@Url String url);

    //碎屑广告获取广告
    @POST
    Observable<ShiYuAdResp> getShiYuAd(@Url String url, @Body JsonObject jsonObject);

    //获取碎屑下载地址apk
    @GET
    Observable<ShiYuDownLoadResp> getShiYuDownUrl(@Url String url);

    //下载文件
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    //上报设备信息
    @GET("/collect_log/user/device_info")
    Observable<BaseBean> getDeviceInfo(@QueryMap() Map<String, String> body);

    //    作弊日志
    @GET("/cheating_log/cheating/cheating_info")
    Observable<BaseBean> getCheating(@QueryMap() Map<String, String> body);

    //    获取静态配置信息
    @GET("/static/getConfig")
    Observable<StaticConfigResp> staticConfig(@QueryMap() Map<String, String> body);

    //    注销账号
    @GET("/user/logOff")
    Observable<BaseBean> userLogOff(@QueryMap() Map<String, String> body);

    //    获取绑定列表
    @FormUrlEncoded
    @POST("/user/binding_list")
    Observable<BindingListResp> bindingList(@FieldMap() Map<String, String> params);

    //    绑定提现账户
    @FormUrlEncoded
    @POST("/user/binding")
    Observable<BindingResp> bindingCash(@FieldMap() Map<String, String> params);

    //解除绑定
    @FormUrlEncoded
    @POST("/user/remove_binding")
    Observable<BaseBean> removeBinding(@FieldMap() Map<String, String> params);

    //    评论书籍
    @FormUrlEncoded
    @POST("/book/doComment")
    Observable<BaseBean> bookComment(@Field("book_id") final int book_id, @Field("content") final String content);

    //获取评论列表
    @GET("/book/getbookcommit")
    Observable<CommentResp> bookCommitList(@Query("book_id") final int book_id, @Query("page") final int page, @Query("page_size") final int page_size);

    //url：/app/shareParamsConfig/open?openparam=xxx
    @GET("/app/shareParamsConfig/open")
    Observable<WakeUpResp> wakeUpCallBack(@Query("openparam") final String openparam);

    //优惠券列表
    @FormUrlEncoded
    @POST("/recharge/coupons_list")
    Observable<CouponsListResp> getCouponsList(@Field("status") String status, @Field("page_index") String page_index, @Field("page_num") String page_num);

    //用户优惠券数量
    @POST("/recharge/user_coupons_number")
    Observable<UserCouponsResp> getUserCouponsNumber();


    //优惠券详情
    @FormUrlEncoded
    @POST("/recharge/new_uoupons_info")
    Observable<CouponsDetailResp> getNewsCouponsDetails(@Field("coupons_id") String coupons_id);


    //    用户授权
    @FormUrlEncoded
    @POST("/public/user_auth")
    Observable<BaseBean> userAuth(@FieldMap() Map<String, String> params);

    //热门评论
    @GET("/app/comment/hotCommnet")
    Observable<GetCommentsResp> getHotComments(@Query("book_id") final Integer book_id);

    /**
     * Posts a comment with boxed Integer fields, so any of book_id, cid, uid or star that is null
     * is left out of the form body rather than sent as an empty value. The reply is parsed as
     * Base, the same bean used by commentAgree, not the BaseBean used by most other calls.
     */
    @FormUrlEncoded
    @POST("/app/comment/postComment")
    Observable<Base> postComment(@Field("book_id") final Integer book_id, @Field("content") final String content, @Field("cid") final Integer cid, @Field("uid") final Integer uid, @Field("star") final Integer star);

    /**
     * Loads the newest comments for a book as a GET; book_id and cid are boxed, so passing null
     * for cid drops that parameter and sends only book_id.
     */
    @GET("/app/comment/newsCommnet")
    Observable<GetCommentsResp> getNewComments(@Query("book_id") final Integer book_id, @Query("cid") final Integer cid);

    //评论点赞
    @GET("/app/comment/agree")
    Observable<Base> commentAgree(@Query("book_id") final Integer book_id, @Query("cid") final Integer cid);


    /**
     * Loads the data for the user's own space by posting the caller's map and parsing MineResp; it
     * is a separate endpoint from getUserInfo, which posts to /user/info.
     */
    @FormUrlEncoded
    @POST("/user/user_space")
    Observable<MineResp> getMineInfo(@FieldMap() Map<String, String> params);

    /**
     * Posts feedback as form fields to a /public path; userGiveFeedback posts to
     * /user/giveFeedback and submitFeedback sends a JSON body, so the three reach different server
     * handlers.
     */
    @FormUrlEncoded
    @POST("/public/insertuserfeedback")
    Observable<BaseBean> feedback(@FieldMap() Map<String, String> params);

    //用户提交反馈
    @FormUrlEncoded
    @POST("/user/giveFeedback")
    Observable<BaseBean> userGiveFeedback(@FieldMap() Map<String, String> params);

    //反馈列表
    @GET("/user/giveFeedbackList")
    Observable<FeedBackResp> getFeedBackList(@Query("page") final int page, @Query("pageSize") final int pageSize);

    /**
     * Asks for a book's chapter cache information with the caller's map as form fields; this call
     * and getReadCache share the /chapterefs prefix with getContentLocal, which returns the raw
     * chapter content.
     */
    @FormUrlEncoded
    @POST("/chapterefs/cache_info")
    Observable<ChapterCacheInfoResp> getChapterCacheInfo(@FieldMap() Map<String, String> params);

    /**
     * Requests cached chapter content as a parsed ReadCacheResp, unlike getContentLocal under the
     * same prefix, which returns the raw body.
     */
    @FormUrlEncoded
    @POST("/chapterefs/content_cache")
    Observable<ReadCacheResp> getReadCache(@FieldMap() Map<String, String> params);

    /**
     * Returns a Retrofit Call rather than an Observable, so the caller chooses execute or enqueue.
     * The raw ResponseBody is not converted and must be closed after reading to release the
     * connection. A Call runs only once; a retry needs clone().
     */
    @FormUrlEncoded
    @POST("/chapterefs/content")
    Call<ResponseBody> getContentLocal(@FieldMap() Map<String, String> params);

    //用户点击
    @GET("/collect_log/action/click")
    Observable<BaseBean> statisticClick(@QueryMap() Map<String, String> params);

    //获取今日免费阅读时长
    @FormUrlEncoded
    @POST("/ads/get_free_time")
    Observable<FreeTimeResp> getFreeTime(@FieldMap() Map<String, String> params);

    //看视频获取免费时长
    @FormUrlEncoded
    @POST("/ads/view_video")
    Observable<FreeTimeResp> postVideoFreeTime(@FieldMap() Map<String, String> params);

    /**
     * Likes a book by sending its id as a GET query parameter named id, while comment calls name
     * the same value book_id; the int is always present in the URL.
     */
    @GET("/book/addbooklike")
    Observable<BaseBean> addBookLike(@Query("id") final int bid);

    /**
     * Adds a comment as a GET, so content is URL-encoded into the query string; bookComment posts
     * the same book_id and content as a form body to /book/doComment, which keeps long text out of
     * the URL.
     */
    @GET("/book/addbookcommit")
    Observable<BaseBean> addBookCommit(@Query("book_id") final int book_id, @Query("content") final String content);

    /**
     * Mirrors addBookLike with the same id query parameter on the matching delete path, so a like
     * and its removal use the same book value.
     */
    @GET("/book/delbooklike")
    Observable<BaseBean> delBookLike(@Query("id") final int bid);

    //检查版本更新
    @GET("/upgrade/getVersion")
    Observable<UpgradeResp> getUpgradeResp(@QueryMap() Map<String, String> body);

    //消费订单列表
    @FormUrlEncoded
    @POST("/consume/order_list")
    Observable<ConsumeOrderResp> getConsumeOrderList(@FieldMap() Map<String, String> params);

    //充值订单列表
    @FormUrlEncoded
    @POST("/pay/order_list")
    Observable<PayOrderResp> getPayOrderList(@FieldMap() Map<String, String> params);

    //订单状态
    @FormUrlEncoded
    @POST("/pay/order_status")
    Observable<OrderStatusResp> getOrderStatus(@Field("order_id") final String order_id);

    //话题评论
    @FormUrlEncoded
    @POST("/topic/doComment")
    Observable<BaseBean> topicComment(@Field("topic_id") final int topic_id, @Field("content") final String content);

    //书城排行榜书籍
    @GET("/book/searchappbookcityrank")
    Observable<RankCategoryBookResp> searchappbookcityrank(@Query("type_id") final int type_id, @Query("sex") final int sex, @Query("page") final int page, @Query("pagesize") final int pagesize);

    //获取子评论列表
    @GET("/book/getbookcommitchildlist")
    Observable<SubCommentResp> getbookcommitchildlist(@Query("commit_id") final int commit_id, @Query("page") final int page, @Query("page_size") final int page_size);

    //    评论回复
    @GET("/book/addbookcommitreply")
    Observable<BaseBean> addbookcommitreply(@Query("book_id") final int book_id, @Query("content") final String content, @Query("to_id") final int to_id);

    //    分类
    @FormUrlEncoded
    @POST("/book/types_yunpeng_ios")
    Observable<CateMode2Resp> getFenLei(@FieldMap() Map<String, String> params);

    //banner列表
    @FormUrlEncoded
    @POST("/banner/index")
    Observable<BannerResp> getBannerList(@Field("type") final int type);

    //跑马灯
    @FormUrlEncoded
    @POST("/book/lamp")
    Observable<MarqueeResp> getMarquee(@Field("type") final int type);

    //我的频道
    @FormUrlEncoded
    @POST("/user/my_channel")
    Observable<MyChannelResp> getMyChannel(@FieldMap() Map<String, String> params);

    /**
     * Hits the same /user/my_channel path as getMyChannel but with GET and query parameters
     * instead of a form POST; both parse MyChannelResp.
     */
    @GET("/user/my_channel")
    Observable<MyChannelResp> getMyChannelUserGet(@QueryMap() Map<String, String> params);

    //编辑频道
    @FormUrlEncoded
    @POST("/user/edit_channel")
    Observable<BaseBean> editChannel(@FieldMap() Map<String, ArrayList<String>> params);

    //提交阅读记录
    @POST("/app/user/readLog")
    Observable<HistoryResp> syncHistorys(@Body HistoryRequest historyRequest);
    /**
     * Reports a user action to the log service as query parameters and reads back only the
     * BaseBean status.
     */
    @GET("/collect_log/action/user_action")
    Observable<BaseBean> getUserLog(@QueryMap() Map<String, String> body);
    /**
     * Loads bookshelf banners for one channel as a form POST; the reply is parsed as ShuChengResp,
     * the same bean as getShuChengList, so the book-city model serves both.
     */
    @FormUrlEncoded
    @POST("/book/appbookshelfbanner")
    Observable<ShuChengResp> appbookshelfbanner(@Field("channel_id") final int channel_id);

    //    同步用户书架
    @POST("/app/read/userBookshelf")
    Observable<Books> submitUserShelf(@Body UserShelfInfo userShelfInfo);

    //书城
    @FormUrlEncoded
    @POST("/book/appbookcity")
    Observable<ShuChengResp> getShuChengList(@FieldMap() Map<String, Object> body);
}
