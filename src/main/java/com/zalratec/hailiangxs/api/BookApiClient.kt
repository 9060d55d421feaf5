/*
 * Wraps one Retrofit service behind typed methods. Each method passes its arguments to the
 * matching service call and, except for downloadFile, returns a cold Observable, so no request is
 * sent until something subscribes. Every request goes through one OkHttp client that adds the
 * session token when the request is sent, so a login or logout takes effect on the next request
 * without rebuilding anything. The companion hands out one shared instance and replaces it
 * whenever the effective base URL changes.
 */
package com.zalratec.hailiangxs.api

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.ConsumeOrderResp
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.zalratec.hailiangxs.bean.PayOrderResp
import com.zalratec.hailiangxs.bean.ProductResp
import com.zalratec.hailiangxs.bean.PayTypeResp
import com.zalratec.hailiangxs.bean.BuyResp
import com.zalratec.hailiangxs.bean.WalletRecordResp
import com.zalratec.hailiangxs.bean.WalletResp
import com.zalratec.hailiangxs.bean.AddInviteResp
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.BookCatalogs
import com.zalratec.hailiangxs.bean.ChapterBuyResp
import com.zalratec.hailiangxs.bean.ChapterCacheInfoResp
import com.zalratec.hailiangxs.bean.CouponsDetailResp
import com.zalratec.hailiangxs.bean.ReadCacheResp
import com.zalratec.hailiangxs.bean.ReadRewardResp
import com.zalratec.hailiangxs.bean.BookTypeResp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CateMode2Resp
import com.zalratec.hailiangxs.bean.CateRankResp
import com.zalratec.hailiangxs.bean.CommonSearchResp
import com.zalratec.hailiangxs.bean.BookResp
import com.zalratec.hailiangxs.bean.GetCommentsResp
import com.zalratec.hailiangxs.bean.MultiBooksResp
import com.zalratec.hailiangxs.bean.SubCommentResp
import com.zalratec.hailiangxs.bean.VipFreeResp
import com.zalratec.hailiangxs.bean.WordsResp
import com.zalratec.hailiangxs.bean.LoginResp
import com.zalratec.hailiangxs.bean.MarqueeResp
import com.zalratec.hailiangxs.bean.ShuChengResp
import com.zalratec.hailiangxs.bean.MyChannelResp
import com.zalratec.hailiangxs.bean.RankCategoryBookResp
import com.zalratec.hailiangxs.bean.ShiYuAdResp
import com.zalratec.hailiangxs.bean.StaticConfigResp
import com.zalratec.hailiangxs.bean.SysInitResp
import com.zalratec.hailiangxs.bean.UpgradeResp
import com.google.gson.JsonObject
import com.zalratec.hailiangxs.bean.ShelfBookInfo
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.bean.UserShelfInfo
import com.zalratec.hailiangxs.bean.FeedBackResp
import com.zalratec.hailiangxs.bean.GiftConvertResp
import com.zalratec.hailiangxs.bean.MyInciteResp
import com.zalratec.hailiangxs.bean.ReadRecordResp
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import com.zalratec.hailiangxs.cache.UserSession
import okhttp3.OkHttpClient
import com.zalratec.hailiangxs.bean.BannerResp
import com.zalratec.hailiangxs.bean.MineResp
import com.zalratec.hailiangxs.bean.ShareResp
import com.zalratec.hailiangxs.bean.ShakeResp
import com.zalratec.hailiangxs.bean.UserCouponsResp
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The app's one client of the backend ([BookApiService]): requests run on an io thread and answer on the main
 * thread. The base URL is the `base_url` resource, or the system property `backend.url` where it is set.
 */
class BookApiClient private constructor(baseUrl: String) {

