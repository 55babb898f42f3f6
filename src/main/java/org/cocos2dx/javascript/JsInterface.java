/*
 * Connects the web page and the native SDK in both directions. Page script calls the methods
 * marked @JavascriptInterface on a WebView thread, and most of them repost their work to the UI
 * thread through mActivity to reach SdkInterface. The wt* methods go the other way: they build a
 * call such as onPaySuccess('id') and evaluate it in mWebview on the UI thread. init must set the
 * static activity and webview before the page calls in, and callJs does nothing until both are
 * set.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.OrientationEventListener;
import android.webkit.JavascriptInterface;

import com.ixlalia.base.WtLog;
import com.ixlalia.base.WtUtil;
import com.ixlalia.webload.WtWebView;

import java.util.Locale;

public class JsInterface {
    String TAG = "JsInterface";
    /**
     * Starts empty and keeps its last value while the device is outside all four bands.
     */
    String ORIENTATION = "";

    void loge(String msg) {
        loge(msg, null);
    }

    void loge(String msg, Exception e) {
        WtLog.e(Config.TAG, this.TAG + ": " + msg, e);
    }

    void error(String msg) {
        error(msg, null);
    }

    void error(String msg, Exception e) {
        Log.e(Config.TAG, this.TAG + ": " + msg, e);
    }

    /**
     * Static so that the static callJs helpers can reach them, and init sets them.
     */
    @SuppressLint("StaticFieldLeak")
    static AppActivity mActivity;

    @SuppressLint("StaticFieldLeak")
    static WtWebView mWebview;

    OrientationEventListener mOrientationListener = null;

    public JsInterface() {

    }

    /**
     * Creates and enables the listener only once; a second call while it runs does nothing.
     */
    void startOrientationChangeListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivity) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Each name covers a narrow band around 0, 180, 90 or 270 degrees, and other
                    // angles leave ORIENTATION unchanged, so 95 gives landscape_right and 45 keeps
                    // the old value.
                    if ((rotation < 10) || (rotation > 350)) {
                        ORIENTATION = "portrait";
                    } else if (rotation < 190 && rotation > 170) {
                        ORIENTATION = "portrait_reverse";
                    } else if (rotation < 100 && rotation > 80) {
                        ORIENTATION = "landscape_right";//home键在右
                    } else if (rotation < 280 && rotation > 260) {
                        ORIENTATION = "landscape_left";//home键在左
                    }
                }
            };
            mOrientationListener.enable();
        }
    }

    /**
     * Clearing the field lets a later start create a fresh listener.
     */
    void stopOrientationChangeListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = null;
    }

    /**
     * Must run before the page calls any bridge method, since most of them use mActivity.
     */
    void init(AppActivity activity, WtWebView webview) {
        loge("init");
        mActivity = activity;
        mWebview = webview;
    }

    @JavascriptInterface
    public void end() {
        // Posted to the UI thread because page calls arrive on a WebView background thread; the
        // SDK calls below follow the same pattern.
        mActivity.runOnUiThread(SdkInterface::end);
    }

    @JavascriptInterface
    public void exit() {
        mActivity.runOnUiThread(SdkInterface::exit);
    }

    @JavascriptInterface
    public void login() {
        mActivity.runOnUiThread(SdkInterface::login);
    }

    @JavascriptInterface
    public void logout() {
        mActivity.runOnUiThread(SdkInterface::logout);
    }

    @JavascriptInterface
    public void shortcut() {
        mActivity.runOnUiThread(SdkInterface::shortcut);
    }

    @JavascriptInterface
    public void attention() {
        mActivity.runOnUiThread(SdkInterface::attention);
    }

    @JavascriptInterface
    public void shareMenu() {
        mActivity.runOnUiThread(SdkInterface::shareMenu);
    }

    @JavascriptInterface
    public void userCenter() {
        mActivity.runOnUiThread(SdkInterface::userCenter);
    }

    @JavascriptInterface
    public void switchAccount() {
        mActivity.runOnUiThread(SdkInterface::switchAccount);
    }

    @JavascriptInterface
    public void pay(String data) {
        // data goes to SdkInterface.pay as the page sent it.
        mActivity.runOnUiThread(() -> SdkInterface.pay(data));
    }

    @JavascriptInterface
    public void report(String data) {
        mActivity.runOnUiThread(() -> SdkInterface.report(data));
    }

    boolean JS_LOAD_FINISH = false;

    /**
     * Only sets the flag; data is not read and nothing is posted to the UI thread.
     */
    @JavascriptInterface
    public void jsLoadFinish(String data) {
        JS_LOAD_FINISH = true;
    }

    @JavascriptInterface
    public void viewLoadFinish(String data) {
        mActivity.runOnUiThread(SdkInterface::closeFirstView);
    }

    /**
     * Unlike its neighbours, this calls WtUtil.browser directly on the calling thread.
     */
    @JavascriptInterface
    public void openUrl(String url) {
        WtUtil.browser(mActivity, url);
    }

    @JavascriptInterface
    public void visitorLoginInfo(String gcode) {
        mActivity.runOnUiThread(() -> SdkInterface.visitorLoginInfo(gcode));
    }

    @JavascriptInterface
    public void setPayCallback(String productId, String goodsId) {
        mActivity.runOnUiThread(() -> SdkInterface.setPayCallback(productId, goodsId));
    }

    /**
     * Answers the page synchronously: locale zh_CN gives zh-rcn, and a locale with no country,
     * such as en, gives en-r.
     */
    @JavascriptInterface
    public String getDisplayLanguage() {
        Locale aLocale = Locale.getDefault();
        return aLocale.getLanguage() + "-r" + aLocale.getCountry().toLowerCase();
    }

    @JavascriptInterface
    public void playAdVideo() {
        mActivity.runOnUiThread(SdkInterface::playAdVideo);
    }

    static void callJs(String jsCode) {
        callJs(jsCode, false);
    }

    static void callJs(String jsCode, boolean addHttp) {
        if (mActivity == null || mWebview == null) return;
        // Runs on the UI thread, as WebView calls require, and the evaluation result is ignored.
        mActivity.runOnUiThread(() -> mWebview.evaluateJavascript(jsCode, result -> {
        }));
    }

    static void callJs(String name, String arg) {
        callJs(name, arg, false);
    }

    static void callJs(String name, String arg, boolean addHttp) {
        if (mActivity == null || mWebview == null) return;
        // 转义参数，使其在单引号字符串字面量中保持原值
        String safeArg = arg == null ? null : arg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are doubled before quotes are escaped, so the added backslashes stay single:
        // it's becomes 'it\'s'. name goes in unchanged, and String.format writes a null arg as the
        // text null inside the quotes.
        String jsCode = String.format("javascript:%s('%s')", name, safeArg);
        callJs(jsCode, addHttp);
    }

    /**
     * Each wt* method below forwards its argument to one fixed page function; for example,
     * wtPaySuccess(id) runs onPaySuccess('id').
     */
    void wtLogout(String arg) {
        callJs("onLogout", arg);
    }

    void wtLoginFailed(String arg) {
        callJs("onLoginFailed", arg);
    }

    void wtLoginSuccess(String resultJson) {
        callJs("onLoginSuccess", resultJson);
    }

    void wtSwitchAccountFailed(String msg) {
        callJs("onSwitchAccountFailed", msg);
    }

    void wtSwitchAccountSuccess(String resultJson) {
        callJs("onSwitchAccountSuccess", resultJson);
    }

    void wtPayFailed(String orderId) {
        callJs("onPayFailed", orderId);
    }

    void wtPaySuccess(String orderId) {
        callJs("onPaySuccess", orderId);
    }

    /**
     * The only static callback here, so it can be called without an instance.
     */
    static void wtReportInfoFinish(String arg) {
        callJs("onReportInfoFinish", arg);
    }

    void wtShareFinish(String arg) {
        callJs("onShareFinish", arg);
    }

    void wtShowAlert(String arg) {
        callJs("onShowAlert", arg);
    }

    void wtStop(String arg) {
        callJs("onStop", arg);
    }

    void wtPause(String arg) {
        callJs("onPause", arg);
    }

    void wtStart(String arg) {
        callJs("onStart", arg);
    }

    void wtResume(String arg) {
        callJs("onResume", arg);
    }

    void wtRestart(String arg) {
        callJs("onRestart", arg);
    }

    /**
     * The only callback whose page function does not follow the on* naming.
     */
    void wtPlayAdVideoFinish(String result) {
        callJs("wtH5PlayAdVideoFinish", result);
    }
}
