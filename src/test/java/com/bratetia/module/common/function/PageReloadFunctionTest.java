/*
 * Opens a bridge container through FunctionTestSource and sends a "pageReload" call to its
 * WebView's "android" JavaScript interface, as the page would. It then checks that the WebView was
 * reloaded exactly once.
 */
package com.bratetia.module.common.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.function.FunctionTestSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageReloadFunctionTest {

    @Test
    public void pageReloadReloadsTheContainerPage() {
        ShadowWebView web = shadowOf((WebView) FunctionTestSource.openContainer().sourceView());
        ((IBridgeFunctionDisposer) web.getJavascriptInterface("android"))
                .bridgeInvoke("{\"action\":\"pageReload\",\"callbackKey\":\"1\",\"param\":\"{}\"}");
        // The reload is counted only after the main looper is idled, so it may be posted rather
        // than done inside bridgeInvoke.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web.getReloadInvocations());
    }
}
