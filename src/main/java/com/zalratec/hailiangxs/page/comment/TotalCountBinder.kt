/*
 * Writes the total comment count into its label, so 12 shows as "（12 条)".
 */
package com.zalratec.hailiangxs.page.comment

import com.zalratec.hailiangxs.R

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

object TotalCountBinder : SlimInjector<Int> {
    override fun onInject(data: Int, injector: IViewInjector<*>) {
        injector.text(R.id.comment_detail_totalcount_tv, "（$data 条)")
    }

}
