/*
 * Connects a game page running in an Android WebView to a channel SDK, an analytics logger and the
 * game's HTTP endpoints, using only static state and static methods. The Application calls
 * appInit, which starts the OAID lookup by reflection. The activity then calls init, which builds
 * the JS bridge, loads the game page under a loading overlay and registers the SDK listener.
 * Requests from JS, such as login, pay and report, pass guard flags (mIsInit, mIsLogin, mIsPaying)
 * before they become SDK calls or HTTP requests. SDK callbacks and HTTP answers return to JS
 * through payCall, loginCall and logoutCall. Lifecycle methods forward activity events to the JS
 * side and to WtWebLoad.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.wentian.sdk.LoginInfo;
import com.wentian.sdk.PayInfo;
import com.wentian.sdk.RoleInfo;
import com.wentian.sdk.SdkListen;
import com.wentian.sdk.WtSdk;
import com.ixlalia.base.WtFile;
import com.ixlalia.base.WtLog;
import com.ixlalia.base.WtRes;
import com.ixlalia.base.WtUtil;
import com.ixlalia.hotupdate.WthuRes;
import com.ixlalia.http.OKHttp;
import com.ixlalia.permission.Permission;
import com.ixlalia.webload.WtWebLoad;
import com.ixlalia.webload.WtWebParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// 实现功能【Required: 实现JSB功能 】
// 初始化SDK【Required: 多渠道包需要】
// 管理生命周期（控制显隐）【Required: 都需要】
// 弹出Loading界面【Required: 选择实现】
// 内存检测弹窗【Required: 安卓仅多渠道需要】
// 多渠道【Required: 多渠道需要】
// 单渠道【Required: 单渠道需要】
public class SdkInterface
{
    /**
     * Version key for the OAID library. The static block maps this key to the listener and
     * supplier interface names that obtainOaId and IIdentifierListenerImpl load by reflection.
     */
    public static final int OAID_V_1_0_25 = 3;

    static String TAG = "SdkInterface";

    /**
     * Set by init(AppActivity, Bundle). initGame, showFirstView, the SDK calls, endGame and end
     * all read it, so they need init to have run first.
     */
    @SuppressLint("StaticFieldLeak")
    static AppActivity mActivity;
    /**
     * Set in appInit. appSdkInit and requestServerQQ read it.
     */
    @SuppressLint("StaticFieldLeak")
    static Application mApplication;
    /**
     * The loading overlay. It is non-null only between showFirstView and closeFirstView, and both
     * methods test it so the overlay is not added or removed twice.
     */
    @SuppressLint("StaticFieldLeak")
    static View mFirstView;
    static JsInterface mJsInterface;

    /**
     * True only after the SDK's onInit reports 0. While it is false, login defers, pay fails,
     * logout and switchAccount report a local logout, and report and the menu actions do nothing.
     */
    static boolean mIsInit;
    /**
     * Set by login when it is called before init finishes, so that onInit can start the deferred
     * login.
     */
    static boolean mIsReqLogin;
    /**
     * Written only by loginCall and logoutCall. loginCall reads the old value to tell a first
     * login from an account switch.
     */
    static boolean mIsLogin;
    /**
     * Stops overlapping orders: pay sets it and every payCall clears it.
     */
    static boolean mIsPaying;
    /**
     * Filled from the getIsRegister answer.
     */
    static boolean mIsRegister;
    // 单渠道包无需修改
    static JSONObject mPayJson;
    /**
     * Holds the last payload parsed by sdkReport(String).
     */
    static JSONObject mRoleJson;
    /**
     * Holds the raw text of the last requestConfig answer.
     */
    static String mStrCfg;
    /**
     * The SDK login sign, stored by checkLogin. It is sent as "sign" to the login endpoint and as
     * "token" with each order request.
     */
    static String mToken;
    static String mUid;
    static String mSdkChannel;
    /**
     * The "exparam" value from a successful login answer, sent as "platform" by requestServerQQ.
     * It is null until a login succeeds.
     */
    static String mPlatform;
    static String mServerQQ;
    /**
     * Set by PayCallbackDetail from the pay method code and passed to the purchase event.
     */
    static String mPayMethod;
    /**
     * App id given to the SDK init, to every PayInfo and to both SdkHost queries.
     */
    static String wtAppid = "YOUR_WT_APP_ID";
    static boolean mIsInitFinish;
    // 单渠道包无需修改
    static long mNetTimeOutSecond = 60;
    // 单渠道包无需修改
    static int mPermissionSize;
    /**
     * Request code for the permission request. onRequestPermissionsResult acts only on this code,
     * and only while mPermissionSize, the count of pending permissions, is above zero.
     */
    static int mPermissionCode = 10000;

    /**
     * Maps an OAID version key to the fully qualified name of the listener interface. The static
     * block fills it, and the sibling map below holds the supplier interface names.
     */
    private static SparseArray<String> mIIdentifierListenerPath = new SparseArray<>();
    private static SparseArray<String> mIdSupplierPath = new SparseArray<>();

    /**
     * Stays null until the OAID listener callback delivers a value.
     */
    private static String oaId;


    static {
        mIIdentifierListenerPath.put(OAID_V_1_0_25, "com.bun.miitmdid.interfaces.IIdentifierListener");
        mIdSupplierPath.put(OAID_V_1_0_25, "com.bun.miitmdid.interfaces.IdSupplier");
    }

    /**
     * Both loge overloads prefix TAG and pass the exception, which may be null, to WtLog.e.
     */
    static void loge(String msg)
    {
        loge(msg, null);
    }

    static void loge(String msg, Exception e)
    {
        WtLog.e(Config.TAG, TAG + ": " + msg, e);
    }

    // 单渠道包无需修改
    static void error(String msg)
    {
        // Unlike loge, the error overloads write straight to android.util.Log.
        error(msg, null);
    }

    // 单渠道包无需修改
    static void error(String msg, Exception e)
    {
        Log.e(Config.TAG, TAG + ": " + msg, e);
    }

    /**
     * Holder idiom: the JVM builds the single instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        static SdkInterface instance = new SdkInterface();
    }

    private SdkInterface() {
    }

    public static SdkInterface getInstance() {
        return SingletonHolder.instance;
    }


    //广告类渠道自行调用
    public static String getOaId(){
        // A missing OAID is answered as "", so callers never receive null.
        if(oaId == null){
            return "";
        }
        return oaId;
    }



    //待修改  广告类渠道自行将OaId 存入游戏服务器

    public void setOaId(String oaId) {
        // Writes the static field, so the value is shared no matter which instance sets it. The
        // OAID listener calls this method.
        SdkInterface.oaId = oaId;
    }


    /**
     *OAID获取SDK对外方法，在需要获取OAID方法中调用以下两个方法：
     */
    public  void init(Context context,int  version){
        // InitEntry is called by reflection, so there is no compile-time link to the OAID library.
        // Any failure here is only printed, and obtainOaId is still called afterwards.
        try
        {
            Class<?> jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            if(jLibrary==null)return;
            Method init = jLibrary.getDeclaredMethod("InitEntry",Context.class);
            if(init==null)return;
            init.invoke(null, context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Calls the singleton rather than this, so oaIdVersion is stored on the instance whose
        // inner listener reads it.
        getInstance().obtainOaId(context,version);
    }


    //调用oaid
    private int oaIdVersion;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void obtainOaId(Context context, int version) {
        // Stored before InitSdk runs, so the listener callback resolves the supplier class for the
        // same version.
        oaIdVersion = version;
        try {
            Class<?> idHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> listener = Class.forName(mIIdentifierListenerPath.get(oaIdVersion));
            Method initSdk = idHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, listener);
            // The library receives a dynamic proxy that implements its listener interface. Every
            // method call on that proxy is routed to IIdentifierListenerImpl.invoke.
            initSdk.invoke(null, context, true, Proxy.newProxyInstance(listener.getClassLoader(),
                    new Class<?>[]{listener}, new IIdentifierListenerImpl()));
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so it reads oaIdVersion from the enclosing singleton.
     */
    class IIdentifierListenerImpl implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = proxy;
            // Only OnSupport is handled, and its second argument is the supplier. Any other method
            // gets the proxy object itself back.
            if (TextUtils.equals(method.getName(), "OnSupport")) {
                Class<?> cls = Class.forName(mIdSupplierPath.get(oaIdVersion));
                Object supplier = args[1];
                if (supplier != null) {
                    Method getOaid = cls.getDeclaredMethod("getOAID");
                    Object oaidValue = getOaid.invoke(supplier);
                    // A null OAID stays null, so getOaId answers "".
                    String oaid = oaidValue == null ? null : String.valueOf(oaidValue);
                    setOaId(oaid);
                    // Returns null as the result of the void callback once the OAID has been
                    // stored.
                    result = null;
                }
            }
            return result;
        }
    }



    // 实现功能【Required: 实现JSB功能 】
    static void appInit(final Application application)
    {
        // The log flag is set first, so every later log line already follows Config.OpenLog.
        WtLog.mIsLog = Config.OpenLog;
        loge("WtApplication appInit");
        // Must be stored before appSdkInit, which passes mApplication to the OAID init.
        mApplication = application;

        // 初始化SDK
        appSdkInit();

        // 初始化Res
        WtRes.init(application);
        // 初始化File
        WtFile.init(application);
        // 保存WebView内存
        WtWebLoad.onCreate(application.getApplicationContext());
        if (!Config.OpenSdk) {
        }

    }

    // 初始化SDK
    static void appSdkInit()
    {
        getInstance().init(mApplication, OAID_V_1_0_25);
    }

    // 实现功能【Required: 实现JSB功能 】
    static void init(AppActivity activity, Bundle savedInstanceState)
    {



        loge("init: ");
        // Java层设置Context
        mActivity = activity;
        // 初始化Js
        mJsInterface = new JsInterface();

        // 初始化游戏
        initGame();
        // 初始化SDK
        initSdk(savedInstanceState);

    }



    // 实现功能【Required: 实现JSB功能 】
    // 弹出Loading界面【Required: 选择实现】
    // 管理生命周期（控制显隐）【Required: Webload必要】
    static void initGame()
    {
        WtUtil.hideBar(mActivity);
        WtUtil.setLightNormallyOn(mActivity);

        WtWebParam param = new WtWebParam();
        param.lkey = Config.XXTEA_KEY;
        param.activity = mActivity;
        param.isChangeWidth = false;
        param.jsObj = mJsInterface;
        param.jsObjName = Config.JsName;

        param.resDir = "POKE";                       // 热更内容所在在assets/目录下的目录名
        param.clientDir = "H5Res";                         // 热更内容所在assets/目录下面的目录名
        param.configDir = "H5COM";                         // 热更配置文件所在assets/目录下的目录名

        param.gameUrl = "https://fullh5.studio.example/game/241/";

        param.mustFile = Config.MustFormat;                // 内部过滤，必须包含文件的格式
        param.negectFormat = Config.NegectFormat;          // 内部过滤，忽略的文件的格式

        // When the web loader reports that it has finished, the loading overlay is removed.
        param.finishCall = SdkInterface::closeFirstView;
        WtWebLoad.init(param);
        // WtWebLoad.getWebView is read only after WtWebLoad.init(param) has run.
        mJsInterface.init(mActivity, WtWebLoad.getWebView());

        // The overlay is added after the web view is set up. addContentView places it on top of
        // the existing content.
        showFirstView();
        WtUtil.addClickView(mActivity);

        OKHttp.setActivity(mActivity);
        // 内部过滤，最后一次使用OkHttp的请添加
        OKHttp.setCerName(param.cerName);
    }

    // 多渠道包需要
    static void initSdk(Bundle savedInstanceState)
    {
        // 无需初始化SDK
        if (!Config.OpenSdk) {
            return;
        }

        // Every SDK result comes back through this listener, asynchronously. Its callbacks drive
        // login, logout, exit and pay outcomes.
        WtSdk.getInstance().init(mActivity, wtAppid, new SdkListen() {
            @Override
            public void onInit(int isSuccess) {
                if (WtLog.mIsLog) {
                    loge("initSdk :" + isSuccess);
                }
                // Any non-zero init result counts as failure, and mIsInit stays false.
                if (isSuccess == 0) {
                    mIsInit = true;
                } else {
                    mIsInit = false;
                }

                // Runs the login that login() deferred. If permissions are still pending
                // (mPermissionSize > 0), the login is left to onRequestPermissionsResult instead.
                if (mIsReqLogin && mPermissionSize <= 0) {
                    sdkLogin();
                }
            }

            @Override
            public void onLogin(int isSuccess, LoginInfo info) {
                if (WtLog.mIsLog) {
                    loge("onLogout isSuccess: " + isSuccess);
                }
                if (isSuccess == 0) {
                    // The SDK's sign is passed on as the token. checkLogin confirms it with the
                    // server before JS hears of the login.
                    SdkInterface.checkLogin(info.uid, info.sign);
                }
                // 退出游戏
                if (isSuccess == -5) {
                    // Code -5 ends the process at once, with no confirmation dialog.
                    end();
                }
            }

            @Override
            public void onLogout(int isSuccess) {
                if (WtLog.mIsLog) {
                    loge("onLogout isSuccess: " + isSuccess);
                }
                if (isSuccess == 0) {
                    logoutCall();
                }
            }

            @Override
            public void onExit(int isExit) {
                loge("onExit isSuccess: " + isExit);
                if (isExit == 0) {
                    end();
                }
            }

            @Override
            public void onPay(int isSuccess) {
                loge("SDKPay isSuccess: " + isSuccess);
                // tips stays "" unless logging is on, so JS gets an empty message in release
                // builds. Codes not handled below reach no payCall and leave mIsPaying as it was.
                String tips = "";
                // 支付成功
                if (isSuccess == 0) {
                    if (WtLog.mIsLog) {
                        tips = "sdkPay success! 支付成功";
                    }
                    // payCall clears mIsPaying and tells JS first. The order's pay detail is then
                    // fetched for analytics.
                    payCall(true, tips);
                    WtSdk.getInstance().showTips(mActivity, "支付成功");
                    try {
                        // mPayJson is the "data" object that sdkPay stored for the current order.
                        if (mPayJson != null) {

                            // The purchase event is sent from this request's answer, once
                            // mPayMethod holds this order's pay method.
                            PayCallbackDetail(wtAppid, mPayJson.getString("orderId"));
                        }else{
                            loge("not mPayJson");
                        }
                    } catch (JSONException e) {
                        loge("zhifushangbao ", e);
                    }
                }

                // 支付取消
                if (isSuccess == -3) {
                    if (WtLog.mIsLog) {
                        tips = "sdkPay close! 取消支付";
                    }
                    payCall(false, tips);
                    WtSdk.getInstance().showTips(mActivity, "取消支付");
                }
                // 没有支付信息
                if (isSuccess == -9) {
                    if (WtLog.mIsLog) {
                        tips = "sdkPay fail! 没有支付信息";
                    }
                    payCall(false, tips);
                    WtSdk.getInstance().showTips(mActivity, "没有支付信息");

                }
                // 支付信息错误
                if (isSuccess == -10) {
                    if (WtLog.mIsLog) {
                        tips = "sdkPay fail! 支付信息错误";
                    }
                    payCall(false, tips);
                    WtSdk.getInstance().showTips(mActivity, "支付信息错误");
                }
                // 支付失败
                if (isSuccess == -11) {
                    if (WtLog.mIsLog) {
                        tips = "sdkPay fail! 支付失败";
                    }
                    payCall(false, tips);
                    WtSdk.getInstance().showTips(mActivity, "支付失败");
                }
                // 未安装微信App信息
                if (isSuccess == -12) {
                    if (WtLog.mIsLog) {
                        tips = "sdkPay fail! 未安装微信APP";
                    }
                    payCall(false, tips);
                }


            }

            @Override
            public void onSwitchAccount(int isSuccess, LoginInfo info) {
                if (WtLog.mIsLog) {
                    loge("onSwitchAccount isSuccess: " + isSuccess);
                }
                if (isSuccess == 0) {
                    // A switched account also goes through checkLogin. Because mIsLogin is already
                    // true, loginCall then reports wtSwitchAccountSuccess rather than
                    // wtLoginSuccess.
                    SdkInterface.checkLogin(info.uid, info.sign);
                }
            }

            @Override
            public void onUpdateRoleInfo(int isSuccess) {
                loge("onUpdateRoleInfo isSuccess: " + isSuccess);
            }
        });
        //  获取Oid：：
        getOaId();
        loge("initSdk");
    }

    // 弹出Loading界面【Required: 选择实现】
    static void showFirstView()
    {
        // Shown only when enabled and not already shown, so a second call adds nothing.
        if (Config.OpenFirstView && mFirstView == null) {
            // 初始化读取资源
            WthuRes.init(mActivity);

            loge("showFirstView");
            // Inflated without a parent and then attached full-screen with addContentView.
            mFirstView = LayoutInflater.from(mActivity).inflate(WthuRes.layout.ixlalia_wthu_activity, null);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(mFirstView, params);
            // 下载进度条以及文字说明默认隐藏掉
            LinearLayout progressView = mFirstView.findViewById(WthuRes.id.ixlalia_wthu_progress_view);
            if (progressView != null) {
                // INVISIBLE hides the progress bar but keeps its layout space.
                progressView.setVisibility(View.INVISIBLE);
            }
            TextView tipsView = mFirstView.findViewById(WthuRes.id.ixlalia_wthu_progress_tips);
            if (tipsView != null) {
                tipsView.setText(WthuRes.string.ixlalia_wthu_update_progress_tips);
            }
        }
    }

    // 隐藏Loading界面【Required: 选择OpenFirstView即需要】
    static void closeFirstView()
    {
        if (mFirstView != null) {
            loge("closeFirstView");

            // The overlay is detached from whatever parent addContentView gave it. Nulling the
            // field lets showFirstView add a new overlay later.
            ViewGroup parent = (ViewGroup) mFirstView.getParent();
            parent.removeView(mFirstView);
            mFirstView = null;
        }
    }

    // 管理生命周期（控制显隐）【Required: Webload必要】
    static void onRestart(AppActivity activity)
    {
        loge("onRestart");

        // mJsInterface is null until init(activity) has run, so each lifecycle forward checks it
        // first.
        if (mJsInterface != null)
            mJsInterface.wtRestart("");
        WtWebLoad.onRestart();
        // 在用户中心全面屏下会显示导航栏，需要强制隐藏
        WtUtil.hideBar(activity);

        if (!Config.OpenSdk)
            return ;

        // TODO : 根据SDK机制控制
    }

    // 管理生命周期（控制显隐）【Required: Webload必要】
    static void onStart(AppActivity activity)
    {
        loge("onStart");

        if (mJsInterface != null)
            mJsInterface.wtStart("");
        WtWebLoad.onStart();
        WtUtil.hideBar(activity);
    }

    // 视频广告相关调用
    static void playAdVideo() {

    }

    // 管理生命周期（控制显隐）【Required: Webload必要】
    // 界面显示控制
    static void onResume(AppActivity activity)
    {
        loge("onResume");

        if (mJsInterface != null)
            mJsInterface.wtResume("");
        WtWebLoad.onResume();
        WtUtil.hideBar(activity);

        if (!Config.OpenSdk)
            return;

        // TODO : 根据SDK机制控制
    }

    // 管理生命周期（控制显隐）【Required: Webload必要】
    // 界面显示控制
    static void onPause(AppActivity activity)
    {
        loge("onPause");
        if (mJsInterface != null)
            mJsInterface.wtPause("");
        WtWebLoad.onPause();

        if (!Config.OpenSdk)
            return ;

        // TODO : 根据SDK机制控制
    }

    // 管理生命周期（控制显隐）【Required: Webload必要】
    static void onStop(AppActivity activity)
    {
        loge("onStop");

        if (mJsInterface != null)
            mJsInterface.wtStop("");
        WtWebLoad.onStop();

        if (!Config.OpenSdk)
            return ;

        // TODO : 根据SDK机制控制
    }

    // 管理生命周期（控制显隐）【Required: Webload必要】
    static void onDestroy(AppActivity activity)
    {
        loge("onDestroy");
        // Unlike the other lifecycle methods, this one sends no event to JS.
        WtWebLoad.onDestroy();

        if (!Config.OpenSdk)
            return ;

        // TODO : 根据SDK机制控制
    }

    // 安卓不必需
    static void onNewIntent(AppActivity activity, Intent intent)
    {
        if (intent != null && WtLog.mIsLog) {
            loge("onNewIntent intent = " + intent.toString());
        }
    }

    static void onWindowFocusChanged(AppActivity activity, boolean hasFocus)
    {
        loge("onWindowFocusChanged: hasFocus = " + hasFocus);
        return;
    }

    static void onConfigurationChanged(AppActivity activity, Configuration newConfig)
    {
        if (newConfig != null && WtLog.mIsLog) {
            loge("onConfigurationChanged " + newConfig.toString());
        }
        return;
    }

    // 安卓6.0后必须实现
    static void onRequestPermissionsResult(AppActivity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        loge("onRequestPermissionsResult requestCode  = " + requestCode);
        if (permissions != null && WtLog.mIsLog) {
            loge("onRequestPermissionsResult permissions  = " + Arrays.toString(permissions));
        }
        if (grantResults != null && WtLog.mIsLog) {
            loge("onRequestPermissionsResult grantResults = " + Arrays.toString(grantResults));
        }

        if (!Config.OpenPermit) {
            return;
        }

        // Login runs whatever grantResults hold. Setting the count to zero stops a repeated result
        // from starting login again and lets onInit's own check pass.
        if (mPermissionCode == requestCode && mPermissionSize > 0) {
            loge("onRequestPermissionsResult mPermissionSize  = " + mPermissionSize);
            mPermissionSize = 0;
            loge("onRequestPermissionsResult mPermissionSize  = " + mPermissionSize);
            sdkLogin(activity);
        }
    }

    // 安卓不必需
    static void onActivityResult(AppActivity activity, int requestCode, int resultCode, Intent resultData)
    {
        loge("onActivityResult requestCode  = " + requestCode);
        loge("onActivityResult resultCode  = " + resultCode);
        if (resultData != null && WtLog.mIsLog) {
            loge("onActivityResult resultData  = " + resultData.toString());
        }

        return;
    }

    // 安卓不必需
    static void onSaveInstanceState(AppActivity activity, Bundle outState)
    {
        if (outState != null && WtLog.mIsLog) {
            loge("onSaveInstanceState outState  = " + outState.toString());
        }

        return;
    }

    // 安卓不必需
    static void onRestoreInstanceState(AppActivity activity, Bundle savedInstanceState)
    {
        if (savedInstanceState != null && WtLog.mIsLog) {
            loge("onRestoreInstanceState savedInstanceState  = " + savedInstanceState.toString());
        }

        return;
    }

    // 安卓不必需
    static boolean onBackPressed(AppActivity activity)
    {
        // Returning false leaves back handling to the caller.
        return false;
    }

    // 安卓不必需
    static void onBackPressed()
    {
        // When the SDK is off or no one is logged in, the dialog appears directly. Otherwise
        // sdkExit opens the SDK exit call first, and because it returns false the dialog is shown
        // as well.
        loge("onBackPressed");

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsLogin || !sdkExit()) {
            endGame();
        }
    }

    static void endGame()
    {
        if (mActivity != null) {
            // The positive button ends the process and the negative button only dismisses. With no
            // activity, nothing is shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(WtRes.string.ixlalia_exit_tips)
                   .setPositiveButton(WtRes.string.ixlalia_sure, (dialog, id) -> {
                       end();
                   })
                   .setNegativeButton(WtRes.string.ixlalia_cancel, null)
                   .show();
        }
    }

    // 安卓不必需
    static void end()
    {
        loge("end");
        // System.exit(0) stops the process right after the activity is asked to finish, so no
        // later code runs.
        mActivity.finish();
        System.exit(0);
    }

    // 安卓不必需
    static void exit()
    {
        loge("exit");
        // Uses the same path as the back key, confirmation dialog included.
        onBackPressed();
    }

    // 多渠道需要，分渠道需要 TODO
    // 登录相关处理
    static void login()
    {
        loge("login");

        // 单渠道包无需修改
        if (!Config.OpenSdk) {
            // With the SDK off, JS gets a fixed success payload and loginCall sets mIsLogin to
            // true.
            loginCall(true, "{\"result\":true,\"data\":{\"platform\":\"XYPPL\",\"exparam\":\"XYPPL\",\"uid\":62000}}");
            return;
        }

        // Example: a login before init sets mIsReqLogin to true and does nothing now, and a later
        // onInit with 0 then calls sdkLogin. After init the flag is false and sdkLogin runs
        // immediately.
        mIsReqLogin = !mIsInit;
        if (mIsInit) {
            sdkLogin();
        }
    }

    // 多渠道需要，分渠道需要 TODO
    // 退出或切换账号相关处理
    static void logout()
    {
        loge("logout");

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsInit || !mIsLogin) {
            // Reports the logout to JS locally, without calling the SDK.
            logoutCall();
            return;
        }

        sdkLogout();
    }

    // 多渠道需要，分渠道需要 TODO
    // 桌面快捷方式
    static void shortcut()
    {
        loge("shortcut");

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsInit) {
            // Each menu action below does nothing silently unless the SDK is on and initialised.
            return;
        }

        sdkShortcut();
    }

    // 多渠道需要，分渠道需要 TODO
    // 关注公众号相关处理
    static void attention()
    {
        loge("attention");

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsInit) {
            return;
        }

        sdkAttention();
    }

    // 多渠道需要，分渠道需要 TODO
    // 分享相关
    static void shareMenu()
    {
        loge("shareMenu");

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsInit) {
            return;
        }

        sdkShareMenu();
    }


    // 多渠道需要，分渠道需要 TODO
    // 用户中心等相关
    static void userCenter()
    {
        loge("shareMenu");

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsInit) {
            return;
        }

        sdkUserCenter();
    }

    // 多渠道需要，分渠道需要 TODO
    // 切换账号相关接口
    static void switchAccount()
    {
        loge("switchAccount");

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsInit || !mIsLogin) {
            // When no one is logged in, JS just gets a logout. Otherwise the SDK logs out, and its
            // onLogout reports to JS.
            logoutCall();
            return;
        }

        sdkSwitchAccount();
    }

    // 多渠道需要，分渠道需要 TODO
    // 支付相关处理
    static void pay(final String payInfo)
    {
        // 单渠道包无需修改
        if (!Config.OpenSdk) {
            // Each early failure goes through payCall, which also resets mIsPaying.
            payCall(false, "pay sdk is close!");
            return;
        }

        // TODO : 根据SDK机制控制, 游戏未实现支付功能时，不需要使用mIsPaying
        if (!mIsInit) {
            payCall(false, "pay sdk is not init!");
            return;
        }

        // Example: a second pay while an order is still in flight is only logged, and JS gets no
        // callback for it.
        if (!mIsPaying) {
            mIsPaying = true;
            // 拉取订单
            requestOrder(payInfo);
        } else {
            loge("paying...");
        }

    }

    // 多渠道需要，分渠道需要 TODO
    // 游戏上报相关处理
    static void report(final String reportInfo)
    {
        loge("report: info = " + reportInfo);

        // 单渠道包无需修改
        if (!Config.OpenSdk || !mIsInit) {
            return;
        }

        sdkReport(reportInfo);

    }

    // 单渠道包无需修改
    // 用于接口回调JS QQ信息的方法
    static void qqCall(String jsCallback, String qq)
    {
        // A null callback name drops the answer.
        if (jsCallback != null)
            JsInterface.callJs(jsCallback, qq);
    }

    // 单渠道包无需修改
    // 用于接口回调JS支付信息的方法
    static void payCall(boolean isSuccess, String msg)
    {
        payCall(isSuccess, msg, null);
    }

    // 单渠道包无需修改
    // 用于接口回调JS支付信息的方法
    static void payCall(boolean isSuccess, String msg, Exception e)
    {
        // Cleared before JS is told, so every outcome that reaches payCall frees the guard in pay.
        mIsPaying = false;
        loge(msg, e);
        if (isSuccess) {
            mJsInterface.wtPaySuccess(msg);
        } else {
            mJsInterface.wtPayFailed(msg);
        }
    }

    // 单渠道包无需修改
    // 用于接口回调JS登录信息的方法
    static void loginCall(boolean isSuccess, String msg)
    {
        loginCall(isSuccess, msg, null);
    }

    // 单渠道包无需修改
    // 用于接口回调JS登录信息的方法
    static void loginCall(boolean isSuccess, String msg, Exception e)
    {
        loge(msg, e);
        if (isSuccess) {
            // Example: the first success sends wtLoginSuccess and sets mIsLogin to true. A later
            // success, such as after onSwitchAccount, sends wtSwitchAccountSuccess. Any failure
            // sends wtLoginFailed and sets mIsLogin to false.
            if (mIsLogin) {
                mJsInterface.wtSwitchAccountSuccess(msg);
            } else {
                mJsInterface.wtLoginSuccess(msg);
            }
        } else {
            mJsInterface.wtLoginFailed(msg);
        }
        mIsLogin = isSuccess;
    }

    // 单渠道包无需修改
    // 用于接口回调JS登出信息的方法
    static void logoutCall()
    {
        logoutCall("");
    }

    // 单渠道包无需修改
    // 用于接口回调JS登出信息的方法
    static void logoutCall(String info)
    {
        loge(info);
        // Clears the login state before JS is told, so JS sees a logged-out state when the
        // callback arrives.
        mIsLogin = false;
        mJsInterface.wtLogout(info);
    }

    // 年龄提示
    static boolean ageTips()
    {
        loge("ageTips");
        // Always false: no age tip is shown.
        return false;
    }

    static void userAgreement()
    {
        loge("userAagreement");
    }

    static void childAgreement()
    {
        loge("childAagreement");
    }

    static void shareAgreement() {
        loge("childAagreement");
    }

    static void permitAgreement() {
        loge("childAagreement");
    }

    static void gatherAgreement() {
        loge("childAagreement");
    }

    static void privacyAgreement() {
        loge("privacyAagreement");
    }

    static void realName()
    {
        loge("realName");
    }

    static void cancelPay()
    {
        loge("cancelPay");
    }

    static void continuePay()
    {
        loge("continuePay");
    }

    static void visitorLoginInfo(String content) {

    }

    static void setPayCallback(String content, String callback) {

    }

    // 多渠道需要，逻辑如下
    // 【多渠道包】退出SDK
    // 【单渠道包】退出游戏
    static boolean sdkExit()
    {

        // The SDK's answer arrives later in onExit, where 0 ends the process. This method itself
        // always returns false.
        WtSdk.getInstance().exit(mActivity);
        return false;
    }

    // 多渠道需要，分渠道需要 TODO
    // SDK登录
    static void sdkLogin()
    {
        // The analytics logger is configured and initialised on every sdkLogin call, before any
        // permission request.
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "YOUR_APPLOG_CHANNEL");
        config.setEnablePlay(true);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        /** 开启自动埋点统计 **/
        config.setAutoTrackEnabled(true);
        /** 设置日志开关 **/
        config.setLogEnable(false);
        /** 设置是否对日志进行加密 **/
        AppLog.setEncryptAndCompress(true);
        /** 关闭macAddress采集 **/
        config.setMacEnable(false);
        getOaId();

        AppLog.init(mActivity,config);

        if (Config.OpenPermit) {

            // 【多渠道包】对敏感权限请求
            mPermissionSize = Permission.requestPermission(mActivity, mPermissionCode);
            // Example: if two permissions are requested, mPermissionSize is 2 and login waits for
            // onRequestPermissionsResult. If none are needed, it is 0 and login starts now.
            if (mPermissionSize <= 0) {
                sdkLogin(mActivity);
            }
        } else {
            sdkLogin(mActivity);
        }
    }

    // SDK登录
    // 多渠道需要，分渠道需要 TODO
    static void sdkLogin(final AppActivity activity)
    {

        // The result arrives through the listener's onLogin.
        WtSdk.getInstance().login();
    }

    // SDK登出
    // 多渠道需要，分渠道需要 TODO
    static void sdkLogout()
    {

        // The result arrives through the listener's onLogout.
        WtSdk.getInstance().logout();

    }

    // SDK切换账号
    // 多渠道需要，分渠道需要 TODO
    static void sdkSwitchAccount()
    {

        // Account switching is carried out as an SDK logout.
        sdkLogout();

    }

    // SDK支付
    // 多渠道需要，分渠道需要 TODO
    static void sdkPay(final String paySign, final JSONObject payInfo)
    {
        loge("sdkPay: payInfo = " + paySign);
        try {
            // paySign is the raw answer text from the order endpoint. payInfo, the original JS
            // order, is only logged.
            JSONObject payJson = new JSONObject(paySign);
            if (payJson.getBoolean("result")) {
                // Stored before the fields are read, because onPay later takes orderId and
                // PayCallbackDetail takes the goods fields from it.
                mPayJson = payJson.getJSONObject("data");
                loge("sdkPay ingo Json: " + payInfo);
                // 支付相关

                PayInfo info = new PayInfo();
                //appid
                info.appId = wtAppid;
                //角色ID
                info.roleId = mPayJson.getString("roleId");
                //角色昵称
                info.roleName = mPayJson.getString("roleName");
                //	角色服务器ID
                info.serverId = mPayJson.getString("serverId");
                //	角色服务器名称
                info.serverName = mPayJson.getString("serverName");
                //	订单号码
                info.orderId = mPayJson.getString("orderId");
                //商品ID
                info.goodsId = mPayJson.getString("goodsId");
                //商品名称
                info.goodsName = mPayJson.getString("goodsName");
                //商品数量
                info.goodsCount = mPayJson.getString("goodsCount");
                //商品价格（单位：分）
                info.goodsPrice = mPayJson.getString("goodsPrice");
                //时间戳
                info.timestamp = mPayJson.getString("timestamp");
                //	签名
                info.sign = mPayJson.getString("sign");
                //透传参数
                info.extrasParams = "";

                // The outcome arrives through onPay, which calls payCall.
                WtSdk.getInstance().pay(info);
            } else {
                payCall(false, "sdkPay fail: msg = " + payJson.getString("msg"));
            }
        } catch (Exception e) {
            // A parse error or any missing key fails the order through payCall, which frees
            // mIsPaying.
            payCall(false, "sdkPay error: ", e);
        }
    }

    // 单渠道包无需修改
    static void sdkReport(final String reportInfo)
    {
        try {
            mRoleJson = new JSONObject(reportInfo);
            // getString turns a JSON number into text, so datatype 2 and "2" both parse. A value
            // that is not a number throws and is only logged.
            int dataType = Integer.parseInt(mRoleJson.getString("datatype"));
            loge("report: datatype = " + dataType);
            // Every case updates the SDK role. Type 2 also sends a create-role event, 3 a login
            // event and 4 a level event. Any other type does nothing.
            switch (dataType) {
                case 1:
                    sdkReport(mRoleJson, "1");
                    break;
                case 2:
                    sdkReport(mRoleJson, "2");
                    GameReportHelper.onEventCreateGameRole(mRoleJson.getString("roleid"));
                    break;
                case 3:
                    sdkReport(mRoleJson, "3");
                    GameReportHelper.onEventLogin( mRoleJson.getString("roleid"),true);
                    break;
                case 4:
                    sdkReport(mRoleJson, "4");

                    /**************************UpDate角色等级上报**************************/
                    GameReportHelper.onEventUpdateLevel(mRoleJson.getInt("level"));
                    break;
            }
        } catch (Exception e) {
            loge("report error: ", e);
        }
    }




    // SDK上报角色信息
    // 多渠道需要，分渠道需要 TODO
    static void sdkReport(JSONObject reportInfo, String type)
    {
        try {
            loge("sdkReport: ReportInfo: " + reportInfo.toString());
            // 角色信息
            RoleInfo info = new RoleInfo();
            info.dataType = type;
            // Every key is required. One missing key throws before updateRoleInfo, and JS gets no
            // wtReportInfoFinish.
            info.serverId = reportInfo.getString("serverid");
            info.serverName = reportInfo.getString("servername");
            info.roleId = reportInfo.getString("roleid");
            info.roleName = reportInfo.getString("rolename");
            info.roleLevel = reportInfo.getString("level");
            info.roleCTime = reportInfo.getString("createtime");

            // The level-change time and the balance name are fixed values, not read from the
            // report.
            info.roleLevelMTime = "0";
            info.vip = reportInfo.getString("vip");
            info.power = reportInfo.getString("power");
            info.balance = reportInfo.getString("money");
            info.balanceName = "无";

            info.partyId = reportInfo.getString("partyid");
            info.partyName = reportInfo.getString("partyname");

            // <职业id>
            info.professionId = reportInfo.getString("professionid");
            // <职业名称>
            info.professionName = reportInfo.getString("profession");
            // <角色性别>
            info.gender = reportInfo.getString("gender");

            WtSdk.getInstance().updateRoleInfo(info);

            // JS is told right after updateRoleInfo returns, not when the SDK's onUpdateRoleInfo
            // callback arrives.
            JsInterface.wtReportInfoFinish("");
        } catch (Exception e) {
            loge("sdkReport: error: ", e);
        }
    }

    static void sdkShortcut() {

    }

    static void sdkAttention() {

    }

    static void sdkShareMenu() {

    }

    static void sdkUserCenter() {

    }

    // 单渠道包无需修改
    // 接口请求处理相关
    static void checkLogin(final String uid, final String token)
    {
        // Stored for later use by requestOrder (the token) and getIsRegister (the uid).
        mUid = uid;
        mToken = token;
        // The token is masked in the log: "***" when present, "" when empty.
        loge("checkLogin: token = " + (TextUtils.isEmpty(mToken) ? "" : "***"));

        String urlCheckLogin = OKHttp.addParam(Config.LoginHost + "/fulllogin/", "gid", "241");
        urlCheckLogin = OKHttp.addParam(urlCheckLogin, "uid", mUid);
        urlCheckLogin = OKHttp.addParam(urlCheckLogin, "sign", mToken);
        // v is the current time in milliseconds, so no two request URLs are the same.
        urlCheckLogin = OKHttp.addParam(urlCheckLogin, "v", String.valueOf(new Date().getTime()));
        loge("checkLogin: url = " + Config.LoginHost + "/fulllogin/");

        // The answer is handled asynchronously in this callback.
        OKHttp.getText(urlCheckLogin, mNetTimeOutSecond, res -> {
            loge("checkLogin: res = " + res);

            try {
                JSONObject loginJson = new JSONObject(res);
                if (loginJson.getBoolean("result")) {
                    JSONObject loginInfo = loginJson.getJSONObject("data");
                    // If exparam is missing, this throws and the catch reports a failed login,
                    // even though result was true.
                    mPlatform = loginInfo.getString("exparam");
                    loginCall(true, loginJson.toString());
                    // The registration check only runs after a successful login has been reported
                    // to JS.
                    getIsRegister(wtAppid, mUid);
                } else {
                    loginCall(false, loginJson.getString("msg"));
                }
            } catch (Exception e) {
                loginCall(false, "checkLogin error: ", e);
            }
        });
    }

    // 单渠道包无需修改
    static void requestOrder(final String orderInfo)
    {
        loge("requestOrder info = " + orderInfo);

        try {
            // All seven keys must be present. If one is missing, the catch fails the order and
            // clears mIsPaying before any request is sent.
            JSONObject orderJson = new JSONObject(orderInfo);
            String roleId = orderJson.getString("roleid");
            String serverId = orderJson.getString("serverid");
            String platform = orderJson.getString("platform");
            String rechargeId = orderJson.getString("rechargeid");
            String serverName = orderJson.getString("servername");
            String roleName = orderJson.getString("rolename");
            String extraInfo = orderJson.getString("args");

            String urlRequestOrder = OKHttp.addParam(Config.LoginHost + "/fullpay/", "gid", "241");
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "roleid", roleId);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "servid", serverId);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "platform", platform);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "rechargeid", rechargeId);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "servername", serverName);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "rolename", roleName);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "args", extraInfo);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "token", mToken);
            urlRequestOrder = OKHttp.addParam(urlRequestOrder, "v", String.valueOf(new Date().getTime()));
            loge("requestOrder: url = " + Config.LoginHost + "/fullpay/");

            OKHttp.getText(urlRequestOrder, mNetTimeOutSecond, res -> {
                loge("requestOrder: res = " + res);
                // The raw answer is handed on, and sdkPay does the parsing and failure reporting.
                sdkPay(res, orderJson);
            });

        } catch (Exception e) {
            payCall(false, "requestOrder error: ", e);
        }
    }

    static void requestConfig(final String jsCallback)
    {
        String urlGetConfig = OKHttp.addParam(Config.LoginHost + "/login/", "module", "Notice");
        urlGetConfig = OKHttp.addParam(urlGetConfig, "func", "minigameparameter");
        urlGetConfig = OKHttp.addParam(urlGetConfig, "gid", "241");
        urlGetConfig = OKHttp.addParam(urlGetConfig, "v", String.valueOf(new Date().getTime()));
        loge("getConfigAsyn: url = " + urlGetConfig);

        OKHttp.getText(urlGetConfig, mNetTimeOutSecond, res -> {
            loge("getConfigAsyn: res = " + res);
            // The config is kept even when there is no callback to receive it.
            mStrCfg = res;
            if (jsCallback != null)
                JsInterface.callJs(jsCallback, mStrCfg);
        });
    }

    // 单渠道包无需修改
    static void requestServerQQ(final String jsCallback)
    {
        // The channel id is read from the manifest meta-data. Without it, JS gets "" and no
        // request is made.
        String sdkChannel = WtUtil.getMetaDataFromAppication(mApplication, "SHUNBANG_SDK_CHANNEL_ID");
        if (sdkChannel != null) {
            String urlGetQQ = OKHttp.addParam(Config.LoginHost + "/login/", "module", "Notice");
            urlGetQQ = OKHttp.addParam(urlGetQQ, "func", "getgameqq");
            urlGetQQ = OKHttp.addParam(urlGetQQ, "gid", "241");
            urlGetQQ = OKHttp.addParam(urlGetQQ, "platform", mPlatform);
            urlGetQQ = OKHttp.addParam(urlGetQQ, "id", sdkChannel);
            urlGetQQ = OKHttp.addParam(urlGetQQ, "v", String.valueOf(new Date().getTime()));
            loge("requestServerQQ: url = " + urlGetQQ);

            OKHttp.getJson(urlGetQQ, mNetTimeOutSecond, json -> {
                if (WtLog.mIsLog) {
                    loge("requestServerQQ: res = " + json.toString());
                }

                try {
                    // Only code 1 with show set to true returns a QQ number. Every other answer,
                    // and any error, gives JS "".
                    if (json.getInt("code") == 1) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.getBoolean("show")) {
                            mServerQQ = data.getString("qq");
                            qqCall(jsCallback, mServerQQ);
                        } else {
                            qqCall(jsCallback, "");
                        }
                    } else {
                        if (WtLog.mIsLog) {
                            loge("requestServerQQ: fail = " + json.getString("msg"));
                        }
                        qqCall(jsCallback, "");
                    }
                } catch (Exception e) {
                    loge("requestServerQQ: error!", e);
                    qqCall(jsCallback, "");
                }
            });
        } else {
            qqCall(jsCallback, "");
        }
    }


    //以下是项目所需的调用

    //支付方式上报
    static void PayCallbackDetail(String appid, String orderid)
    {
        loge("PayCallbackDetail: orderid = " + orderid);

        // This goes to SdkHost, not LoginHost, and asks for the pay details of the finished order.
        String urlPayDetail = OKHttp.addParam(Config.SdkHost + "/api/pay/getPayCallbackDetail", "appid", appid);
        urlPayDetail = OKHttp.addParam(urlPayDetail, "orderId", orderid);
        urlPayDetail = OKHttp.addParam(urlPayDetail, "v", String.valueOf(new Date().getTime()));
        loge("PayCallbackDetail: url = " + urlPayDetail);

        OKHttp.getText(urlPayDetail, mNetTimeOutSecond, res -> {
            loge("PayCallbackDetail: res = " + res);

            try {
                JSONObject json = new JSONObject(res);
                // code must be a JSON boolean or the string "true" or "false". Otherwise
                // getBoolean throws and the catch only logs it: JS already has the pay success.
                if (json.getBoolean("code")) {
                    JSONObject data = json.getJSONObject("data");
                    int payMethod = data.getInt("payMethod");
                    // Only codes 1, 2 and 3 are mapped. Any other code leaves mPayMethod as it
                    // was.
                    switch (payMethod) {
                        case 1:
                            mPayMethod = "Alipay";
                            break;
                        case 2:
                            mPayMethod = "Wechat";
                            break;
                        case 3:
                            mPayMethod = "iOSpay";
                            break;
                    }
                    /*****************支付上报**********************/

                    String goodID = mPayJson.getString("goodsId");
                    String goodsName = mPayJson.getString("goodsName");
                    String goodsCount = mPayJson.getString("goodsCount");
                    // goodsPrice is in cents according to sdkPay. It is divided as an integer, so
                    // 600 becomes 6. mPayMethod may still hold an earlier value or be null.
                    int goodsCurrencyPrice = mPayJson.getInt("goodsPrice");
                    GameReportHelper.onEventPurchase(goodID, goodsName, goodsCount, 1, mPayMethod,
                            "CNY", true, goodsCurrencyPrice / 100);
                } else {
                    loge(json.getString("msg"));
                }
            } catch (Exception e) {
                loge("checkLogin error: ", e);
            }
        });
    }


    static void getIsRegister(String appid, String uid)
    {
        // The log line and the request both use mUid, which checkLogin set.
        loge("getIsRegister: uid = " + mUid);


        String urlreg = OKHttp.addParam(Config.SdkHost + "/api/game/getIsRegister", "appid", appid);
        urlreg = OKHttp.addParam(urlreg, "uid", mUid);
        urlreg = OKHttp.addParam(urlreg, "v", String.valueOf(new Date().getTime()));
        loge("getIsRegister: url = " + urlreg);

        OKHttp.getText(urlreg, mNetTimeOutSecond, res -> {
            loge("getIsRegister: res = " + res);

            try {
                JSONObject json = new JSONObject(res);
                //code为0时 为成功在拉取注册接口
                if (json.getInt("code")==0) {
                    mIsRegister = json.getBoolean("isRegister");
                    loge("mIsRegister  登录成功");
                    if (!mIsRegister) {
                        loge("mIsRegister 进入");
                        AppLog.setUserUniqueID(mUid);
                        GameReportHelper.onEventRegister("register", true);
                    }
                } else {

                    loge(json.getString("msg"));
                }
            } catch (Exception e) {
                loge("getIsRegister error: ", e);
            }
        });
    }
}
