/*
 * Holds the base addresses of the backend services and the string keys that pair each service with
 * one of those addresses, and getAllUrl gathers the pairs into a map. The fields are public static
 * and not final, so reassigning one changes what later readers see, but ApiUrl copies BASE_WEB_URL
 * into its constants once, when that class is initialised.
 */
package com.galleza.xqsh.api;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig {
    public static String BASE_CLIENT_URL="https://api.lifeapp.example:30072/";
    public static String BASE_URL="https://api.lifeapp.example:30073/";
    public static String BASE_FILE_URL="https://api.lifeapp.example:30070/";
    public static String BASE_WEB_URL="https://h5.lifeapp.example:9080/";
    public static String BASE_VIDEO_URL="http://resource.mediahost.example/"; //视频路径地址
    public static String PAY_URL="https://notify.shengpay.com/";         //勝+支付地址


    public static String DEFAULT_KEY="default_api";                         //主要平台
    public static String FILE_KEY="file_api";                               //文件上传
    public static String PAY_KEY="sheng_pay_api";                           //勝+支付
    public static String OTHER_KEY="other_api";                             //其它服务
    public static String CLIENT_KEY="client_api";

    public static Map<String, String> getAllUrl() {
        Map<String, String> mapUrl = new HashMap<>();
        mapUrl.put(DEFAULT_KEY, BASE_URL);
        mapUrl.put(FILE_KEY, BASE_FILE_URL);
        // OTHER_KEY is paired with the video address, and BASE_WEB_URL gets no key and is left out
        // of the map.
        mapUrl.put(OTHER_KEY, BASE_VIDEO_URL);
        mapUrl.put(PAY_KEY, PAY_URL);
        mapUrl.put(CLIENT_KEY, BASE_CLIENT_URL);
        return mapUrl;
    }
}
