/*
 * Static string helpers that validate account names and 11-digit mobile numbers by regex, test for
 * null or empty text, and strip whitespace. The whitespace remover reuses the empty check, so null
 * input passes through unchanged.
 */
package com.zalratec.hailiangxs.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private final static String scriptRegex = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式

    private final static String styleRegex = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式

    private final static String htmlTagRegex = "<[^>]+>"; // 定义HTML标签的正则表达式

    /**
     * Because the first alternative can match zero characters, replaceAll removes every whitespace
     * run, including inner ones, so "a b\n" becomes "ab".
     */
    private final static String whitespaceRegex = "\\s*|\t|\r|\n"; // 定义空白字符及换行符的正则表达式


    public static boolean isValidAccount(String account) {
        // Allows one or more ASCII letters, digits or CJK ideographs from U+4E00 to U+9FA5, so an
        // empty account fails.
        String patternStr = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(patternStr, account);
    }

    /**
     * 判断字符串是否为空
     *
     * @param typeValue 待检测的字符串
     * @return 为null或空时返回true
     */
    public static boolean isEmpty(String typeValue) {
        if (TextUtils.isEmpty(typeValue))
            return true;
        else
            return false;
    }

    /**
     * 去除空白字符、换行符等
     *
     * @param htmlStr 待处理的字符串
     * @return 去除空白后的字符串
     */
    public static String removeStrEnter(String htmlStr) {
        if (!isEmpty(htmlStr)) {
            Matcher m = Pattern.compile(whitespaceRegex, Pattern.CASE_INSENSITIVE).matcher(htmlStr);
            htmlStr = m.replaceAll("");
        }
        // Null input is given back as it is.
        return htmlStr == null ? null : htmlStr.trim();
    }

    /**
     * 根据手机的号码的格式判断该手机号是否有效。  11位手机号以13，14，15，16，17，18，19开头。
     *
     * @param phoneNumber
     * 被检测的手机号
     * @return 手机号是否有效
     *
     */
    public static boolean isPhoneNumber(@NonNull String phoneNumber) {
        // Null or any length other than 11 returns false before the regex runs; for example,
        // "13812345678" passes while "12812345678" fails the prefix.
        if (phoneNumber == null || phoneNumber.length() != 11 ) {
            return false;
        }
        Pattern p = Pattern
                .compile("^(13|14|15|16|17|18|19)\\d{9}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


}
