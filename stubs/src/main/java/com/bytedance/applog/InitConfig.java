package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's settings, which no registry serves; the stand-in uses none of them.
 */
public class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setUriConfig(int config) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setMacEnable(boolean enable) {
    }
}
