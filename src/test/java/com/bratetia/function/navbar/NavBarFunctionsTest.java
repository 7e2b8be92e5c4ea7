package com.bratetia.function.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;

import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.module.bridge.DGBridgeModuleProvider;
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

/** Calls made by a page in the app's web container, which holds the navigation bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavBarFunctionsTest {

    private BridgeWebViewFragment page;
    private ShadowWebView web;
    private int key;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        new DGBridgeModuleProvider().onMainProcessCreate(app);
        BridgeContainerActivity activity = Robolectric.buildActivity(BridgeContainerActivity.class,
                new Intent(app, BridgeContainerActivity.class).putExtra("open_url", "https://localhost/index.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (BridgeWebViewFragment) activity.getBridgeSource();
        web = shadowOf((WebView) page.sourceView());
    }

    private JSONObject call(String name, String param) throws Exception {
        String callbackKey = String.valueOf(++key);
        ((IBridgeFunctionDisposer) web.getJavascriptInterface("android")).bridgeInvoke(new JSONObject()
                .put("action", name).put("callbackKey", callbackKey).put("param", param).toString());
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        String call = "window.dgBridge.__callback(\"" + callbackKey + "\", ";
        assertTrue(script, script.contains(call));
        return new JSONObject(script.substring(script.indexOf(call) + call.length(), script.lastIndexOf(");}")));
    }

    @Test
    public void attributesAndSplitSettersChangeTheBar() throws Exception {
        assertEquals("1", call("setNavbarAttributes", "{\"navBarTitle\":\"Orders\"}").getString("res"));
        assertEquals("Orders", page.getNavigationBar().getTitleText().getText().toString());

        call("setNavBarBackground", "{\"backgroundColor\":\"#FF0000\"}");
        call("setNavBarTint", "{\"frontColor\":\"#00FF00\"}");
        call("setNavBarVisibility", "{\"navBarHidden\":true}");
        assertEquals(Color.RED, page.pageConfig().getBridgePageInfoBean().getNavBarBgColor());
        assertEquals(Color.GREEN, page.pageConfig().getBridgePageInfoBean().getTitleTextColor());
        assertTrue(page.pageConfig().getBridgePageInfoBean().isNavBarHidden());

        assertEquals(10002, call("setNavBarBackground", "{}").getJSONObject("data").getInt("errCode"));
        assertEquals(10002, call("setNavBarMenu", "{}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void designSizeAndMenus() throws Exception {
        JSONObject size = call("navBarDesignSize", "{}").getJSONObject("data");
        assertTrue(size.toString(), size.has("screenWidth"));

        assertEquals("1", call("setNavBarMenu", "{\"rightItems\":\"[{\\\"tag\\\":\\\"r\\\",\\\"title\\\":\\\"Share\\\"}]\"}").getString("res"));
        assertEquals(1, page.pageConfig().getRightMenuItemList().size());
    }
}
