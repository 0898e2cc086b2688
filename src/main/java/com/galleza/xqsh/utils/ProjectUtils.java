/*
 * Collects stateless helpers used across the app: choosing which path of a picked media item to
 * upload, MD5 hex digests, random strings and ids, phone masking, two-decimal money text, and
 * comma splitting and joining. The split and join helpers share SPLIT_DELIMITER, so
 * listToString(splitString(s)) returns s for any non-null s, empty segments included.
 */
package com.galleza.xqsh.utils;

import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 项目通用工具
 */
public class ProjectUtils {

    /**
     * splitString / listToString 使用的分隔符
     */
    public static final String SPLIT_DELIMITER = ",";

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One shared instance serves every getRandomString call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 请求码是否属于该组
     */
    public static boolean useList(List<Integer> codes, int code) {
        return codes != null && codes.contains(code);
    }

    /**
     * 要上传的文件路径：压缩 > 裁剪 > AndroidQ 沙盒路径 > 原路径
     */
    public static String getLocalMediaUrl(LocalMedia media) {
        // The checks run in priority order, so a compressed item returns its compressed path even
        // when it was also cropped.
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else if (media.isCut()) {
            return media.getCutPath();
        } else if (!StringUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    /**
     * MD5（UTF-8，小写十六进制）
     */
    public static String encryptionMd5(String text) {
        try {
            // A null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255, and %02x pads to two digits, so the
                // 16 digest bytes always give 32 characters, e.g. byte -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so callers are not made to handle a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; length 0 gives an
            // empty string.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 11位手机号中间四位打码：13800000001 -> 138****0001；其它长度原样返回（重复调用结果不变）
     */
    public static String getPhone(String phone) {
        // Only text exactly 11 characters long is masked, and its content is not checked.
        // "13800000001" keeps "138" and the tail from index 7, "0001"; the masked "138****0001" is
        // also 11 long and masks to itself.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 金额保留两位小数（四舍五入）
     */
    public static String getAmountCharge(double amount) {
        // BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 rounds
        // HALF_UP to 2.68, where new BigDecimal(2.675) would give 2.67. toPlainString avoids
        // exponent notation.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 手续费 = 金额 * 费率，保留两位小数（四舍五入）
     */
    public static String getServiceCharge(double amount, double rate) {
        // Example: amount 100 and rate 0.006 multiply to 0.6000, shown as 0.60; amount 10.5 and
        // rate 0.003 give 0.0315, rounded to 0.03.
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(rate))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 新的业务id（32位字母数字）
     */
    public static String getBizId() {
        // A random UUID's 36-character form loses its four hyphens, leaving 32 lowercase hex
        // digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 按分隔符拆分，保留空段（位置不变）；null/空串返回空列表
     */
    public static List<String> splitString(String text) {
        if (StringUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        // Pattern.quote makes the delimiter literal, and limit -1 keeps trailing empty segments,
        // so "a,,b," gives [a, "", b, ""]. Copying into an ArrayList makes the list modifiable,
        // which Arrays.asList alone is not.
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(SPLIT_DELIMITER), -1)));
    }

    /**
     * 用分隔符拼接；null 返回空串
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        // Null elements are joined as the text "null".
        return String.join(SPLIT_DELIMITER, list);
    }
}
