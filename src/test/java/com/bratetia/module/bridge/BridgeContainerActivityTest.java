/*
 * Opens BridgeContainerActivity with intent extras and inspects its fragment's WebView through
 * ShadowWebView. The first test follows a page through the JavaScript bridge: the init script on
 * page finish, an asynchronous call answered through __callback, an event delivered through
 * __fire, and a synchronous prompt call. The second test checks that a load error leads to the
 * bundled error page. setUp starts the bridge module provider before each test, so the bridge
 * exists before any activity is built.
 */
package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.function.eventbus.EventBusFunction;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeContainerActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs the provider's main-process start before any activity is built in the tests.
        new DGBridgeModuleProvider().onMainProcessCreate(app);
    }

    private BridgeContainerActivity activity;

    /**
     * Builds and sets up the activity, then idles the main looper so queued fragment work has run.
     * It returns the fragment's source view as a WebView and keeps the activity in a field for
     * later checks.
     */
    private WebView open(Intent intent) {
        activity = Robolectric.buildActivity(BridgeContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) ((BridgeWebViewFragment) activity.getBridgeSource()).sourceView();
    }

    @Test
    public void pageLoadsItsUrlAndItsCallsAreAnswered() throws Exception {
        // "landscape-left", with every orientation supported, is expected to become
        // SCREEN_ORIENTATION_LANDSCAPE.
        WebView webView = open(new Intent(app, BridgeContainerActivity.class)
                .putExtra("open_url", "https://localhost/index.html")
                .putExtra("page_title", "Page")
                .putExtra("page_orientation", "landscape-left")
                .putExtra("page_supported_orientation", BridgeContainerActivity.ORIENTATION_ALL));
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://localhost/index.html", shadow.getLastLoadedUrl());
        assertEquals("Page", ((BridgeWebViewFragment) activity.getBridgeSource()).getNavigationBar().getTitleText().getText().toString());
        // the page's area below the navigation bar is on screen
        assertTrue(((View) webView.getParent()).getHeight() > 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Only a fragment of the user agent is checked, so the text before and after it is free to
        // change.
        assertTrue(webView.getSettings().getUserAgentString().contains(" DGBridge/1.2.0 bratetia/1.3.0(130) Language/"));

        // Robolectric's WebView loads nothing, so the finish callback is called by hand to trigger
        // the init script.
        shadow.getWebViewClient().onPageFinished(webView, "https://localhost/index.html");
        assertEquals("if (window.dgBridge) { window.dgBridge.init(); }", shadow.getLastEvaluatedJavascript());

        IBridgeFunctionDisposer android = (IBridgeFunctionDisposer) shadow.getJavascriptInterface("android");
        // The param value is itself a JSON string, so its quotes are escaped twice. The answer
        // must pass back callback key "5" with res "1" and checkJsApi mapped to true.
        android.bridgeInvoke("{\"action\":\"checkJsApi\",\"callbackKey\":\"5\",\"param\":\"{\\\"jsApiList\\\":[\\\"checkJsApi\\\"]}\"}");
        // The answer is evaluated via the main looper, so the test idles it before reading the
        // last evaluated script.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("if(window.dgBridge) {window.dgBridge.__callback(\"5\", {\"res\":\"1\",\"data\":{\"checkJsApi\":true}});}",
                shadow.getLastEvaluatedJavascript());

        // events reach the page through __fire with the id it subscribed under
        android.subscribeEvent("{\"name\":\"login\",\"action\":\"on\",\"id\":\"bus_1\",\"param\":\"{}\"}");
        // The payload {"uid":7} is expected back wrapped as eventData under the subscription id
        // "bus_1".
        EventBusFunction.getInstance().handleTrigger("login", new JSONObject().put("uid", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("if(window.dgBridge) {window.dgBridge.__fire(\"bus_1\", {\"eventData\":{\"uid\":7}});}",
                shadow.getLastEvaluatedJavascript());

        // prompt("dgBridgeCall<name>", params) is the page's synchronous call
        String[] answer = new String[1];
        // JsPromptResult takes a receiver whose type is a nested interface of JsResult; the first
        // declared class is taken as that type. A dynamic proxy implements it and captures the
        // string result when the prompt completes.
        Class<?> receiverType = JsResult.class.getDeclaredClasses()[0];
        Object receiver = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{receiverType},
                (proxy, method, args) -> {
                    if (method.getName().equals("onJsResultComplete")) {
                        Method value = JsPromptResult.class.getMethod("getStringResult");
                        answer[0] = (String) value.invoke(args[0]);
                    }
                    return null;
                });
        // The constructor is not public, so it is made accessible before the result is built
        // around the proxy.
        Constructor<JsPromptResult> constructor = JsPromptResult.class.getDeclaredConstructor(receiverType);
        constructor.setAccessible(true);
        // The message carries the call prefix plus the function name, and the default value
        // carries the params. A function that does not exist is expected to be answered with
        // errCode 10004 inside data.
        boolean handled = shadow.getWebChromeClient().onJsPrompt(webView, "https://localhost/index.html",
                "dgBridgeCallnoSuchFunction", "{\"param\":\"{}\"}", constructor.newInstance(receiver));
        // True means the chrome client consumed the prompt and completed the result itself.
        assertTrue(handled);
        JSONObject resp = new JSONObject(answer[0]);
        assertEquals(10004, resp.getJSONObject("data").getInt("errCode"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void pageThatFailsToLoadShowsTheErrorPage() {
        WebView webView = open(new Intent(app, BridgeContainerActivity.class)
                .putExtra("open_url", "https://localhost/missing.html"));
        ShadowWebView shadow = shadowOf(webView);

        // Uses the deprecated four-argument onReceivedError, hence the suppression on the test.
        shadow.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", "https://localhost/missing.html");
        shadowOf(Looper.getMainLooper()).idle();

        // The expected error page URL carries an errcode and the failed URL, percent-encoded, as
        // query parameters.
        assertEquals("file:///android_asset/bratetia/html/dg_error_page.html?errcode=-1&errurl=https%3A%2F%2Flocalhost%2Fmissing.html",
                shadow.getLastLoadedUrl());
    }
}
