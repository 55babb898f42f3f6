/*
 * A Robolectric test run used as a driver rather than a check. It points Config's LoginHost and
 * SdkHost at -Dhost, builds AppActivity, and reports the page as loaded. It then fetches each
 * -Dget path through the app's WebView client and invokes each -Dcalls entry on the registered
 * bridge by reflection. After start-up and after each call, settle() pumps the main looper, and
 * seen() prints what appeared and grants any permission request. The fields hold what seen() has
 * already printed or answered, so each item is reported once.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ixlalia.webload.WtWebLoad;
import com.ixlalia.webload.WtWebView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as Android does and plays the host's part: the WebView and the page.
 * mvn test -Dtest=Start -Dhost=http://127.0.0.1:PORT -Dget=index.html,main.js -Dcalls='login;report {...};pay {...}'
 * Each call names a @JavascriptInterface method of the bridge, with its one argument if any. It prints
 * in order what the page and a player see: the JavaScript the app evaluates, toasts, dialogs, started
 * intents and the app's log lines. A permission request is granted as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.PageWebView.class)
public class Start {

    // The page: prints each JavaScript call the app makes.
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Prints the script, then hands it to ShadowWebView so the shadow's own handling of the
         * script and callback still runs.
         */
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            System.out.println("JS " + script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * The activity seen() inspects for started intents and permission requests.
     */
    AppActivity activity;
    /**
     * The last permission request already granted; compared by identity so a request is answered
     * once.
     */
    ShadowActivity.PermissionsRequest asked;
    /**
     * The last dialog printed; a new one is recognised by identity.
     */
    AlertDialog dialog;
    /**
     * How many toasts have been printed so far.
     */
    int toasts;

    @Test
    public void run() throws Exception {
        // Without -Dhost the Config values stay as they are. Both hosts get the same value, and
        // they are set before the activity is built so start-up already sees them.
        String host = System.getProperty("host");
        if (host != null) {
            org.cocos2dx.javascript.Config.LoginHost = org.cocos2dx.javascript.Config.SdkHost = host;
        }
        // Prints the log lines captured so far, then routes later lines straight to standard
        // output, so output from before and after this point both appear.
        ShadowLog.getLogs().forEach(log -> System.out.println("LOG " + log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Lets work that start-up posted to the main looper run and show its results before the
        // page acts.
        settle();

        WtWebView view = WtWebLoad.getWebView();
        // Robolectric's WebView loads nothing, so the shadow's last loaded URL serves as the base
        // for get(). onPageFinished is called by hand, because this is the only way the app's
        // page-finished handling runs.
        String gameUrl = shadowOf(view).getLastLoadedUrl();
        System.out.println("PAGE loaded " + gameUrl);
        shadowOf(view).getWebViewClient().onPageFinished(view, gameUrl);
        // -Dget is split on commas and empty entries are skipped. The default "" yields one empty
        // entry and no request.
        for (String path : System.getProperty("get", "").split(",")) {
            if (!path.isEmpty()) {
                get(view, gameUrl, path.trim());
            }
        }

        // The object the app registered under Config.JsName, the same one the page would call.
        Object bridge = shadowOf(view).getJavascriptInterface(org.cocos2dx.javascript.Config.JsName);
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            if (!call.isEmpty()) {
                // The first space separates the method name from its argument. For example,
                // "report {...}" gives name "report" and argument "{...}", while "login" has no
                // space, gives a null argument and selects a method with no parameters. Because
                // calls are split on ';', an argument cannot contain one.
                int space = call.indexOf(' ');
                String name = space < 0 ? call : call.substring(0, space);
                String arg = space < 0 ? null : call.substring(space + 1).trim();
                System.out.println("PAGE calls " + call);
                call(bridge, name, arg);
                // Settling after each call prints that call's effects before the next call starts.
                settle();
            }
        }
    }

    @SuppressWarnings("deprecation")
    void get(WtWebView view, String gameUrl, String path) throws Exception {
        // This asks the same client the app installed. Null means the app leaves the URL to the
        // network; otherwise the MIME type, the byte count and the body decoded as UTF-8 are
        // printed.
        WebResourceResponse response = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, gameUrl + path);
        if (response == null) {
            System.out.println("GET " + path + ": left to the network");
            return;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        response.getData().transferTo(data);
        System.out.println("GET " + path + ": " + response.getMimeType() + ", " + data.size() + " bytes\n"
                + data.toString(StandardCharsets.UTF_8));
    }

    void call(Object bridge, String name, String arg) throws Exception {
        // getMethods lists public methods, including inherited ones. The first method with a
        // matching name, the @JavascriptInterface annotation and 0 or 1 parameters (matching
        // whether an argument was given) is invoked, with the argument passed as a String.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterCount() == (arg == null ? 0 : 1)) {
                Object result = arg == null ? method.invoke(bridge) : method.invoke(bridge, arg);
                // Only a non-void result is printed, as the value the page would receive.
                if (method.getReturnType() != void.class) {
                    System.out.println("PAGE gets " + result);
                }
                return;
            }
        }
        // With no matching method, the call is reported and skipped, and the run goes on.
        System.out.println("PAGE: the bridge has no " + name + (arg == null ? "()" : "(arg)"));
    }

    // Runs the main looper until nothing has come for a while, showing what a player sees.
    void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each task run resets the quiet clock, so the loop returns only after 1500 ms in which no
        // task ran. While the looper is idle it sleeps 20 ms so other threads can post work. Tasks
        // run one at a time so seen() can look between them, catching each toast or dialog before
        // a later one replaces it.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            seen();
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
                quietSince = System.currentTimeMillis();
            }
        }
        // One last look, for anything the final task produced.
        seen();
    }

    void seen() {
        // If two toasts appear between looks, the count jumps by 2 but only the latest text is
        // printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
        if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("DIALOG " + shadowOf(dialog).getMessage() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        // Draining the queue of started activities prints each intent exactly once.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("INTENT " + intent);
        }
        // Grants every requested permission and reports the result to the activity with a
        // zero-filled array. Zero equals PackageManager.PERMISSION_GRANTED, so each entry reads as
        // granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != asked) {
            asked = request;
            System.out.println("PLAYER grants " + String.join(", ", request.requestedPermissions));
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }
}
