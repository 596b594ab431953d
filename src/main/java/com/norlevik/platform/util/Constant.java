/*
 * Static values shared across the app: the client id, the web service and login endpoints, the
 * payment service endpoint, a writable initial-entry flag and a map-jump setting stored as the
 * string "no".
 */
package com.norlevik.platform.util;

public class Constant {
    // 客户端唯一标示符
    public static final String cli_id = "YOUR_CLIENT_ID";
    //统一的数据请求链接
    public static final String web_url = "http://app.example/android.php";
    //统一的登录链接
    public static final String login_url = "http://app.example/android.php#&/android.php/Index/login.html";
    //统一的链接
    public static final String webservice_url = "http://app.example/android.php";
    //支付宝服务链接
    public static final String server_url = "https://msp.alipay.com/x.htm";
    //是否为初始化进入
    public static boolean isInitEnter = false;
    //判断是否需要跳到地图界面
    public static final String do_map = "no";
}
