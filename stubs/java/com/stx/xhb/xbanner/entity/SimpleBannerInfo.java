// Stand-in for XBanner (not served by any registry): the base of a banner page's data.
package com.stx.xhb.xbanner.entity;

/**
 * Declares no getXBannerUrl here, unlike the library's abstract one.
 */
public abstract class SimpleBannerInfo {
}
