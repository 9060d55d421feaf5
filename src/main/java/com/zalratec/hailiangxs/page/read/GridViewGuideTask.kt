/*
 * Shows a one-page newbie guide over the reading activity with the guide_thumb_slide layout, under
 * the grid_view_guide label.
 */
package com.zalratec.hailiangxs.page.read

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.zalratec.hailiangxs.R

class GridViewGuideTask(private val adLoadListener: AdLoadListener) : Runnable {

    override fun run() {
        NewbieGuide.with(adLoadListener.activity)
                .setLabel("grid_view_guide")
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.guide_thumb_slide))
                .show()
    }
}
