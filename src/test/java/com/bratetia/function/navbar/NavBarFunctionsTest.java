/*
 * Opens the app's web container with a page, calls navigation bar functions on it, and checks both
 * the bar's views and the page config they update. The tests cover the split setters, the menu
 * setters, and the older item, title and colour setters. They also follow a tap on a right item to
 * the script the web view evaluates.
 */
package com.bratetia.function.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.webkit.WebView;

import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.function.FunctionTestSource;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Calls made by a page in the app's web container, which holds the navigation bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavBarFunctionsTest {

    private BridgeWebViewFragment page;

    @Before
    public void setUp() {
        page = FunctionTestSource.openContainer();
    }

    /**
     * Shortcut for calls on this test's container page, returning the function's JSON reply.
     */
    private JSONObject call(String name, String param) throws Exception {
        return FunctionTestSource.call(page, name, param);
    }

    @Test
    public void attributesAndSplitSettersChangeTheBar() throws Exception {
        assertEquals("1", call("setNavbarAttributes", "{\"navBarTitle\":\"Orders\"}").getString("res"));
        assertEquals("Orders", page.getNavigationBar().getTitleText().getText().toString());

        call("setNavBarBackground", "{\"backgroundColor\":\"#FF0000\"}");
        call("setNavBarTint", "{\"frontColor\":\"#00FF00\"}");
        call("setNavBarVisibility", "{\"navBarHidden\":true}");
        // Colour strings arrive as ints in the page info bean: #FF0000 is Color.RED and #00FF00 is
        // Color.GREEN.
        assertEquals(Color.RED, page.pageConfig().getBridgePageInfoBean().getNavBarBgColor());
        assertEquals(Color.GREEN, page.pageConfig().getBridgePageInfoBean().getTitleTextColor());
        assertTrue(page.pageConfig().getBridgePageInfoBean().isNavBarHidden());

        // Each setter called without its field fails with errCode 10002.
        assertEquals(10002, call("setNavBarBackground", "{}").getJSONObject("data").getInt("errCode"));
        assertEquals(10002, call("setNavBarMenu", "{}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void designSizeAndMenus() throws Exception {
        JSONObject size = call("navBarDesignSize", "{}").getJSONObject("data");
        assertTrue(size.toString(), size.has("screenWidth"));

        // rightItems is a JSON array sent as a string inside the param, so its quotes are escaped
        // twice. One item gives a right menu list of size one.
        assertEquals("1", call("setNavBarMenu", "{\"rightItems\":\"[{\\\"tag\\\":\\\"r\\\",\\\"title\\\":\\\"Share\\\"}]\"}").getString("res"));
        assertEquals(1, page.pageConfig().getRightMenuItemList().size());
    }

    @Test
    public void itemsTitleAndColourOfTheOlderSetters() throws Exception {
        call("setNavBarLeftItems", "{\"items\":\"[{\\\"tag\\\":\\\"back\\\",\\\"title\\\":\\\"Back\\\"}]\"}");
        // The left item and the two right items land in the page config's left and right menu
        // lists.
        call("setNavBarRightItems", "{\"items\":\"[{\\\"tag\\\":\\\"a\\\",\\\"title\\\":\\\"A\\\"},{\\\"tag\\\":\\\"b\\\",\\\"title\\\":\\\"B\\\"}]\"}");
        assertEquals("back", page.pageConfig().getLeftMenuItemList().get(0).tag);
        assertEquals(2, page.pageConfig().getRightMenuItemList().size());

        // setOptionMenu also fills the right menu, with s first, and hideMore true turns showMore
        // off.
        assertEquals("1", call("setOptionMenu", "{\"items\":\"[{\\\"tag\\\":\\\"s\\\",\\\"title\\\":\\\"Share\\\"}]\",\"hideMore\":true}").getString("res"));
        assertEquals("s", page.pageConfig().getRightMenuItemList().get(0).tag);
        assertFalse(page.pageConfig().getBridgePageInfoBean().isShowMore());

        call("setNavigationBarTitle", "{\"title\":\"Cart\",\"titleColor\":\"#0000FF\"}");
        assertEquals("Cart", page.getNavigationBar().getTitleText().getText().toString());
        // #0000FF is Color.BLUE, and the colour lands on the title view itself.
        assertEquals(Color.BLUE, page.getNavigationBar().getTitleText().getCurrentTextColor());

        call("setNavigationBarColor", "{\"frontColor\":\"#00FF00\",\"backgroundColor\":\"#FF0000\"}");
        // frontColor #00FF00 sets the title text to Color.GREEN, and backgroundColor #FF0000 sets
        // the bar background in the page info bean to Color.RED.
        assertEquals(Color.GREEN, page.getNavigationBar().getTitleText().getCurrentTextColor());
        assertEquals(Color.RED, page.pageConfig().getBridgePageInfoBean().getNavBarBgColor());
    }

    @Test
    public void aTappedItemReachesThePageListeningToIt() throws Exception {
        call("setNavBarRightItems", "{\"items\":\"[{\\\"tag\\\":\\\"a\\\",\\\"title\\\":\\\"A\\\"}]\"}");
        // The web view exposes the disposer as its JavaScript interface named android, and the
        // listener is registered through that interface.
        ShadowWebView web = shadowOf((WebView) page.sourceView());
        ((IBridgeFunctionDisposer) web.getJavascriptInterface("android")).nativeEvent(
                "{\"name\":\"onNavBarRightItemClick\",\"action\":\"on\",\"id\":\"r\",\"param\":\"{}\"}");

        // The first child of the right layout is the view of item a. The exact script evaluated,
        // guarded by if(window.dgBridge), fires listener r with the item's tag.
        page.getNavigationBar().getRightLinearLayout().getChildAt(0).performClick();
        assertEquals("if(window.dgBridge) {window.dgBridge.__fire(\"r\", {\"eventData\":{\"tag\":\"a\"}});}", web.getLastEvaluatedJavascript());
    }
}
