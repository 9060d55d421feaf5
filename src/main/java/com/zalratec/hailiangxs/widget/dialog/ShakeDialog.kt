/*
 * Fills the points layout from an optional shake result. The coin line reads "+n", or "+0" when no
 * result came, and the sure button dismisses the dialog. Every dismissal posts IsShakeEvent(false)
 * on the default EventBus.
 */
package com.zalratec.hailiangxs.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.IsShakeEvent
import com.zalratec.hailiangxs.bean.ShakeResp
import com.zalratec.hailiangxs.bean.ShakeSuccessEvent
import org.greenrobot.eventbus.EventBus

/** Shows the coins a shake won (the points dialog's layout); once it is gone the page can be shaken again. */
class ShakeDialog(activity: Activity, shaking: Boolean, shakeNum: Int, private val bean: ShakeResp.ShakeBean?) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dropping the title bar has to come before setContentView, because the platform rejects a
        // feature request once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_integral)
        findViewById<TextView>(R.id.tvIntegral).text = "+${bean?.coin ?: 0}"
        findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
        setOnDismissListener { EventBus.getDefault().post(IsShakeEvent(false)) }
        // The success event goes out at creation, and only when a result exists.
        if (bean != null) EventBus.getDefault().post(ShakeSuccessEvent())
    }
}
