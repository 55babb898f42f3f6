package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for the analytics SDK, which no registry serves. It sends nothing; the events in
 * game.GameReportHelper write log lines.
 */
public class AppLog {
    public static void init(Context context, InitConfig config) {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setUserUniqueID(String id) {
    }
}
