/*
 * Robolectric tests that build AppActivity and then check three library pieces through it. The
 * first takes the loader's WebView client and shows that game URLs are answered from the app's
 * packaged H5Res files, while other paths and hosts get null and go to the network. The second
 * shows that OKHttp.getText to a port with no listener delivers exactly one empty answer. The
 * third shows that Permission.requestPermission asks only for permissions not yet granted and
 * returns how many it asked for. Each test builds its own activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.ixlalia.http.OKHttp;
import com.ixlalia.permission.Permission;
import com.ixlalia.webload.WtWebLoad;
import com.ixlalia.webload.WtWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Game files from the package and the library parts the app rests on: the loader as AppActivity
 * creates it, OKHttp and Permission.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * URL prefix the loader answers locally; the last case below shows the same path under another
     * host is not answered.
     */
    static final String GAME = "https://fullh5.studio.example/game/241/";

    /**
     * Reads the stream to its end and decodes it as UTF-8, so a packaged asset and an intercepted
     * response can be compared as strings; the stream is not closed here.
     */
    static String text(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void gameFilesComeFromPackageElseNetwork() throws Exception {
        // setup() runs the activity through create, start and resume, so AppActivity has made the
        // loader's WebView before WtWebLoad.getWebView() is read.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        WtWebView view = WtWebLoad.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();

        // The bare game directory with a query string still gets index.html with type text/html,
        // so the query is not part of the match.
        WebResourceResponse index = client.shouldInterceptRequest(view, GAME + "?v=1");
        assertEquals("text/html", index.getMimeType());
        assertEquals(text(activity.getAssets().open("H5Res/index.html")), text(index.getData()));
        WebResourceResponse script = client.shouldInterceptRequest(view, GAME + "main.js");
        // Only the presence of the JsInterface.jsLoadFinish("") call is checked, not the whole
        // script.
        assertTrue(text(script.getData()).contains("JsInterface.jsLoadFinish(\"\")"));

        // Null tells the WebView to fetch the resource itself: a server script, a name the package
        // lacks, and a packaged path under a different host all go that way.
        assertNull(client.shouldInterceptRequest(view, GAME + "login.php"));
        assertNull(client.shouldInterceptRequest(view, GAME + "missing.js"));
        assertNull(client.shouldInterceptRequest(view, "https://cdn.example/game/241/index.html"));
    }

    @Test
    public void requestToClosedPortAnswersEmptyOnce() throws Exception {
        // Only the app's start-up is needed here; the activity instance is not used.
        Robolectric.buildActivity(AppActivity.class).setup();
        int port;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
        // listening on it, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        List<String> answers = new CopyOnWriteArrayList<>();
        // The callback may run on another thread, which is why answers is a CopyOnWriteArrayList.
        OKHttp.getText("http://127.0.0.1:" + port + "/fulllogin/", 5, answers::add);
        BridgeTest.await(() -> !answers.isEmpty());
        // A second answer would by now be waiting on the main looper.
        Thread.sleep(200);
        // Running every task queued on the main looper delivers any late second answer before the
        // list is compared with exactly one empty string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(""), answers);
    }

    @Test
    public void permissionAsksOnlyForWhatIsNotGranted() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With READ_PHONE_STATE already granted, request code 7 asks only for
        // WRITE_EXTERNAL_STORAGE, and the return value 1 is the number of permissions asked for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(1, Permission.requestPermission(activity, 7));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both are granted, the call returns 0 and makes no request: the last request still
        // carries code 7, not 8.
        assertEquals(0, Permission.requestPermission(activity, 8));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
