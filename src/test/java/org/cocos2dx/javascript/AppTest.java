/*
 * Starts AppActivity through Robolectric and checks what SdkInterface.init builds: the game
 * WebView as the first content child with the loading view above it, the window flags, the JS
 * bridge, and the lifecycle calls reaching both the page and the view.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.ixlalia.base.WtLog;
import com.ixlalia.hotupdate.WthuRes;
import com.ixlalia.webload.WtWebLoad;
import com.ixlalia.webload.WtWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void forgetEarlierActivity() {
        // SdkInterface keeps its loading view in a static field across tests in one JVM.
        SdkInterface.mFirstView = null;
    }

    @Test
    public void startShowsGameUnderLoadingViewUntilPageFinishes() {
        // setup runs create, start and resume, so the assertions see the state after the first
        // onResume.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof WtApplication);
        assertEquals(Config.OpenLog, WtLog.mIsLog);
        assertTrue(SdkInterface.mIsInit);
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking checks only the two hide flags, so other bits hideBar sets don't matter.
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 0 is the view set by setContentView; views added later with addContentView follow
        // it and draw on top.
        WtWebView web = (WtWebView) content.getChildAt(0);
        assertSame(web, WtWebLoad.getWebView());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getJavascriptInterface(Config.JsName) instanceof JsInterface);
        assertEquals("https://fullh5.studio.example/game/241/", shadow.getLastLoadedUrl());

        View firstView = content.getChildAt(1);
        TextView tips = firstView.findViewById(WthuRes.id.ixlalia_wthu_progress_tips);
        assertEquals("游戏加载中，请稍候…", tips.getText().toString());
        // The progress bar starts hidden while the tip text shows.
        assertEquals(View.INVISIBLE, firstView.findViewById(WthuRes.id.ixlalia_wthu_progress_view).getVisibility());

        // Calling onPageFinished directly runs finishCall, which must detach the loading view.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertNull(firstView.getParent());
    }

    @Test
    public void lifecycleReachesPageAndWebView() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowWebView web = shadowOf(WtWebLoad.getWebView());

        controller.pause();
        // The page hears lifecycle changes through an evaluated javascript: call with an empty
        // argument, besides WebView.onPause on the view.
        assertEquals("javascript:onPause('')", web.getLastEvaluatedJavascript());
        assertTrue(web.wasOnPauseCalled());
        controller.resume();
        assertEquals("javascript:onResume('')", web.getLastEvaluatedJavascript());
        assertTrue(web.wasOnResumeCalled());
        // Pause and stop come before destroy, in Android's order, and destroy must reach
        // WebView.destroy.
        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void startAsksTheOaidSdk() {
        String[] deviceOaid = new String[1];
        // Asks the OAID helper directly for the device value, to compare with what SdkInterface
        // got at start.
        MdidSdkHelper.InitSdk(RuntimeEnvironment.getApplication(), true, (support, supplier) -> deviceOaid[0] = supplier.getOAID());

        assertNotEquals("", SdkInterface.getOaId());
        assertEquals(deviceOaid[0], SdkInterface.getOaId());
    }
}
