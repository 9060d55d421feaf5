// Stand-in for XBanner (not served by any registry): the page-turn effects a banner can use.
package com.stx.xhb.xbanner.transformers;

/**
 * The library has more effects, such as Alpha and Cube.
 */
public enum Transformer {
    /** The pager's own plain slide. */
    Default
}
