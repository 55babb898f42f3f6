/*
 * Helpers that act on an activity's window or the app's manifest; hideBar puts the window in
 * immersive full screen, and addClickView applies it again on every touch, because the bars can
 * come back after user input.
 */
package com.ixlalia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WtUtil {

    // 用浏览器打开url
    public static void browser(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when nothing can handle the URL, and this
        // method does not catch it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // 沉浸式全屏，隐藏状态栏与导航栏
    public static void hideBar(Activity activity) {
        // The LAYOUT_ flags lay the content out as if the bars were hidden, so the page is not
        // resized when they show; IMMERSIVE_STICKY lets a swipe reveal them briefly before they
        // hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // 屏幕常亮
    public static void setLightNormallyOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // 全屏透明层：触摸时重新隐藏导航栏，触摸事件继续传给游戏
    @SuppressLint("ClickableViewAccessibility")
    public static void addClickView(Activity activity) {
        View clickView = new View(activity);
        clickView.setOnTouchListener((view, event) -> {
            hideBar(activity);
            // Returning false leaves the touch unconsumed, so it still reaches the game views
            // below this overlay.
            return false;
        });
        activity.addContentView(clickView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // AndroidManifest.xml中application的meta-data，没有时为null
    public static String getMetaDataFromAppication(Application application, String key) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the application declares none; String.valueOf turns other
            // value types into text, e.g. an integer 241 becomes "241".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
