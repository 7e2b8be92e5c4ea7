/*
 * Checks showFloatWebWindow end to end under Robolectric. A WebView shadow records every view that
 * loads a URL, because Robolectric renders nothing and never calls the client itself. The test
 * finishes the float's page by hand, then expects the callback with res "1". It also expects a
 * float, keyed by the activity's toString, that holds the same WebView, and it checks that the
 * exit button removes that float.
 */
package com.bratetia.module.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.uikit.easyfloat.EasyFloat;
import com.bratetia.module.shortcut.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FloatWindowFunctionTest.LoadingWebView.class)
public class FloatWindowFunctionTest {

    /** Robolectric's WebView, keeping each view that loads a page (Robolectric loads none itself). */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Static, so it spans tests. It is cleared after the page is created and before the call,
         * making its last entry the view the float loaded.
         */
        static final List<WebView> loading = new ArrayList<>();
        @RealObject
        WebView real;

        @Override
        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            // Added after super.loadUrl so that getLastLoadedUrl already returns this URL when the
            // view is read.
            loading.add(real);
        }
    }

    @Test
    public void theFloatShowsItsPageOnceLoadedAndTheExitButtonClosesIt() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        LoadingWebView.loading.clear();
        String param = "{\"frame\":{\"x\":10,\"y\":10,\"width\":200,\"height\":120},"
                + "\"exitButton\":{\"text\":\"关闭\",\"visible\":0},\"web\":{\"url\":\"https://localhost/float.html\"}}";
        page.disposer.bridgeInvoke(new JSONObject().put("action", "showFloatWebWindow").put("callbackKey", "k")
                .put("param", param).toString());
        shadowOf(Looper.getMainLooper()).idle();
        String tag = page.activity.get().toString();
        // Nothing is shown before the page finishes loading.
        assertNull(EasyFloat.getFloatView(tag));

        WebView web = LoadingWebView.loading.get(LoadingWebView.loading.size() - 1);
        assertEquals("https://localhost/float.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric never finishes a load on its own, so the page end is reported to the
        // function's client here; this triggers the callback and the float.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://localhost/float.html");
        assertEquals("1", page.await("window.dgBridge.__callback(\"k\", ").getString("res"));

        View floatView = EasyFloat.getFloatView(tag);
        // The float's container is the same WebView's parent, so the view is moved into the float
        // rather than recreated.
        assertSame(floatView.findViewById(R.id.float_web_container), web.getParent());
        floatView.findViewById(R.id.float_button_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EasyFloat.getFloatView(tag));
        // Destroyed so that no later test finds this activity among the app's activities.
        page.activity.pause().stop().destroy();
    }
}
