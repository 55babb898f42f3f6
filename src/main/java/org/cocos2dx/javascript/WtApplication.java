/*
 * Starts the SDK through SdkInterface.appInit when the application is created, before any
 * activity.
 */
package org.cocos2dx.javascript;

import android.app.Application;

/**
 * 自定义Application 注意：在AndroidManifest.xml中配置WtApplication
 */
public class WtApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInterface.appInit(this);
    }
}
