package com.wentian.sdk;

/**
 * Stand-in for the channel SDK (sign-in and billing), which no registry serves: its callbacks.
 * 0 is success in each.
 */
public interface SdkListen {
    void onInit(int isSuccess);

    void onLogin(int isSuccess, LoginInfo info);

    void onLogout(int isSuccess);

    void onExit(int isExit);

    void onPay(int isSuccess);

    void onSwitchAccount(int isSuccess, LoginInfo info);

    void onUpdateRoleInfo(int isSuccess);
}
