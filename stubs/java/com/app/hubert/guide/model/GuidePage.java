// Stand-in for NewbieGuide (not served by any registry): one page of a guide, drawn from a layout.
package com.app.hubert.guide.model;

public class GuidePage {

    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Sets the page's layout. */
    public GuidePage setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
