/*
 * Resolves this package's resource ids by name at runtime into static fields shaped like R; init
 * must run before any field is read, and a name missing from the package leaves its field 0.
 */
package com.ixlalia.base;

import android.content.Context;

/**
 * 运行时按名字查找本包的资源id
 */
public class WtRes {

    public static void init(Context context) {
        string.ixlalia_exit_tips = getId(context, "string", "ixlalia_exit_tips");
        string.ixlalia_sure = getId(context, "string", "ixlalia_sure");
        string.ixlalia_cancel = getId(context, "string", "ixlalia_cancel");
    }

    public static int getId(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The lower-case nested name mirrors R, so callers write WtRes.string.ixlalia_sure.
     */
    public static final class string {
        public static int ixlalia_exit_tips;
        public static int ixlalia_sure;
        public static int ixlalia_cancel;
    }
}
