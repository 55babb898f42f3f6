/*
 * Writes error logs only while mIsLog is true; it starts false, so nothing is written until a
 * caller turns it on.
 */
package com.ixlalia.base;

import android.util.Log;

/**
 * 日志输出，mIsLog关闭时不输出
 */
public class WtLog {
    public static boolean mIsLog = false;

    public static void e(String tag, String msg, Exception e) {
        if (mIsLog) {
            Log.e(tag, msg, e);
        }
    }
}
