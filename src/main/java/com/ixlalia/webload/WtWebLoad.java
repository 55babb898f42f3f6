/*
 * Builds the game's WebView and serves requests under gameUrl from assets. init keeps the
 * parameters in static fields, creates and configures the view, makes it the activity's content
 * and loads gameUrl; every request then passes through load, which returns packaged bytes or null
 * so the WebView uses the network. The lifecycle methods act on that same static view, so init
 * must run before them.
 */
package com.ixlalia.webload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlalia.base.WtFile;

import java.io.ByteArrayInputStream;

/**
 * 创建游戏WebView，gameUrl下的文件从assets读取（加密的先解密），其余交给网络
 */
public class WtWebLoad {
    @SuppressLint("StaticFieldLeak")
    private static WtWebView mWebView;
    private static WtWebParam mParam;

    // 每个进程一次：包内文件由WtFile读取，WebView随Activity在init中创建，此处无需准备
    public static void onCreate(Context context) {
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void init(WtWebParam param) {
        // load reads mParam on the WebView's request thread, so it is set before loadUrl starts
        // any request.
        mParam = param;
        mWebView = new WtWebView(param.activity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(param.isChangeWidth);
        settings.setLoadWithOverviewMode(param.isChangeWidth);
        mWebView.addJavascriptInterface(param.jsObj, param.jsObjName);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                param.finishCall.run();
            }

            // WebResourceRequest的默认实现也转到这里
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Called off the UI thread for every resource; null lets the WebView fetch it
                // itself.
                return load(url);
            }
        });
        param.activity.setContentView(mWebView);
        mWebView.loadUrl(param.gameUrl);
    }

    // 包内没有、格式不符或无法解密时返回null，由网络加载
    static WebResourceResponse load(String url) {
        if (!url.startsWith(mParam.gameUrl)) {
            return null;
        }
        // Example: with gameUrl G, a request for G + "js/main.js?v=3" gives the name "js/main.js",
        // and G alone gives "" and so index.html.
        String name = url.substring(mParam.gameUrl.length());
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (name.isEmpty()) {
            name = "index.html";
        }
        // The name must end with one of mustFile and with none of negectFormat, otherwise the
        // network serves it.
        if (!endsWith(name, mParam.mustFile) || endsWith(name, mParam.negectFormat)) {
            return null;
        }
        byte[] data = null;
        // Directories are tried in order and the first hit wins, so a file in resDir hides one
        // with the same name in clientDir or configDir.
        for (String dir : new String[]{mParam.resDir, mParam.clientDir, mParam.configDir}) {
            data = WtFile.readAsset(dir + "/" + name);
            if (data != null) {
                break;
            }
        }
        if (data != null) {
            // Unmarked data comes back unchanged, while a wrong key gives null, which sends the
            // request to the network below.
            data = Xxtea.decrypt(data, mParam.lkey);
        }
        if (data == null) {
            return null;
        }
        // The type comes from the text after the last dot, e.g. "png" gives image/png.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(data));
    }

    private static boolean endsWith(String name, String[] formats) {
        for (String format : formats) {
            if (name.endsWith(format)) {
                return true;
            }
        }
        return false;
    }

    public static WtWebView getWebView() {
        return mWebView;
    }

    // 以下三个生命周期对WebView无需处理
    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onPause() {
        mWebView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one.
        mWebView.pauseTimers();
    }

    public static void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    public static void onDestroy() {
        mWebView.destroy();
    }
}
