/*
 * Runs asynchronous GET requests on OkHttp's threads and hands each result back exactly once, as
 * text or as JSON. getText sends the request, and both its failure and response paths end in
 * answer, which posts the callback to the UI thread of the activity given to setActivity, or runs
 * it on the network thread when none is set. getJson wraps getText and parses the text, so it
 * follows the same thread rule.
 */
package com.ixlalia.http;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 异步GET请求，结果在Activity的UI线程回调，每个请求只回调一次
 */
public class OKHttp {
    public interface TextCallback {
        void call(String text);
    }

    public interface JsonCallback {
        void call(JSONObject json);
    }

    private static final OkHttpClient mClient = new OkHttpClient();
    private static Activity mActivity;

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    // 不做证书绑定：请求使用系统默认的证书校验，证书名不被读取
    public static void setCerName(String cerName) {
    }

    // url后追加参数key=value，value按URL编码，null按空值
    public static String addParam(String url, String key, String value) {
        // Example: addParam("a?x=1", "uid", "1 2") gives "a?x=1&uid=1%202", and without a "?" in
        // url the first parameter opens with "?".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value == null ? "" : value);
    }

    // 失败时返回""
    public static void getText(String url, long timeOutSecond, TextCallback callback) {
        // newBuilder shares the base client's connection pool and dispatcher, so a per-call
        // timeout costs no new pool; callTimeout bounds the whole call, e.g. 5 means connecting,
        // sending and reading must all finish within 5 seconds.
        OkHttpClient client = mClient.newBuilder().callTimeout(timeOutSecond, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body text is returned for any status, so an error page's text reaches the
                // callback instead of "".
                String text = "";
                try (ResponseBody body = response.body()) {
                    text = body.string();
                } catch (IOException e) {
                    // 读取失败按失败返回""
                }
                answer(callback, text);
            }
        });
    }

    // 失败或返回内容不是JSON时返回空JSONObject
    public static void getJson(String url, long timeOutSecond, JsonCallback callback) {
        getText(url, timeOutSecond, text -> {
            JSONObject json;
            try {
                // The "" a failed request produces also throws here, so failures and non-JSON
                // replies both end as an empty object.
                json = new JSONObject(text);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            callback.call(json);
        });
    }

    private static void answer(TextCallback callback, String text) {
        // mActivity is one static shared by all requests, so setActivity must run before requests
        // whose callbacks touch views.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> callback.call(text));
        } else {
            callback.call(text);
        }
    }
}
