// Stand-in for NewbieGuide (not served by any registry): one page of a guide, drawn from a layout.
package com.app.hubert.guide.model;

public class GuidePage {

    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The callers' obfuscated name (no caller names it in full): sets the page's layout. */
    public GuidePage I(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
