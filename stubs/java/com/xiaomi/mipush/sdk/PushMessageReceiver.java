// Stand-in for the Xiaomi push SDK (not served by any registry): the receiver whose callbacks an app overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * A broadcast of the push service: MESSAGE_ARRIVED is a shown notification, RECEIVE_MESSAGE a pass-through message,
     * or a tapped notification with the boolean extra "clicked", or a command result with the extras "command",
     * "command_arguments" (string list) and "result_code" (long). A message's fields come in the bundle extra "extra".
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("command")) {
            onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getStringArrayListExtra("command_arguments"), intent.getLongExtra("result_code", 0)));
            return;
        }
        MiPushMessage message = new MiPushMessage();
        Bundle extra = intent.getBundleExtra("extra");
        if (extra != null) for (String key : extra.keySet()) message.getExtra().put(key, extra.getString(key));
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) onNotificationMessageArrived(context, message);
        else if (intent.getBooleanExtra("clicked", false)) onNotificationMessageClicked(context, message);
        else onReceivePassThroughMessage(context, message);
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * Never called in this stub. The SDK calls it when permissions are missing.
     */
    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
