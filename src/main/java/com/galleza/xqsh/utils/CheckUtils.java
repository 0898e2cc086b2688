/*
 * Holds static validation helpers: a null-safe list emptiness check, and a password check that
 * requires 6 to 16 letters or digits with at least one of each.
 */
package com.galleza.xqsh.utils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class CheckUtils {

    /**
     * 密码为6–16位数字、字母组合（至少一个字母和一个数字）
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,16}$");

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 不符合密码规则时返回 true
     */
    public static boolean isNotPassword(String password) {
        // Null counts as invalid. "abcdef" fails the digit lookahead and "12345678" fails the
        // letter one.
        return password == null || !PASSWORD.matcher(password).matches();
    }
}