    /**
     * Built once per instance, with a 30-second read timeout, Gson for bodies and the RxJava
     * adapter so that service methods can return Observables. The interceptor reads
     * UserSession.getToken() on every request, and header() replaces any token header the call has
     * already set.
     */
    private val service: BookApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", UserSession.getToken()).build())
            }
            .build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(BookApiService::class.java)

    /**
     * Every public method but downloadFile ends with this, so subscribers can touch views in their
     * callbacks but must not block there.
     */
    private fun <T> Observable<T>.io(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun submitShelfBook(info: ShelfBookInfo): Observable<Books> = service.submitShelf(info).io()

    fun submitUserShelfBook(info: UserShelfInfo): Observable<Books> = service.submitUserShelf(info).io()

    /** Takes books off the user's shelf; [bookIds] as "[12,34]". */
    fun deleteShelfBooks(bookIds: String): Observable<BaseBean> = service.bookUserDelShelf(bookIds).io()

    fun getMarquee(type: Int): Observable<MarqueeResp> = service.getMarquee(type).io()

    fun appbookshelfbanner(channelId: Int): Observable<ShuChengResp> = service.appbookshelfbanner(channelId).io()

    /**
     * Because this is a property getter, each read builds a fresh Observable. The empty HashMap
     * sends no parameters, so the request carries only the token header.
     */
    val staticConfig: Observable<StaticConfigResp> get() = service.staticConfig(HashMap()).io()

    val upgrade: Observable<UpgradeResp> get() = service.getUpgradeResp(HashMap()).io()

    fun getShiYuAd(url: String, body: JsonObject): Observable<ShiYuAdResp> = service.getShiYuAd(url, body).io()

    /**
     * params reach the service unchanged, and nothing here writes the answer into UserSession;
     * that is left to the subscriber.
     */
    fun login(params: Map<String, String>): Observable<LoginResp> = service.login(params).io()

    fun initSystemAsync(): Observable<SysInitResp> = service.sysInit(HashMap()).io()

    fun getUserInfo(): Observable<UserInfoResp> = service.getUserInfo(HashMap()).io()

    fun updateUserInfo(params: Map<String, String>): Observable<UserInfoResp> = service.updateUserInfo(params).io()

    /** Uploads a picture (the avatar) as the multipart part "file". */
    fun uploadUserImage(file: File): Observable<UserInfoResp> = service.updateUserImg(
        MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file)),
        HashMap()).io()

    fun getMineInfo(): Observable<MineResp> = service.getMineInfo(HashMap()).io()

    fun getBanners(type: Int): Observable<BannerResp> = service.getBannerList(type).io()

    fun getShareCoin(): Observable<ShareResp> = service.getShareCoin(HashMap()).io()

    fun getUserCouponsCount(): Observable<UserCouponsResp> = service.getUserCouponsNumber().io()

    /**
     * This only informs the server and does not touch UserSession, so the old token keeps being
     * sent until the caller clears it.
     */
    fun logout(): Observable<BaseBean> = service.logout(HashMap()).io()

    fun getValidateCode(account: String, type: String): Observable<BaseBean> = service.getValidateCode(account, type).io()

    /** Book city: a channel's blocks, a block's next batch, the VIP-free list, the user's channels and their edit. */
    fun getShuChengList(params: HashMap<String, Any>): Observable<ShuChengResp> = service.getShuChengList(params).io()


    fun getVipFreeList(typeId: Int, pn: Int, count: Int): Observable<VipFreeResp> = service.getVipFreeList(typeId, pn, count).io()

    val myChannels: Observable<MyChannelResp> get() = service.getMyChannel(HashMap()).io()

    fun editChannel(params: HashMap<String, ArrayList<String>>): Observable<BaseBean> = service.editChannel(params).io()

    /** A book's whole catalog (`/chapter/all`). */
    fun getCatalog(bookId: Int): Observable<BookCatalogs> = service.getCatalog(bookId).io()

    /** One chapter (1-based) as the raw JSON answer of `/book/getchapterinfo`. */
    fun getChapterInfo(bookId: Int, chapterId: Int): Observable<String> = Observable.fromCallable {
        // execute() is synchronous, so it runs inside fromCallable and the call happens on the io
        // thread once something subscribes. Both ids are sent as strings: book 12 and chapter 3
        // give {book_id=12, chapter_id=3}. body() is null for a non-2xx answer, so !! throws and
        // the error reaches onError; use{} closes the body after it is read.
        service.bookGetChapterinfo(mapOf("book_id" to "$bookId", "chapter_id" to "$chapterId")).execute().body()!!
            .use { it.string() }
    }.io()

    // dialogs
    fun getCouponsDetail(couponsId: String): Observable<CouponsDetailResp> = service.getNewsCouponsDetails(couponsId).io()

    fun addInvite(code: String): Observable<AddInviteResp> = service.addInvite(code).io()

    fun giveFeedback(params: Map<String, String>): Observable<BaseBean> = service.userGiveFeedback(params).io()

    fun logCheating(params: Map<String, String>): Observable<BaseBean> = service.getCheating(params).io()

    fun removeBinding(params: Map<String, String>): Observable<BaseBean> = service.removeBinding(params).io()

    /**
     * Sends only the book id, unlike submitShelfBook, which sends a whole ShelfBookInfo.
     */
    fun addShelf(bookId: Int): Observable<BaseBean> = service.bookAddShelf(bookId).io()

    fun buyChapter(params: Map<String, String>): Observable<ChapterBuyResp> = service.getChapterBuy(params).io()

    fun getReadReward(params: Map<String, String>): Observable<ReadRewardResp> = service.getReadReward(params).io()
    /** A book's detail (`/book/getappbookinfodbapp`). */
    fun getBookInfo(bookId: Int): Observable<BookResp> = service.getNewBookinfodbapp(bookId).io()

    /** The next batch of a book list (`/book/types_change`: book_id, type_id, count, pn). */
    fun changeBookList(params: Map<String, String>): Observable<MultiBooksResp> = service.changeBookList(params).io()

    /**
     * Answers with VipFreeResp, the same type that getVipFreeList returns.
     */
    fun getMaybeLike(params: Map<String, String>): Observable<VipFreeResp> = service.maybeLike(params).io()

    fun commentBook(bookId: Int, content: String): Observable<BaseBean> = service.bookComment(bookId, content).io()

    fun commentTopic(topicId: Int, content: String): Observable<BaseBean> = service.topicComment(topicId, content).io()

    fun getHotComments(bookId: Int): Observable<GetCommentsResp> = service.getHotComments(bookId).io()

    /** A book's latest comments older than [lastCid] (0: from the newest). */
    fun getComments(bookId: Int, lastCid: Int): Observable<GetCommentsResp> = service.getNewComments(bookId, lastCid).io()

    /** A comment with a page of its replies. */
    fun getSubComments(commentId: Int, page: Int, pageSize: Int): Observable<SubCommentResp> =
        service.getbookcommitchildlist(commentId, page, pageSize).io()

    fun replyComment(bookId: Int, content: String, toId: Int): Observable<BaseBean> =
        service.addbookcommitreply(bookId, content, toId).io()

    fun addBookLike(id: Int): Observable<BaseBean> = service.addBookLike(id).io()

    fun deleteBookLike(id: Int): Observable<BaseBean> = service.delBookLike(id).io()

    // reader: chapter cache
    fun getChapterCacheInfo(params: Map<String, String>): Observable<ChapterCacheInfoResp> =
        service.getChapterCacheInfo(params).io()

    /**
     * getChapterCacheInfo and getReadCache both pass a plain string map through unchanged.
     */
    fun getReadCache(params: Map<String, String>): Observable<ReadCacheResp> = service.getReadCache(params).io()

    /** Fetches a file; blocks, so callers run it off the main thread. */
    fun downloadFile(url: String): ResponseBody = service.downloadFile(url).execute().body()!!

    fun getCityRankCategory(channelId: Int): Observable<CateRankResp> = service.appbookcityrankcategory(channelId).io()

    /**
     * All four values are passed through unchanged, in the order given.
     */
    fun getCityRank(typeId: Int, sex: Int, page: Int, pageSize: Int): Observable<RankCategoryBookResp> =
        service.searchappbookcityrank(typeId, sex, page, pageSize).io()

    /**
     * A getter like staticConfig, so every read is a new request once subscribed.
     */
    val categories: Observable<CateMode2Resp> get() = service.getFenLei(HashMap()).io()

    fun getNewBookCategory(gender: Int): Observable<CateRankResp> = service.getNewBookCategory(gender).io()

    fun getNewBookCategories(typeId: Int, pn: Int): Observable<BookTypeResp> = service.getBookTypeList(typeId, pn).io()

    /**
     * The map's values can be of any type, so numbers and strings can share one map.
     */
    fun searchBooks(params: HashMap<String, Any>): Observable<CommonSearchResp> = service.bookAppSearch(params).io()

    fun getAutocompletes(kw: String): Observable<WordsResp> = service.getAutocompletes(kw).io()
    // history, feedback, gift code, invite
    fun getBookReadRecords(num: Int, pn: Int): Observable<ReadRecordResp> = service.getBookReadRecord(num, pn).io()

    /**
     * map { it as Any } only widens the element type, so all three read-record calls share
     * Observable<Any> and subscribers see the answer only as Any.
     */
    fun addReadRecord(bookId: Int, chapterId: Long): Observable<Any> = service.addReadRecord(bookId, chapterId).map { it as Any }.io()

    fun deleteReadRecord(bookId: String): Observable<Any> = service.getDelReadRecord(bookId).map { it as Any }.io()

    /** Clears the whole read history ([param] "all"). */
    fun deleteAllReadRecords(param: String): Observable<Any> = service.getDelReadRecordAll(param).map { it as Any }.io()

    fun getFeedbackList(page: Int, pageSize: Int): Observable<FeedBackResp> = service.getFeedBackList(page, pageSize).io()

    fun redeemGiftCode(code: String): Observable<GiftConvertResp> = service.postGiftCode(code).io()

    fun gift(activityId: Int): Observable<ShakeResp> = service.getGift(activityId).io()

    val myInvites: Observable<MyInciteResp> get() = service.getMyInvite(HashMap()).io()

    /**
     * status can be null, and the page index and size are sent as strings, unlike the Int paging
     * used elsewhere.
     */
    fun getCouponsList(status: String?, pageIndex: String, pageNum: String): Observable<CouponsListResp> =
        service.getCouponsList(status, pageIndex, pageNum).io()

    fun getWallet(): Observable<WalletResp> = service.getWallet(HashMap()).io()

    fun getWalletRecords(params: Map<String, String>): Observable<WalletRecordResp> = service.getRecordList(params).io()

    /**
     * Wraps type in a one-entry map, so "a" becomes {type=a}.
     */
    fun getProductList(type: String): Observable<ProductResp> = service.getProductList(mapOf("type" to type)).io()

    fun getPayList(): Observable<PayTypeResp> = service.getPayList(HashMap()).io()

    fun productBuy(params: Map<String, String>): Observable<BuyResp> = service.productBuy(params).io()

    fun getPayOrders(params: Map<String, String>): Observable<PayOrderResp> = service.getPayOrderList(params).io()

    fun consumeOrders(params: Map<String, String>): Observable<ConsumeOrderResp> = service.getConsumeOrderList(params).io()


    /**
     * When the URL changes, client is replaced rather than altered, so references taken earlier
     * keep their old service.
     */
    companion object {
        private var client: BookApiClient? = null

        // @JvmStatic lets Java call BookApiClient.getMainInstance() without going through
        // Companion.
        @JvmStatic
        val mainInstance: BookApiClient
            // Synchronized, so two threads asking at once cannot both find a stale client and
            // build two new ones.
            @Synchronized get() {
                val url = System.getProperty("backend.url") ?: XsApp.getInstance().getString(R.string.base_url)
                // A new client is built only when the URL differs from the cached one, and a null
                // client counts as a mismatch. For example, with resource URL U the first call
                // builds a client for U; after backend.url is set to V, the next call builds a
                // client for V and later calls reuse it. also{} stores the URL because the
                // constructor parameter is not kept.
                if (client?.baseUrl != url) client = BookApiClient(url).also { it.baseUrl = url }
                return client!!
            }
    }

    /**
     * Null until mainInstance sets it just after construction; it is the value the URL check
     * compares.
     */
    private var baseUrl: String? = null
}
