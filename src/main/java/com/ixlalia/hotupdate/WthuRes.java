/*
 * Resolves the loading screen's layout, its two view ids and its tip string by name through
 * WtRes.getId; init must run before the fields are used, and any name missing from the package
 * leaves its field 0.
 */
package com.ixlalia.hotupdate;

import android.content.Context;

import com.ixlalia.base.WtRes;

/**
 * 运行时按名字查找Loading界面的资源id
 */
public class WthuRes {

    public static void init(Context context) {
        layout.ixlalia_wthu_activity = WtRes.getId(context, "layout", "ixlalia_wthu_activity");
        id.ixlalia_wthu_progress_view = WtRes.getId(context, "id", "ixlalia_wthu_progress_view");
        id.ixlalia_wthu_progress_tips = WtRes.getId(context, "id", "ixlalia_wthu_progress_tips");
        string.ixlalia_wthu_update_progress_tips = WtRes.getId(context, "string", "ixlalia_wthu_update_progress_tips");
    }

    public static final class layout {
        public static int ixlalia_wthu_activity;
    }

    public static final class id {
        public static int ixlalia_wthu_progress_view;
        public static int ixlalia_wthu_progress_tips;
    }

    public static final class string {
        public static int ixlalia_wthu_update_progress_tips;
    }
}
