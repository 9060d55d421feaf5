/*
 * Drives a Button as a countdown: each tick writes the whole seconds left into the button's label
 * in grey text, and onFinish restores the request label in green.
 */
package com.zalratec.hailiangxs.page.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 自定义倒计时
 */
public class CountDownButtonTimer extends CountDownTimer {
    private Button button;

    public CountDownButtonTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownButtonTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override    //计时过程显示
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,999 ms left shows as 59s.
        button.setText("重新发送" + millisUntilFinished / 1000 + "s");
        button.setTextColor(Color.parseColor("#888887"));
    }

    @Override    //计时完毕的方法
    public void onFinish() {
        button.setText("获取验证码");
        button.setTextColor(Color.parseColor("#00BC7E"));
    }
}
