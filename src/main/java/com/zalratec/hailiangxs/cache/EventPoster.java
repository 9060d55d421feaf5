/*
 * Publishes app-wide events through static methods, one per event class, each posting to the
 * process-wide default EventBus. Only subscribers registered on that bus for the matching event
 * class receive a post, and because these posts are not sticky, a subscriber registered afterwards
 * never sees it. Most methods build a new event from their arguments on every call;
 * postUpgradeFail and postUpgradeDownload instead forward the object the caller built. The class
 * keeps no state, so its methods need no setup and no call order.
 */
package com.zalratec.hailiangxs.cache;

import com.zalratec.hailiangxs.bean.AccChangeEvent;
import com.zalratec.hailiangxs.bean.BookChapterBean;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.bean.BuyChapterSuccessEvent;
import com.zalratec.hailiangxs.bean.ChangeBlockEvent;
import com.zalratec.hailiangxs.bean.ChangeBookEvent;
import com.zalratec.hailiangxs.bean.ChangeCatalogStatusEvent;
import com.zalratec.hailiangxs.bean.ChangeKillTimeEvent;
import com.zalratec.hailiangxs.bean.ChangeKillTimeWithShuChengEvent;
import com.zalratec.hailiangxs.bean.ChangeScPageEvent;
import com.zalratec.hailiangxs.bean.ChannelBean;
import com.zalratec.hailiangxs.bean.ChapterCacheEvent;
import com.zalratec.hailiangxs.bean.CloseDrawerEvent;
import com.zalratec.hailiangxs.bean.CouponsPushEvent;
import com.zalratec.hailiangxs.bean.FeedBackFlagEvent;
import com.zalratec.hailiangxs.bean.FontDownloadEvent;
import com.zalratec.hailiangxs.bean.LoginInOrOutEvent;
import com.zalratec.hailiangxs.bean.OpenVipEvent;
import com.zalratec.hailiangxs.bean.PaySuccessEvent;
import com.zalratec.hailiangxs.bean.PushBean;
import com.zalratec.hailiangxs.bean.PushMessageEvent;
import com.zalratec.hailiangxs.bean.RefreshCoinEvent;
import com.zalratec.hailiangxs.bean.RefreshCollectionListEvent;
import com.zalratec.hailiangxs.bean.ShareSuccessEvent;
import com.zalratec.hailiangxs.bean.ShowChapterAdEvent;
import com.zalratec.hailiangxs.bean.ShowVipEvent;
import com.zalratec.hailiangxs.bean.UpdateShuJiaEvent;
import com.zalratec.hailiangxs.bean.UpdateTabEvent;
import com.zalratec.hailiangxs.bean.UpgradeDownloadEvent;
import com.zalratec.hailiangxs.bean.UpgradeFailEvent;
import com.zalratec.hailiangxs.bean.support.RecreateReadActivity;
import com.zalratec.hailiangxs.bean.support.RefreshCommentEvent;
import com.zalratec.hailiangxs.page.main.shucheng.ShuChengEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class EventPoster {

    /**
     * Posts the caller's object as it is, so the caller chooses its contents and keeps a reference
     * to the same instance that subscribers get.
     */
    public static void postUpgradeFail(UpgradeFailEvent event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }


    /**
     * Carries no data; subscribers act on the event class alone, as with the other no-argument
     * posts here.
     */
    public static void postRefreshCollectionList() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshCollectionListEvent());
    }


    /**
     * The thread that runs each subscriber depends on the thread mode that subscriber declares,
     * not on the thread that calls this method.
     */
    public static void postAccountChanged() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AccChangeEvent());
    }


    public static void postBuyChapterSuccess() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new BuyChapterSuccessEvent());
    }


    /**
     * The entity reference and the index go into the event unchanged; the index is not
     * range-checked here.
     */
    public static void postChangeBlock(ShuChengEntity entity, int index) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeBlockEvent(entity, index));
    }


    /**
     * The module name is passed on without a check for null or empty.
     */
    public static void postChangeBook(int typeId, int typeMode, String module_name) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeBookEvent(typeId, typeMode, module_name));
    }


    /**
     * Three ints in a fixed order: a call with bookId and chapterId swapped still compiles, so
     * callers must keep this order.
     */
    public static void postChangeCatalogStatus(int bookId, int chapterId, int isVip) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeCatalogStatusEvent(bookId, chapterId, isVip));
    }


    public static void postChangeKillTime() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeKillTimeEvent());
    }


    /**
     * Posts a different event class than postChangeKillTime, so a subscriber can handle the
     * version that carries an entity on its own.
     */
    public static void postChangeKillTimeWithShuCheng(ShuChengEntity entity) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeKillTimeWithShuChengEvent(entity));
    }


    public static void postChangeScPage(int sex) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeScPageEvent(sex));
    }


    /**
     * The book id travels as a String here, unlike the int ids in the other events.
     */
    public static void postChapterCache(String bookId, boolean isFinish) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChapterCacheEvent(bookId, isFinish));
    }


    public static void postCloseDrawer() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new CloseDrawerEvent());
    }


    public static void postCouponsPush(String content) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new CouponsPushEvent(content));
    }


    public static void postFeedBackFlag(int type,
                                         boolean isShow) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new FeedBackFlagEvent(type, isShow));
    }


    /**
     * Each call posts a separate event, so repeated progress reports reach subscribers one at a
     * time; the value is not clamped to any range.
     */
    public static void postFontDownload(String type, int progress) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new FontDownloadEvent(type, progress));
    }


    public static void postLoginInOrOut(boolean isLogin) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginInOrOutEvent(isLogin));
    }


    /**
     * The NotNull annotation marks the contract only; this method adds no runtime check of its
     * own.
     */
    public static void postPushMessage(@NotNull PushBean pushBean) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new PushMessageEvent(pushBean));
    }


    public static void postOpenVip(boolean isVip) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new OpenVipEvent(isVip));
    }


    public static void postPaySuccess() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new PaySuccessEvent());
    }


    /**
     * The posted type is RecreateReadActivity, not a class ending in Event, so subscribers must
     * declare that exact parameter type.
     */
    public static void postRecreateReadActivity() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RecreateReadActivity());
    }


    public static void postRefreshCoin() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshCoinEvent());
    }


    public static void postRefreshComment(int bookId) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshCommentEvent(bookId));
    }


    public static void postShareSuccess() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShareSuccessEvent());
    }


    public static void postShowChapterAd(int type) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowChapterAdEvent(type));
    }


    /**
     * The book and chapter references go into the event together with the show flag, all as given.
     */
    public static void postShowVip(Books.Book book, BookChapterBean chapter_name,
                                    boolean show) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowVipEvent(book, chapter_name, show));
    }


    public static void postUpdateShuJia() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateShuJiaEvent());
    }


    public static void postUpdateTab(List<ChannelBean> list) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateTabEvent(list));
    }


    /**
     * Like postUpgradeFail, this sends the caller's own event instead of building one.
     */
    public static void postUpgradeDownload(UpgradeDownloadEvent event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
