package com.wentian.sdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the channel SDK (sign-in and billing), which no registry serves. It signs in a guest
 * account at once, never takes money (pay answers -3, cancelled, unless a test sets payResult), and
 * on exit lets the player stay so that the game's own dialog asks.
 */
public class WtSdk {
    private static final WtSdk instance = new WtSdk();

    // The account login() reports; a test may set another.
    public String uid = "10001";
    public String sign = "guest-sign";
    // What pay() reports; only a test's own call sets another.
    public int payResult = -3;

    private SdkListen listen;

    public static WtSdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId, SdkListen listen) {
        this.listen = listen;
        listen.onInit(0);
    }

    public void login() {
        LoginInfo info = new LoginInfo();
        info.uid = uid;
        info.sign = sign;
        listen.onLogin(0, info);
    }

    public void logout() {
        listen.onLogout(0);
    }

    public void exit(Activity activity) {
        listen.onExit(1);
    }

    public void pay(PayInfo info) {
        listen.onPay(payResult);
    }

    public void updateRoleInfo(RoleInfo info) {
        listen.onUpdateRoleInfo(0);
    }

    public void showTips(Activity activity, String tips) {
        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
    }
}
