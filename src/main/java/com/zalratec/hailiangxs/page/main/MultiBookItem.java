package com.zalratec.hailiangxs.page.main;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalratec.hailiangxs.bean.Books;

/**
 * A row of a list that mixes books (item type 1) and feed ads (item type 2). The show and click events of an ad
 * are reported once each.
 */
public class MultiBookItem implements MultiItemEntity {
    /** The ad position the row's reports name (6 or 7). */
    public int adPosition;
    private final int itemType;
    private Books.Book book;
    private TTFeedAd feedAd;
    /**
     * Both flags start true for a new row. They say whether the ad's show and click reports are
     * still to be sent.
     */
    private boolean adEvent = true;
    private boolean clickEvent = true;

    /**
     * Type 1 rows carry a book and type 2 rows carry a feed ad. The other field stays null.
     */
    public MultiBookItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Books.Book getBook() {
        return book;
    }

    public void setBook(Books.Book book) {
        this.book = book;
    }

    public TTFeedAd getFeedAd() {
        return feedAd;
    }

    public void setFeedAd(TTFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    /**
     * adPosition is also public, so it can be set without this setter.
     */
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public boolean getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(boolean adEvent) {
        this.adEvent = adEvent;
    }

    public boolean getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(boolean clickEvent) {
        this.clickEvent = clickEvent;
    }
}
