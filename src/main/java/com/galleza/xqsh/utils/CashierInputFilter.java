/*
 * Checks each edit by building the text the edit would produce and keeping it only when it matches
 * the amount pattern. A rejected edit is replaced by an empty string, so nothing is inserted,
 * while returning null keeps the source as typed.
 */
package com.galleza.xqsh.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤：只允许数字和一个小数点，小数点后最多两位，不能以小数点开头。
 * 不合规的输入整体拒绝；删除总是允许。
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            // 删除
            return null;
        }
        // Example: dest "12.3" with the cursor at the end, typing "4" gives "12.34" and is kept;
        // typing "5" next gives "12.345", which fails, so "" is returned.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return AMOUNT.matcher(result).matches() ? null : "";
    }
}
