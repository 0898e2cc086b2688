// Stand-in for the real-person identity SDK (not served by any registry here): answers the result chosen by a system property.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 结果由系统属性 rpverify.result 决定：PASS | FAIL | NOT（未设置时为 NOT）。
 */
public class RPVerify {

    public static final String PROPERTY_RESULT = "rpverify.result";

    public static void startByNative(Context context, String verifyToken, RPEventListener listener) {
        String setting = System.getProperty(PROPERTY_RESULT, "NOT");
        RPResult result;
        String code;
        String message;
        if ("PASS".equalsIgnoreCase(setting)) {
            result = RPResult.AUDIT_PASS;
            code = "1";
            message = "认证通过";
        } else if ("FAIL".equalsIgnoreCase(setting)) {
            result = RPResult.AUDIT_FAIL;
            code = "2";
            message = "认证不通过";
        } else {
            result = RPResult.AUDIT_NOT;
            code = "-1";
            message = "未认证";
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(result, code, message));
    }
}
