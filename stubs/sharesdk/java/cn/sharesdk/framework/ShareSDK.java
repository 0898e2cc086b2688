// Stand-in for ShareSDK (not served by any registry here): gives the platform (WeChat is the only one stood in for).
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
