/*
 * Shows a popup anchored to the bottom of the screen that gives a remote file's name and size and
 * offers one download button. The constructor starts a background thread that connects to the URL,
 * reads the content length and sends it with the file name to a Handler, which fills in the two
 * text views. Tapping the button calls the ClickListener and then dismisses the popup. toggle
 * shows or hides the popup, setting the host activity window's alpha to 0.9 while it is open, and
 * dismiss sets it back to 1.
 */
package com.zalratec.hailiangxs.page.website;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalratec.hailiangxs.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadPopupWindow extends PopupWindow {

    public TextView fileLengthView;
    public TextView fileNameView;
    private final TextView downloadButton;

    private Activity activity;
    private Handler handler;
    private String url;
    private ClickListener clickListener;

    /**
     * Converts bytes to MB, rounding up at two decimals, and falls back to KB when the MB value is
     * not above 1. Example: 512000 bytes gives 0.49 MB, so the result is 500.0KB; 1048576 bytes
     * gives exactly 1.00, which also falls back, to 1024.0KB; 1050000 bytes gives 1.01MB.
     */
    public static String formatSize(long size) {

        final BigDecimal totalSize = new BigDecimal(size);
        final BigDecimal mbSize = new BigDecimal(1024 * 1024);

        float totalFloatSize = totalSize.divide(mbSize,2, BigDecimal.ROUND_UP).floatValue();

        if (totalFloatSize > 1) {
            return totalFloatSize + "MB";// 大于1M，单位为M
        } else {
            BigDecimal kbSize = new BigDecimal(1024);
            return totalSize.divide(kbSize,2, BigDecimal.ROUND_UP).floatValue() + "KB";// 小于1M，单位为KB
        }

    }

    public DownloadPopupWindow(final Activity context, String url) {
        // A Handler built with no arguments binds to the looper of the thread running the
        // constructor, so that thread needs a looper. The result message is handled only after the
        // constructor returns, so the views assigned below exist by then even though the fetch
        // starts first.
        handler = new DownloadHandler();
        activity = context;
        this.url = url;

        fetchFileInfo(url);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_download_popupwindow, null);
        fileLengthView = view.findViewById(R.id.tv_file_length);
        downloadButton = view.findViewById(R.id.tv_lijixiazai);
        fileNameView = view.findViewById(R.id.tv_filename);
        setContentView(view);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is used with no null check, so setClickListener must be called
                // before the button is tapped.
                DownloadPopupWindow.this.clickListener.onDownloadClick();
                dismiss();
            }
        });

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));//设置弹出窗体的背景
        this.setAnimationStyle(R.style.popwin_anim_style);//设置弹出窗体动画效果
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Read once here and used later by the touch listener, so a change in screen height while
        // the popup exists is not picked up.
        int screenHeight = dm.heightPixels;
        //设置弹出窗体可点击
        this.setFocusable(true);
        // 在弹出窗体以外的区域抬起手指时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getRawY is in screen coordinates, the same as screenHeight, while getY would be
                // relative to the view.
                int y = (int) event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touches above screenHeight minus the popup's height dismiss the popup; the touch is
                    // always consumed.
                    if (y < screenHeight - v.getHeight()) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    private void fetchFileInfo(final String url) {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL currentUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) currentUrl.openConnection();
                    // Asking for the identity encoding keeps the server from compressing the
                    // response, so the reported length is the file's own byte count.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();

                    // getContentLength returns -1 when the length is unknown or too large for an
                    // int; the handler shows the unknown-size label in that case.
                    int fileLength = conn.getContentLength();
                    conn.disconnect();

                    // Takes everything after the last slash, including any query string. A URL
                    // ending in a slash gives an empty name, which the handler does not display.
                    String fileName = url.substring(url.lastIndexOf("/") + 1);

                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = fileName;
                    msg.arg1 = fileLength;

                    handler.sendMessage(msg);

                } catch (MalformedURLException e) {
                    // No message is sent on failure, so both views keep the text they were
                    // inflated with.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }.start();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void toggle(View v) {
        if (!isShowing()) {
            // Anchored to the bottom centre of the window that holds v, with no offset.
            showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.9f;
            activity.getWindow().setAttributes(params);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Each close inside this class runs through here, whether from the button, a touch above
        // the popup or toggle, so the host window always gets alpha 1 back.
        super.dismiss();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }

    private class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Only message code 0 is handled: arg1 carries the length and obj carries the file
                // name.
                if (msg.what == 0) {
                    int fileLength = msg.arg1;
                    String initShowFileLength;
                    if (fileLength == -1) {
                        initShowFileLength = "未知大小";
                    } else {
                        initShowFileLength = "大小:" + formatSize(fileLength);
                    }
                    fileLengthView.setText(initShowFileLength);
                    String fileName = (String) msg.obj;
                    if (!TextUtils.isEmpty(fileName)) {
                        fileNameView.setText("文件名:" + fileName);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public interface ClickListener {
        void onDownloadClick();
    }
}
