/*
 * Holder of the settings WtWebLoad.init and load read; they use the fields without null checks, so
 * each must be set before init.
 */
package com.ixlalia.webload;

import android.app.Activity;

/**
 * WtWebLoad.init的参数
 */
public class WtWebParam {
    // 包内加密文件的XXTEA密钥
    public String lkey;
    public Activity activity;
    // 是否按页面宽度缩放（宽视口与总览模式）
    public boolean isChangeWidth;
    // JS对象及其名字
    public Object jsObj;
    public String jsObjName;
    // assets/下依次查找的目录
    public String resDir;
    public String clientDir;
    public String configDir;
    /**
     * Prefix matched against request URLs by load; the text after it becomes the asset name.
     */
    public String gameUrl;
    // 必须包含文件的格式、忽略的文件的格式
    public String[] mustFile;
    public String[] negectFormat;
    // 页面加载完成时调用
    public Runnable finishCall;
    public String cerName;
}
