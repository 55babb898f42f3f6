package com.wentian.sdk;

/**
 * Stand-in for the channel SDK (sign-in and billing), which no registry serves: an order to pay.
 */
public class PayInfo {
    public String appId;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String orderId;
    public String goodsId;
    public String goodsName;
    public String goodsCount;
    public String goodsPrice;
    public String timestamp;
    public String sign;
    public String extrasParams;
}
