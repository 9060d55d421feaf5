/*
 * Wraps one row view so that IViewInjector calls resolve ids inside that row only. text sets a
 * TextView's text, clicked sets or clears a click listener, and each returns the injector so the
 * calls can chain.
 */
package com.zalratec.hailiangxs.page.comment

import android.view.View
import android.widget.TextView
import net.idik.lib.slimadapter.viewinjector.IViewInjector

/** The view injector the comment binders fill one row through. */
class RowInjector(private val row: View) : IViewInjector<RowInjector> {

    override fun <T : View> findViewById(id: Int): T = row.findViewById(id)

    override fun text(id: Int, text: CharSequence?): RowInjector {
        findViewById<TextView>(id).text = text
        return this
    }

    override fun clicked(id: Int, listener: View.OnClickListener?): RowInjector {
        findViewById<View>(id).setOnClickListener(listener)
        return this
    }
}
