// Stand-in for the Huawei HMS push SDK 2.x (not served by any registry): the receiver whose callbacks an app overrides.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    /**
     * A broadcast of the push service: REGISTRATION carries the token (extra "device_token"), RECEIVE a pass-through
     * message (bytes, extra "msg_data"), CLICK a notification event (extra "event", an Event name, opened by default),
     * PUSH_STATE the connection state (extra "push_state"). The intent's extras are handed on as the bundle.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = String.valueOf(intent.getAction());
        if (action.endsWith(".REGISTRATION")) {
            onToken(context, intent.getStringExtra("device_token"), extras);
        } else if (action.endsWith(".RECEIVE")) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        } else if (action.endsWith(".CLICK")) {
            String event = intent.getStringExtra("event");
            onEvent(context, event == null ? Event.NOTIFICATION_OPENED : Event.valueOf(event), extras);
        } else if (action.endsWith(".PUSH_STATE")) {
            onPushState(context, intent.getBooleanExtra("push_state", false));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
