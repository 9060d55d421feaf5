/*
 * Counts down a given number of seconds with one tick per second. On each tick it splits the
 * remaining milliseconds into days, hours, minutes and seconds, pads each to at least two digits
 * and passes the four strings to onCountdownUpdate, which is empty here, so a subclass must
 * override it to see the values; onFinish does nothing.
 */
package com.zalratec.hailiangxs.utils;

import android.os.CountDownTimer;

class CountdownTimer extends CountDownTimer {


    public CountdownTimer(long seconds) {
        // The total length is seconds times 1000 ms and the tick interval is 1000 ms, so 90 gives
        // 90,000 ms.
        super(seconds * 1000, 1000);
    }


    @Override
    public void onTick(long millisUntilFinished) {

        String secondStr;
        String minuteStr;
        String hourStr;
        String dayStr;

        // Each unit is what remains after the larger units, floored by integer division. For
        // example, 90,061,000 ms gives day 1, hour 1, minute 1 and second 1, and 59,999 ms floors
        // to 59 seconds.
        long day = millisUntilFinished / (1000 * 60 * 60 * 24);
        dayStr = padDay(day);

        long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        hourStr = padHour(hour);

        long minute = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        minuteStr = padMinute(minute);

        long second = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        secondStr = padSecond(second);

        this.onCountdownUpdate(dayStr, hourStr, minuteStr, secondStr);
    }

    @Override
    public void onFinish() {

    }

    public  void onCountdownUpdate(String day,String hour,String minute,String seconds){

    }

    /**
     * Values under 10 get a leading zero, so 7 gives "07"; larger values are unchanged, so 123
     * days gives "123".
     */
    private String padDay(long day) {
        if (day < 10) {
            return 0 + "" + day;
        }
        return "" + day;
    }

    private String padHour(long hour) {
        if (hour < 10) {
            return 0 + "" + hour;
        }
        return "" + hour;
    }

    private String padMinute(long minute) {
        if (minute < 10) {
            return 0 + "" + minute;
        }
        return "" + minute;
    }

    private String padSecond(long second) {
        if (second < 10) {
            return 0 + "" + second;
        }
        return "" + second;
    }
}
