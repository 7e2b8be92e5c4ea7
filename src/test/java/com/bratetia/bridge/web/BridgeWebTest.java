/*
 * Robolectric tests of the WebView side of the bridge. The first builds a BridgeWeb in a fragment
 * with the test source's disposer exposed to JavaScript. It then calls the disposer from a thread
 * other than the main thread, as a page would, and checks that the answer is evaluated on the
 * WebView only once the main looper is idled, in order with later scripts. The second checks the
 * order and content of the scripts injected when a page starts, ending with the init call.
 */
package com.bratetia.bridge.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratetia.bridge.core.BridgeTestSource;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebTest {

    @Test
    public void pageCallOnItsOwnThreadIsAnsweredOnTheUiThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BridgeTestSource.configure(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is added before BridgeWeb.with
        // receives it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();

        // A one-element array lets the anonymous executor reach the BridgeWeb that is built after
        // it.
        BridgeWeb[] web = new BridgeWeb[1];
        IBridgeJSExecutor executor = new IBridgeJSExecutor() {
            @Override
            public void callJs(String script) {
                callJs(script, null);
            }

            @Override
            public void callJs(String script, ICallback callback) {
                // Forwards every script, from either overload, to the web's own executor, so
                // answers reach the WebView instead of the source's list.
                web[0].getJSAccessExecutor().callJs(script, null);
            }
        };
        BridgeTestSource source = new BridgeTestSource(new View(app), new ArrayList<>(), executor);
        FrameLayout parent = new FrameLayout(activity);
        web[0] = BridgeWeb.with(fragment)
                .setBridgeWebParent(parent, null)
                .useDefaultIndicator(Color.RED, 4)
                .setBridgeWebWebSettings(new BridgeWebViewSettings())
                .setWebChromeClient(new BridgeWebChromeClient())
                .addJavascriptInterface(source.disposer.getName(), source.disposer)
                .createBridgeWeb().get();
        WebView webView = web[0].getWebCreator().getBridgeView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(2, parent.getChildCount());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // The object exposed under "android" is the disposer added above, fetched back as a page
        // would see it.
        IBridgeFunctionDisposer pageObject = (IBridgeFunctionDisposer) shadow.getJavascriptInterface("android");
        // Makes the call on a thread of its own, as a WebView calls its JavaScript interfaces off
        // the main thread.
        Thread pageThread = new Thread(() -> pageObject.bridgeInvoke(
                "{\"action\":\"checkJsApi\",\"callbackKey\":\"3\",\"param\":\"{\\\"jsApiList\\\":[\\\"checkJsApi\\\"]}\"}"));
        pageThread.start();
        pageThread.join();
        // Nothing has been evaluated yet: the answer was queued for the main looper rather than
        // run on the calling thread.
        assertNull(shadow.getLastEvaluatedJavascript());

        // Idling the main looper runs the queued evaluation.
        shadowOf(Looper.getMainLooper()).idle();
        // checkJsApi answers true for the one listed name, itself.
        assertEquals("if(window.dgBridge) {window.dgBridge.__callback(\"3\", {\"res\":\"1\",\"data\":{\"checkJsApi\":true}});}",
                shadow.getLastEvaluatedJavascript());

        // A second script from a thread other than the main one: while it is still queued, the
        // last evaluated script remains the earlier answer.
        Thread otherThread = new Thread(() -> web[0].getJSAccessExecutor().callJs("window.x = 1;", null));
        otherThread.start();
        otherThread.join();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("__callback"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper is idled, the queued script becomes the last one evaluated.
        assertEquals("window.x = 1;", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void injectedScriptsDefineTheBridgeObjectsAndInitIt() {
        BridgeTestSource source = BridgeTestSource.create(RuntimeEnvironment.getApplication());
        // With the recording executor from create, each injected script lands in the list in
        // injection order.
        source.disposer.injectBridgeScript();

        List<String> scripts = source.scripts;
        // Indices follow injection order: 0 defines dgRuntime, 2 defines dgBridge returning
        // dgRuntime, 4 holds the checkJsApi function, 5 lists the supported functions and 6 calls
        // init; 1 and 3 are not checked.
        assertTrue(scripts.get(0).startsWith("window.dgRuntime = window.dgRuntime ||"));
        assertTrue(scripts.get(2).contains("window.dgBridge = {"));
        assertTrue(scripts.get(2).contains("return window.dgRuntime;"));
        assertTrue(scripts.get(4).contains("\"checkJsApi\": function(data) {"));
        assertTrue(scripts.get(5).startsWith("if (window.dgBridge) { window.dgBridge.info.supportFunctions = ["));
        assertTrue(scripts.get(5).contains("\"checkJsApi\""));
        assertEquals("if (window.dgBridge) { window.dgBridge.init(); }", scripts.get(6));
    }
}
