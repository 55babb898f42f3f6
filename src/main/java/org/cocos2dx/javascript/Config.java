/*
 * Static settings for the game's switches, key, bridge name, suffix filters and servers; left
 * writable, so BridgeTest points LoginHost and SdkHost at its local server.
 */
package org.cocos2dx.javascript;

/**
 * 游戏配置：开关、密钥、JS对象名、过滤格式与服务器地址。
 * 不设为final，启动或测试可切换。
 */
class Config {
    /**
     * Log tag under which BridgeTest reads the SdkInterface lines.
     */
    static String TAG = "WtGame";

    // 日志开关
    static boolean OpenLog = true;
    // 渠道SDK开关，关闭时登录只返回固定结果
    static boolean OpenSdk = true;
    // Loading界面开关
    static boolean OpenFirstView = true;
    // 登录前请求敏感权限
    static boolean OpenPermit = true;

    // 包内资源的XXTEA密钥
    static String XXTEA_KEY = "YOUR_XXTEA_KEY";
    // 页面调用的JS对象名
    static String JsName = "JsInterface";

    // 内部过滤，必须包含文件的格式
    static String[] MustFormat = {".html", ".js", ".json", ".css", ".png", ".jpg", ".mp3"};
    // 内部过滤，忽略的文件的格式
    static String[] NegectFormat = {".php"};

    // 游戏登录与订单服务器
    static String LoginHost = "https://fullh5.studio.example";
    // SDK服务器
    static String SdkHost = "https://sdk.studio.example";
}
