/*
 * Looks up Android resource ids by type and name at runtime, using the package name that init
 * captures. Each nested class fixes one resource type string and passes the name to getId. init
 * must run before any lookup, since getId reads the static context.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Context;

public class SdkRes {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;

    private static String mPackageName = null;

    public SdkRes() {

    }

    public static void init(Context context) {
        mContext = context;
        mPackageName = mContext.getPackageName();
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that type and name exists, so a result
     * of 0 means missing.
     */
    private static int getId(String type, String name) {
        return mContext.getResources().getIdentifier(name, type, mPackageName);
    }

    public static final class xml {
        private static int id(String name) {
            return getId("xml", name);
        }
    }

    public static final class layout {
        private static int id(String name) {
            return getId("layout", name);
        }
    }

    public static final class id {
        private static int id(String name) {
            return getId("id", name);
        }
    }

    public static final class style {
        private static int id(String name) {
            return getId("style", name);
        }
    }

    public static final class mipmap {
        private static int id(String name) {
            return getId("mipmap", name);
        }
    }

    public static final class drawable {
        private static int id(String name) {
            return getId("drawable", name);
        }
    }

    public static final class color {
        private static int id(String name) {
            return getId("color", name);
        }
    }

    public static final class string {
        private static int id(String name) {
            return getId("string", name);
        }
    }
}
