/*
 * Plain WebView subclass that gives the game view its own type, as returned by
 * WtWebLoad.getWebView.
 */
package com.ixlalia.webload;

import android.content.Context;
import android.webkit.WebView;

/**
 * 游戏的WebView
 */
public class WtWebView extends WebView {
    public WtWebView(Context context) {
        super(context);
    }
}
