/*
 * Shared static strings for an SDK key and the server's image and API addresses.
 */
package com.yb.entrance.ybentrance.net;

public class ApiConstant {
    public static String TencentSDK = "YOUR_TENCENT_SDK_KEY";

    public static String localImgUrl = "http://images.example/";//服务器图片地址
    public static String localUrl = "http://api.example/api.php";//服务器地址
}
