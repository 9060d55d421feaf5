/*
 * Limits text input to maxLength weighted units. calcLength charges each char 1, each CJK
 * ideograph in U+4E00–U+9FA5 one more, and each char flagged by isInvalidChar one more. filter
 * weighs the text that stays around the edit plus the incoming text and passes the input through
 * when the sum fits. Otherwise it returns the longest leading part of the input that fits.
 * Constructors set the limit and the toast settings, and toastCount counts over-limit edits
 * against toastTimes.
 */
package com.zalratec.hailiangxs.page.comment;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLengthFilter implements InputFilter {
    static String CHINESE_PATTERN = "[\\u4e00-\\u9fa5]";
    public int maxLength;
    String toastString;
    int toastCount;
    Context context;
    private boolean shouldShowToast = true;
    /**
     * Cap on how many over-limit edits count toward toasts; it stays unlimited unless a
     * constructor sets it.
     */
    int toastTimes = Integer.MAX_VALUE;

    public TextLengthFilter(Context context, int maxLength) {
        this.maxLength = maxLength;
        this.context = context;
    }

    public TextLengthFilter(Context context, int maxLength, int toastTimes) {
        this.maxLength = maxLength;
        this.shouldShowToast = true;
        this.toastTimes = toastTimes;
        this.context = context;
    }

    public TextLengthFilter(Context context, int maxLength, boolean shouldShowToast) {
        this.maxLength = maxLength;
        this.shouldShowToast = shouldShowToast;
        this.context = context;
    }

    public TextLengthFilter(Context context, int maxLength, boolean shouldShowToast, String toastString) {
        this.maxLength = maxLength;
        this.shouldShowToast = shouldShowToast;
        this.context = context;
        this.toastString = toastString;
    }

    public TextLengthFilter(Context context, int maxLength, int toastTimes, String toastString) {
        this.maxLength = maxLength;
        this.shouldShowToast = true;
        this.toastTimes = toastTimes;
        this.context = context;
        this.toastString = toastString;
    }

    /**
     * For example, "a你" weighs 2 chars plus 1 ideograph = 3, and an emoji written as a surrogate
     * pair weighs 2 chars plus 2 flagged halves = 4.
     */
    public static int calcLength(String dest) {
        return dest.length() + countChinese(dest) + countInvalidChars(dest);
    }

    public static int countChinese(String source) {
        Pattern CHINESE_PATTERN = Pattern.compile(TextLengthFilter.CHINESE_PATTERN);
        Matcher mat = CHINESE_PATTERN.matcher(source);
        int count = 0;
        while (mat.find()) {
            // The pattern has no groups, so groupCount is 0 and each match adds exactly one, one
            // per ideograph.
            for (int i = 0; i <= mat.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }

    public static int countInvalidChars(String source) {
        int length = source.length();

        int count = 0;
        for (int offset = 0; offset < length; ) {
            char curChar = source.charAt(offset);
            if (isInvalidChar(curChar)) {
                count++;
            }
            offset += 1;
        }
        return count;
    }

    /**
     * A char never exceeds 0xFFFF, so the last test always passes. The chars flagged are controls
     * below 0x20 other than NUL, tab, LF and CR, each surrogate half in U+D800–U+DFFF, and U+FFFE
     * and U+FFFF.
     */
    private static boolean isInvalidChar(char codePoint) {
        return codePoint != 0x0 &&
                codePoint != 0x9 &&            // horizontal tab, U+0009
                codePoint != 0xa &&            // new line, U+000A
                codePoint != 0xd &&            // carriage return, U+000D
                (codePoint < 0x20 || codePoint > 0xD7FF) &&     // invalid range
                (codePoint < 0xE000 || codePoint > 0xFFFD) &&   // invalid range
                (codePoint < 0x10000 || codePoint > 0x10FFFF);  // invalid range
    }

    /**
     * Matches a one-char string against the ideograph range.
     */
    private boolean isChinese(String str) {
        String regEx = CHINESE_PATTERN;
        return Pattern.matches(regEx, str);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Measures dest without the part being replaced between dstart and dend.
        int destTextLength = calcLength(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()));
        int sourceTextLength = calcLength(source.toString());
        if (destTextLength + sourceTextLength > maxLength) {
            // Because of the short-circuit, toastCount only grows while shouldShowToast is true.
            if (shouldShowToast && ++toastCount <= toastTimes) {
                TextUtils.isEmpty(toastString);
            }

            String result = "";
            // Keeps as many leading source chars as fit in the space left, charged as calcLength
            // does: invalid chars and Chinese 2. The first char that does not fit ends the text,
            // and a surrogate pair (4) is kept or cut whole.
            int left = maxLength - destTextLength;
            for (int i = 0; left > 0 && i < source.length(); i++) {
                char c = source.charAt(i);
                if (isInvalidChar(c)) {
                    int units = Character.isHighSurrogate(c) && i + 1 < source.length()
                            && Character.isLowSurrogate(source.charAt(i + 1)) ? 2 : 1;
                    if (left < 2 * units) break;
                    result += source.subSequence(i, i + units);
                    left = left - 2 * units;
                    i += units - 1;
                } else if (isChinese("" + c)) {
                    if (left < 2) break;
                    result += c;
                    left = left - 2;
                } else {
                    result += c;
                    left = left - 1;
                }
            }
            // Example: with maxLength 10, dest "abcdef" (6) and source "你好吗" (6), the sum is 12.
            // That leaves 4 units, so "你好" is kept and "吗" is dropped.
            return result;
        }
        // The whole input fits, so it is accepted as typed.
        return source;
    }
}
