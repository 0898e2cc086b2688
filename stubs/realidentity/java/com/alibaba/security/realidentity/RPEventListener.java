// Stand-in for the real-person identity SDK (not served by any registry here): receives the face check result.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
