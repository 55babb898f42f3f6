package com.bytedance.applog.game;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's game events, which no registry serves: each event writes one log
 * line with its arguments under the tag "AppLog".
 */
public class GameReportHelper {
    private static void event(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.i("AppLog", line.toString());
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        event("onEventRegister", method, isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        event("onEventCreateGameRole", roleId);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        event("onEventLogin", method, isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        event("onEventUpdateLevel", level);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        event("onEventPurchase", type, name, id, num, channel, currency, isSuccess, amount);
    }
}
