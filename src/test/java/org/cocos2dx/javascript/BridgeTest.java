/*
 * Drives the JS bridge AppActivity registers, as the page would, with one MockWebServer answering
 * every host the app calls. Each test fills answers by path, calls a JsInterface method, then
 * waits with await while idling the main looper, because OKHttp answers on its own threads and
 * posts to the UI thread. Checks look at the last javascript: call evaluated on the WebView, at
 * log lines, toasts and dialogs, and at the requests the server recorded in order.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.wentian.sdk.WtSdk;
import com.ixlalia.webload.WtWebLoad;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page's calls through the bridge the app registers, with a MockWebServer as the login, order
 * and SDK servers and the SDK stand-ins as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Login reply on success; the page receives this text unchanged in onLoginSuccess or
     * onSwitchAccountSuccess.
     */
    static final String LOGIN_OK = "{\"result\":true,\"data\":{\"platform\":\"wt\",\"exparam\":\"wt1\",\"uid\":\"10001\"}}";
    /**
     * Order the page passes to pay; its fields reach /fullpay/ as query parameters such as
     * rolename and rechargeid.
     */
    static final String ORDER = "{\"roleid\":\"r1\",\"serverid\":\"s1\",\"platform\":\"wt1\",\"rechargeid\":\"6\","
            + "\"servername\":\"一区\",\"rolename\":\"勇者\",\"args\":\"x\"}";
    /**
     * Order server reply; its orderId o1 is what the pay-method lookup is later asked about.
     */
    static final String ORDER_OK = "{\"result\":true,\"data\":{\"roleId\":\"r1\",\"roleName\":\"勇者\",\"serverId\":\"s1\","
            + "\"serverName\":\"一区\",\"orderId\":\"o1\",\"goodsId\":\"6\",\"goodsName\":\"钻石\",\"goodsCount\":\"60\","
            + "\"goodsPrice\":600,\"timestamp\":\"1700000000\",\"sign\":\"abc\"}}";
    /**
     * Complete role report; roleReport removes roleid from it to make an incomplete one.
     */
    static final String ROLE = "{\"datatype\":\"2\",\"serverid\":\"s1\",\"servername\":\"一区\",\"roleid\":\"r1\","
            + "\"rolename\":\"勇者\",\"level\":\"1\",\"createtime\":\"1700000000\",\"vip\":\"0\",\"power\":\"10\","
            + "\"money\":\"0\",\"partyid\":\"0\",\"partyname\":\"无\",\"professionid\":\"1\",\"profession\":\"战士\",\"gender\":\"1\"}";

    // The servers' answers by path; any other path gets a 404.
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final MockWebServer server = new MockWebServer();
    AppActivity activity;
    ShadowWebView web;
    JsInterface js;

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the path is the key, so query parameters never change which answer is sent.
                String answer = answers.get(request.getRequestUrl().encodedPath());
                return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
            }
        });
        server.start();
        // server.url("") ends in a slash, stripped so that host plus a path like /fulllogin/ has a
        // single slash; both hosts share this one server.
        Config.LoginHost = Config.SdkHost = server.url("").toString().replaceAll("/$", "");
        // Static state that an earlier test may have left.
        SdkInterface.mFirstView = null;
        SdkInterface.mIsLogin = false;
        SdkInterface.mIsPaying = false;
        // Built after the hosts are set, so every request the app makes from start goes to the
        // local server.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        web = shadowOf(WtWebLoad.getWebView());
        js = (JsInterface) web.getJavascriptInterface(Config.JsName);
    }

    @After
    public void stop() throws Exception {
        // payResult lives in a singleton, so a test that set it to 0 would otherwise leave later
        // pay tests paid.
        WtSdk.getInstance().payResult = -3;
        server.shutdown();
    }

    // Runs the main looper until the answers from OKHttp's threads have come in.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds from now; the failed assertion ends a wait whose answer never comes.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling runs what runOnUiThread posted from OKHttp's threads; without it the
            // callbacks would never reach the page.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String awaitJs(String function) throws InterruptedException {
        // Matches on the function name only, so any argument passes and the caller compares the
        // whole text.
        await(() -> web.getLastEvaluatedJavascript().startsWith("javascript:" + function + "("));
        return web.getLastEvaluatedJavascript();
    }

    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    static long logs(String msg) {
        return ShadowLog.getLogsForTag(Config.TAG).stream().filter(log -> log.msg.equals(msg)).count();
    }

    HttpUrl takeRequest(String path) throws InterruptedException {
        // takeRequest blocks for the next recorded request in arrival order, so calls must follow
        // the order the app sent them.
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals(path, url.encodedPath());
        return url;
    }

    @Test
    public void loginAsksPermissionsThenServerChecksAccount() throws Exception {
        answers.put("/fulllogin/", LOGIN_OK);
        answers.put("/api/game/getIsRegister", "{\"code\":0,\"isRegister\":false}");
        js.login();
        // Both permissions are still missing, so login asks for two and sends nothing until the
        // result comes.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        assertEquals(0, server.getRequestCount());

        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting first makes the app's own permission check agree with the result array.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals("javascript:onLoginSuccess('" + LOGIN_OK + "')", awaitJs("onLoginSuccess"));
        HttpUrl check = takeRequest("/fulllogin/");
        assertEquals("10001", check.queryParameter("uid"));
        assertEquals("guest-sign", check.queryParameter("sign"));
        // The register event is logged asynchronously, so it is awaited before the second request
        // is read.
        await(() -> logged("AppLog", "onEventRegister register true"));
        assertEquals("10001", takeRequest("/api/game/getIsRegister").queryParameter("uid"));

        answers.put("/fulllogin/", "{\"result\":false,\"msg\":\"sign expired\"}");
        // A reply with result false gives the page the server's msg text in onLoginFailed.
        js.login();
        assertEquals("javascript:onLoginFailed('sign expired')", awaitJs("onLoginFailed"));
    }

    @Test
    public void logoutGoesThroughSdkWhenLoggedIn() {
        SdkInterface.mIsLogin = true;
        // With mIsLogin true the SDK's logout runs and is logged before the page hears onLogout,
        // all synchronously.
        js.logout();
        assertTrue(logged(Config.TAG, "SdkInterface: onLogout isSuccess: 0"));
        assertEquals("javascript:onLogout('')", web.getLastEvaluatedJavascript());
        assertFalse(SdkInterface.mIsLogin);
    }

    @Test
    public void switchAccountLogsOutOrSwitches() throws Exception {
        // Not logged in, switching only tells the page it is logged out.
        js.switchAccount();
        assertEquals("javascript:onLogout('')", web.getLastEvaluatedJavascript());

        SdkInterface.mIsLogin = true;
        // Granted up front so login does not stop to ask.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers.put("/fulllogin/", LOGIN_OK);
        js.login();
        // Login while mIsLogin is already true reaches the page as an account switch.
        assertEquals("javascript:onSwitchAccountSuccess('" + LOGIN_OK + "')", awaitJs("onSwitchAccountSuccess"));

        // onLogin logs the same text as onLogout, so the SDK's sign-out is the one more line.
        long sdkLines = logs("SdkInterface: onLogout isSuccess: 0");
        js.switchAccount();
        assertEquals("javascript:onLogout('')", web.getLastEvaluatedJavascript());
        // Counting proves this switch went through the SDK, since a single match could not tell it
        // from the line the login wrote.
        assertEquals(sdkLines + 1, logs("SdkInterface: onLogout isSuccess: 0"));
    }

    @Test
    public void payIsUnpaidByDefaultOneOrderAtATime() throws Exception {
        answers.put("/fullpay/", ORDER_OK);
        js.pay(ORDER);
        // The second call comes while the first order is still open and is dropped, as the single
        // recorded request shows.
        js.pay(ORDER);
        // With the default payResult the SDK reports a closed payment; the page gets the failure
        // text and the same message is toasted.
        assertEquals("javascript:onPayFailed('sdkPay close! 取消支付')", awaitJs("onPayFailed"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
        HttpUrl order = takeRequest("/fullpay/");
        assertEquals("勇者", order.queryParameter("rolename"));
        assertEquals("6", order.queryParameter("rechargeid"));

        js.pay("{\"roleid\":\"r1\"}");
        // An order missing its fields fails without any wait, so the last call is already the
        // failure with an empty reason.
        assertEquals("javascript:onPayFailed('requestOrder error: ')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void paidOrderSendsPurchaseWithThisOrdersPayMethod() throws Exception {
        // Zero makes the SDK report the payment as done.
        WtSdk.getInstance().payResult = 0;
        // As if the previous order was paid with Alipay.
        SdkInterface.mPayMethod = "Alipay";
        answers.put("/fullpay/", ORDER_OK);
        answers.put("/api/pay/getPayCallbackDetail", "{\"code\":true,\"data\":{\"payMethod\":2}}");
        js.pay(ORDER);
        assertEquals("javascript:onPaySuccess('sdkPay success! 支付成功')", awaitJs("onPaySuccess"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        await(() -> ShadowLog.getLogsForTag("AppLog").size() > 0);
        // The purchase event names the method from this order's lookup, not the one left in
        // mPayMethod.
        assertTrue(logged("AppLog", "onEventPurchase 6 钻石 60 1 Wechat CNY true 6"));
        takeRequest("/fullpay/");
        // The lookup follows the order request and asks about orderId o1 from ORDER_OK.
        assertEquals("o1", takeRequest("/api/pay/getPayCallbackDetail").queryParameter("orderId"));

        // A failed pay-method lookup leaves the paid order a success.
        answers.put("/api/pay/getPayCallbackDetail", "{\"code\":false,\"msg\":\"no order\"}");
        js.pay(ORDER);
        // Waiting on the logged reply shows the failed lookup was handled, while the page still
        // holds the success call.
        await(() -> logs("SdkInterface: PayCallbackDetail: res = {\"code\":false,\"msg\":\"no order\"}") > 0);
        assertEquals("javascript:onPaySuccess('sdkPay success! 支付成功')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void roleReportReachesSdkAndEventsOnlyWhenComplete() {
        js.report(ROLE.replace("\"roleid\":\"r1\",", ""));
        // An incomplete report evaluates nothing, so the last call is still onResume from setup
        // and no event is logged.
        assertEquals("javascript:onResume('')", web.getLastEvaluatedJavascript());
        assertTrue(ShadowLog.getLogsForTag("AppLog").isEmpty());

        js.report(ROLE);
        // A complete report reaches the SDK, then the page hears onReportInfoFinish and a
        // create-role event names r1.
        assertTrue(logged(Config.TAG, "SdkInterface: onUpdateRoleInfo isSuccess: 0"));
        assertEquals("javascript:onReportInfoFinish('')", web.getLastEvaluatedJavascript());
        assertTrue(logged("AppLog", "onEventCreateGameRole r1"));
    }

    @Test
    public void exitAndBackKeyAskBeforeLeaving() {
        js.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        SdkInterface.mIsLogin = true;
        // Logged in, the back key goes through the SDK's exit, which logs isSuccess 1, and a new
        // dialog replaces the first.
        activity.onBackPressed();
        assertTrue(logged(Config.TAG, "SdkInterface: onExit isSuccess: 1"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
    }

    @Test
    public void openUrlStartsBrowser() {
        js.openUrl("https://example.org/news");
        // openUrl ends in an ACTION_VIEW intent with the URL as its data, as WtUtil.browser builds
        // it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/news", intent.getDataString());
    }

    @Test
    public void displayLanguageNamesLanguageAndRegion() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // Language code, then "-r" and the lower-cased region: zh with CN gives "zh-rcn".
        assertEquals("zh-rcn", js.getDisplayLanguage());
    }
}
