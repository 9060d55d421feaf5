/*
 * Declares a one-method interface whose dispatch receives a single ReadEngine.Page per call.
 */
package app.page.callback

import com.zalratec.hailiangxs.page.read.core.engine.ReadEngine

interface PageCallback {

    /**
     * 接收一页内容
     */
    fun dispatch(page : ReadEngine.Page)
}
