// Stand-in for ShareSDK (not served by any registry here): sign-in answered by the account a system property names.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * showUser 的结果由系统属性 sharesdk.wechat = "openid,unionid,nickname" 决定；
 * 未设置或格式不对时回调 onError。
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final String PROPERTY_WECHAT = "sharesdk.wechat";

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public PlatformDb getDb() {
        return db;
    }

    /**
     * The argument is ignored here, while ShareSDK uses it to switch client single sign-on on or
     * off.
     */
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        // Unlike ShareSDK, which fetches the user from the platform, the account argument is
        // ignored, the user comes from the system property and gender is fixed at "0".
        String setting = System.getProperty(PROPERTY_WECHAT);
        String[] parts = setting == null ? null : setting.split(",", -1);
        Handler handler = new Handler(Looper.getMainLooper());
        if (parts == null || parts.length != 3) {
            handler.post(() -> {
                if (listener != null) listener.onError(this, ACTION_USER_INFOR, new Throwable("未配置微信账号"));
            });
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", parts[0]);
        res.put("unionid", parts[1]);
        res.put("nickname", parts[2]);
        res.put("gender", "0");
        for (String key : res.keySet()) db.put(key, (String) res.get(key));
        handler.post(() -> {
            if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, res);
        });
    }
}
