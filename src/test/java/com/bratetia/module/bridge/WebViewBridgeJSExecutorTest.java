/*
 * Checks that a WebViewBridgeJSExecutor built on a fresh WebView loads its console page, registers
 * the "android" JavaScript interface and serves the console HTML from the WebViewClient it
 * installs. It also checks that a script passed to callJs from another thread is evaluated once
 * the main looper has run. A second test builds the nested BridgeSource around a BridgeJSExecutor
 * and checks that its clearCache reaches the WebView. Both tests call BridgeTestSource.configure
 * on the Robolectric application before constructing the WebView.
 */
package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bratetia.bridge.core.BridgeTestSource;
import com.bratetia.module.bridge.impl.WebViewBridgeJSExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewBridgeJSExecutorTest {

    @Test
    public void headlessPageServesTheConsoleAndRunsScriptsOnTheUiThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BridgeTestSource.configure(app);
        WebView webView = new WebView(app);
        WebViewBridgeJSExecutor executor = new WebViewBridgeJSExecutor(webView, "bratetia");
        ShadowWebView shadow = shadowOf(webView);

        // The test itself makes no load call, so this shows that the constructor starts the
        // console page.
        assertEquals("dgweb://console", shadow.getLastLoadedUrl());
        assertNotNull(shadow.getJavascriptInterface("android"));
        // The console response comes from the client the executor installed, using a hand-built
        // main-frame GET request. A null response would fail at getMimeType with a
        // NullPointerException rather than at an assertion.
        WebResourceResponse console = shadow.getWebViewClient().shouldInterceptRequest(webView, request("dgweb://console"));
        assertEquals("text/html", console.getMimeType());
        assertTrue(read(console.getData()).contains("<title>dgweb console</title>"));

        // callJs runs on a plain thread, which is joined before the main looper is idled. The
        // evaluated script is checked only after idle(), as expected of a callJs that hands the
        // script to the UI thread.
        Thread other = new Thread(() -> executor.callJs("window.done = true;"));
        other.start();
        other.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.done = true;", shadow.getLastEvaluatedJavascript());
    }

    /**
     * The timeout makes the test fail instead of hanging if clearCache, called here on the main
     * thread, does not return.
     */
    @Test(timeout = 10000)
    public void clearCacheOnTheMainThreadClearsTheWebView() {
        Application app = RuntimeEnvironment.getApplication();
        BridgeTestSource.configure(app);
        WebView webView = new WebView(app);
        // The BridgeSource is built directly from the nested classes, with the same WebView as
        // both its view and its executor's view.
        new WebViewBridgeJSExecutor.BridgeSource("bratetia", webView,
                new WebViewBridgeJSExecutor.BridgeJSExecutor(webView)).clearCache();
        assertTrue(shadowOf(webView).wasClearCacheCalled());
    }

    /**
     * Copies the stream into a buffer until read stops returning a positive count, then decodes
     * the bytes as UTF-8. A stream that returns -1 at once gives an empty string.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * A minimal WebResourceRequest: a main-frame GET of the given URL, with no redirect, no
     * gesture and no headers. Only getUrl depends on the argument.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
