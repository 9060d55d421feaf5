package com.zalratec.hailiangxs.api

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.AddInviteResp
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.BookCatalogs
import com.zalratec.hailiangxs.bean.ChapterBuyResp
import com.zalratec.hailiangxs.bean.ChapterCacheInfoResp
import com.zalratec.hailiangxs.bean.CouponsDetailResp
import com.zalratec.hailiangxs.bean.ReadCacheResp
import com.zalratec.hailiangxs.bean.ReadRewardResp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.LoginResp
import com.zalratec.hailiangxs.bean.MarqueeResp
import com.zalratec.hailiangxs.bean.ShuChengResp
import com.zalratec.hailiangxs.bean.ShiYuAdResp
import com.zalratec.hailiangxs.bean.StaticConfigResp
import com.zalratec.hailiangxs.bean.UpgradeResp
import com.google.gson.JsonObject
import com.zalratec.hailiangxs.bean.ShelfBookInfo
import com.zalratec.hailiangxs.bean.UserInfoResp
import com.zalratec.hailiangxs.bean.UserShelfInfo
import com.zalratec.hailiangxs.cache.UserSession
import okhttp3.OkHttpClient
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

    private fun <T> Observable<T>.io(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun submitShelfBook(info: ShelfBookInfo): Observable<Books> = service.submitShelf(info).io()

    fun submitUserShelfBook(info: UserShelfInfo): Observable<Books> = service.submitUserShelf(info).io()

    /** Takes books off the user's shelf; [bookIds] as "[12,34]". */
    fun deleteShelfBooks(bookIds: String): Observable<BaseBean> = service.bookUserDelShelf(bookIds).io()

    fun getMarquee(type: Int): Observable<MarqueeResp> = service.getMarquee(type).io()

    fun appbookshelfbanner(channelId: Int): Observable<ShuChengResp> = service.appbookshelfbanner(channelId).io()

    val staticConfig: Observable<StaticConfigResp> get() = service.staticConfig(HashMap()).io()

    val upgrade: Observable<UpgradeResp> get() = service.getUpgradeResp(HashMap()).io()

    fun getShiYuAd(url: String, body: JsonObject): Observable<ShiYuAdResp> = service.getShiYuAd(url, body).io()

    fun login(params: Map<String, String>): Observable<LoginResp> = service.login(params).io()

    fun getUserInfo(): Observable<UserInfoResp> = service.getUserInfo(HashMap()).io()

    /** A book's whole catalog (`/chapter/all`). */
    fun getCatalog(bookId: Int): Observable<BookCatalogs> = service.getCatalog(bookId).io()

    /** One chapter (1-based) as the raw JSON answer of `/book/getchapterinfo`. */
    fun getChapterInfo(bookId: Int, chapterId: Int): Observable<String> = Observable.fromCallable {
        service.bookGetChapterinfo(mapOf("book_id" to "$bookId", "chapter_id" to "$chapterId")).execute().body()!!
            .use { it.string() }
    }.io()

    // dialogs
    fun getCouponsDetail(couponsId: String): Observable<CouponsDetailResp> = service.getNewsCouponsDetails(couponsId).io()

    fun addInvite(code: String): Observable<AddInviteResp> = service.addInvite(code).io()

    fun giveFeedback(params: Map<String, String>): Observable<BaseBean> = service.userGiveFeedback(params).io()

    fun removeBinding(params: Map<String, String>): Observable<BaseBean> = service.removeBinding(params).io()

    fun addShelf(bookId: Int): Observable<BaseBean> = service.bookAddShelf(bookId).io()

    fun buyChapter(params: Map<String, String>): Observable<ChapterBuyResp> = service.getChapterBuy(params).io()

    fun getReadReward(params: Map<String, String>): Observable<ReadRewardResp> = service.getReadReward(params).io()

    // reader: chapter cache
    fun getChapterCacheInfo(params: Map<String, String>): Observable<ChapterCacheInfoResp> =
        service.getChapterCacheInfo(params).io()

    fun getReadCache(params: Map<String, String>): Observable<ReadCacheResp> = service.getReadCache(params).io()

    /** Fetches a file; blocks, so callers run it off the main thread. */
    fun downloadFile(url: String): ResponseBody = service.downloadFile(url).execute().body()!!

    companion object {
        private var client: BookApiClient? = null

        @JvmStatic
        val mainInstance: BookApiClient
            @Synchronized get() {
                val url = System.getProperty("backend.url") ?: XsApp.getInstance().getString(R.string.base_url)
                if (client?.baseUrl != url) client = BookApiClient(url).also { it.baseUrl = url }
                return client!!
            }

        @JvmStatic
        val instance: BookApiClient get() = mainInstance

        /** Uploads, logs and the category calls go to the same backend. */
        @JvmStatic
        val uploadInstance: BookApiClient get() = mainInstance

        @JvmStatic
        val rzInstance: BookApiClient get() = mainInstance

        @JvmStatic
        val category: BookApiClient get() = mainInstance
    }

    private var baseUrl: String? = null
}
