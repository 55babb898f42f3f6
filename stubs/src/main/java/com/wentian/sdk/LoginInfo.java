package com.wentian.sdk;

/**
 * Stand-in for the channel SDK (sign-in and billing), which no registry serves: the signed-in account.
 */
public class LoginInfo {
    public String uid;
    public String sign;
}
