/*
 * Tests the router bridge calls: listing and closing stacked page windows, opening a new container
 * or the browser, passing a URL to another app, and reading a container's position in its WebView
 * history. Started activities are caught by Robolectric's shadow application and their intents are
 * inspected. Targets that must resolve are first registered with the shadow package manager.
 * Before each test, setUp configures FrameworkFacade with a default-built config.
 */
package com.bratetia.function.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.module.bridge.model.BridgePageInfoBean;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterFunctionsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test therefore runs its router calls against a framework configured with a default
        // config.
        FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());
    }

    @Test
    public void windowsAreListedAndTheTopOneClosed() throws Exception {
        FunctionTestSource first = FunctionTestSource.create();
        FunctionTestSource second = FunctionTestSource.create();

        // Both pages created in this test are listed, which gives the count of 2.
        assertEquals(2, second.call("getCurrentWindows", "{}").getJSONObject("data").getJSONArray("currentWindows").length());
        // closeWindow finishes only the calling page's activity; the first page stays open.
        assertEquals("1", second.call("closeWindow", "{}").getString("res"));
        assertTrue(second.activity.get().isFinishing());
        assertFalse(first.activity.get().isFinishing());
    }

    @Test
    public void openWindowStartsTheContainerOrFailsWithoutUrl() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        // Without a url, openWindow fails with errCode 10002.
        assertEquals(10002, page.call("openWindow", "{}").getJSONObject("data").getInt("errCode"));

        assertEquals("1", page.call("openWindow", "{\"url\":\"https://localhost/next.html\",\"navBarTitle\":\"Next\"}").getString("res"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeContainerActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL and nav bar title travel to the container in the bridge_page_info
        // parcelable extra.
        BridgePageInfoBean info = intent.getParcelableExtra("bridge_page_info");
        assertEquals("https://localhost/next.html", info.getPageUrl());
        assertEquals("Next", info.getTitleText());
    }

    @Test
    public void openWindowOfTypeOneViewsTheUrlInTheBrowser() throws Exception {
        // A browser activity is registered for a VIEW intent on this exact URL, so the type 1 path
        // has an activity to resolve.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/next.html")), browser);

        // With type 1 the URL goes out as an ACTION_VIEW intent instead of opening a new
        // container.
        assertEquals("1", FunctionTestSource.create().call("openWindow", "{\"url\":\"https://localhost/next.html\",\"type\":1}").getString("res"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://localhost/next.html", intent.getDataString());
    }

    @Test
    public void openApplicationViewsTheUrl() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        assertEquals(10002, page.call("openApplication", "{}").getJSONObject("data").getInt("errCode"));

        // The URL is passed as the data of an ACTION_VIEW intent whatever its scheme, here tel:.
        assertEquals("1", page.call("openApplication", "{\"url\":\"tel:10086\"}").getString("res"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void pageStackGivesTheContainerPagePosition() throws Exception {
        // A page that is not inside a container gets errCode 10013 from getPageStack.
        assertEquals(10013, FunctionTestSource.create().call("getPageStack", "{}").getJSONObject("data").getInt("errCode"));

        BridgeWebViewFragment page = FunctionTestSource.openContainer();
        WebView web = (WebView) page.sourceView();
        // the page opens a second one: the WebView's history holds both
        web.loadUrl("https://localhost/next.html");
        // The two pushed entries give the history two items, with next.html current.
        shadowOf(web).pushEntryToHistory("https://localhost/index.html");
        shadowOf(web).pushEntryToHistory("https://localhost/next.html");
        // Fires the page-finished callback by hand, as a real load would, before the stack is
        // read.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://localhost/next.html");
        JSONObject stack = FunctionTestSource.call(page, "getPageStack", "{}").getJSONObject("data");
        // index is the zero-based position in the history: index.html is 0 and next.html is 1.
        assertEquals(1, stack.getInt("index"));
        assertEquals("https://localhost/next.html", stack.getString("path"));
    }
}
