/*
 * Builds a DialogBuilder.DialogConfig from a style and an optional setup block, and wraps plain
 * lambdas in the builder's dismissed and created listener interfaces.
 */
package com.zalratec.hailiangxs

import android.view.View

fun createDialog(style: Int, init: (DialogBuilder.DialogConfig.() -> Unit)? = null): DialogBuilder.DialogConfig {
    val config = DialogBuilder.DialogConfig()
    config.setStyle(style)
    // With a null init, the returned config has only its style set.
    init?.let { config.it() }
    return config
}

fun DialogBuilder.DialogConfig.dismissedAction(action: () -> Unit) {
    setOnDismissedListener(object : DialogBuilder.OnDismissedListener {
        override fun onDismissed() {
            action()
        }
    })
}

fun DialogBuilder.DialogConfig.createdAction(action: (DialogBuilder, View) -> Unit) {
    setOnCreatedListener(object : DialogBuilder.OnCreatedListener {
        override fun onCreated(dialog: DialogBuilder, rootView: View) {
            // The lambda gets the dialog and its root view exactly as the listener receives them.
            action.invoke(dialog, rootView)
        }
    })
}
