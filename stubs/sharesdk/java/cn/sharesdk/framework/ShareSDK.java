// Stand-in for ShareSDK (not served by any registry here): gives the platform for a name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
