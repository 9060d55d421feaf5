/*
 * Shows toasts through XsApp's application context and reuses static Toast instances. Plain toasts
 * share one Toast that is recreated on each call from Android 9 (P) up, and before that is created
 * once and then given new text. Custom toasts share a second, centred Toast whose view is replaced
 * on each call with a freshly inflated custom_toast_layout. If creating a toast throws, as on a
 * thread without a Looper, a Looper is prepared and creation is tried again.
 */
package com.zalratec.hailiangxs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.hailiangxs.R;
import com.zalratec.hailiangxs.XsApp;

public class ToastUtils {

    /**
     * Read once when the class loads, so XsApp's instance must exist before ToastUtils is first
     * used.
     */
    private static Context appContext = XsApp.getInstance();

    private static Toast toastShort;

    private static Toast toastCustom;

    private static Toast makeToast(String message, int duration) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                toastShort = Toast.makeText(appContext, message, duration);
            } else {
                if (toastShort == null) {
                    toastShort = Toast.makeText(appContext, message, duration);
                } else {
                    // Before P the one shared instance is reused and only its text changes.
                    toastShort.setText(message);
                }
            }
            return toastShort;
        } catch (Exception e) {
            // 在没有 Looper 的线程中创建 Toast
            // The looper is only prepared: Looper.loop() would never give the thread back to the
            // caller that shows the toast.
            Looper.prepare();
            toastShort = Toast.makeText(appContext, message, duration);
            return toastShort;
        }
    }

    /**
     * 显示时长 2秒
     */
    public static void showShortToast(String tip) {
        makeToast(tip, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        makeToast(message, Toast.LENGTH_LONG).show();
    }

    public static Toast createCustomToast(Activity mActivity, String text) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_toast_layout, null);

        TextView title = view.findViewById(R.id.custom_toast_title);
        title.setText(text);
        if (toastCustom == null) {
            // Duration and centre gravity are set only on first creation; later calls keep them
            // and swap only the view.
            toastCustom = new Toast(appContext);
            toastCustom.setDuration(Toast.LENGTH_SHORT);
            // 设置Toast居中显示，无偏移
            toastCustom.setGravity(Gravity.CENTER, 0, 0);
            toastCustom.setView(view);
        } else {
            toastCustom.setView(view);
        }

        return toastCustom;
    }

    public static void showCustomToast(Activity mActivity, String text) {
        Toast toast = createCustomToast(mActivity, text);
        // 显示Toast
        toast.show();
    }

}
