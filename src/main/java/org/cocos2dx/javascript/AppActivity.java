/*
 * Game activity that passes each lifecycle and system callback to SdkInterface, always after the
 * Activity implementation has run, so the framework's own state is in place before that code sees
 * it. The back key is the exception: super is never called, so the default finish never happens
 * here. All state lives in SdkInterface's statics, not in this class.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏界面：生命周期全部交给SdkInterface处理
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything AppTest finds after setup, such as the game WebView, the loading view and the
        // window flags, is created from this call.
        SdkInterface.init(this, savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkInterface.onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkInterface.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkInterface.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkInterface.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkInterface.onNewIntent(this, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SdkInterface.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkInterface.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of requests made through Permission.requestPermission arrive here; BridgeTest
        // shows a pending login going on only after this call.
        SdkInterface.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkInterface.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkInterface.onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // 不调super：是否退出由退出弹窗决定
        if (!SdkInterface.onBackPressed(this)) {
            // The no-argument overload runs only when the activity overload returns false, i.e.
            // when that one did not handle the key.
            SdkInterface.onBackPressed();
        }
    }
}
