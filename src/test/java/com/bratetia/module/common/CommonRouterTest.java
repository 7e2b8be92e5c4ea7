/*
 * Checks how RouterSchemeInterceptor rewrites a request according to its URL. A web URL goes to
 * the bridge activity with the URL as "open_url". The app scheme names component/page and turns
 * its query into string extras. The "router" scheme names the route directly. schemeIntercepted
 * runs the interceptor on a stub chain and captures the request passed to proceed.
 */
package com.bratetia.module.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratetia.library.router.impl.RouterInterceptor;
import com.bratetia.library.router.impl.RouterRequest;
import com.bratetia.module.common.impl.router.RouterSchemeInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRouterTest {

    /** Runs the scheme interceptor on the url and returns the request it hands on. */
    private static RouterRequest schemeIntercepted(String url) throws Exception {
        RouterRequest request = new RouterRequest.Builder(RuntimeEnvironment.getApplication()).url(url).build();
        // A one-element array lets the anonymous chain store the request it receives, because an
        // inner class can capture only effectively final locals.
        RouterRequest[] proceeded = new RouterRequest[1];
        new RouterSchemeInterceptor().intercept(new RouterInterceptor.Chain() {
            @Override
            public RouterRequest request() {
                return request;
            }

            @Override
            public RouterInterceptor.Callback callback() {
                // The stub has no callback, so these cases are expected to go on through proceed
                // without using one.
                return null;
            }

            @Override
            public void proceed(RouterRequest next) {
                proceeded[0] = next;
            }
        });
        // Null if the interceptor never called proceed.
        return proceeded[0];
    }

    @Test
    public void webUrlsOpenInTheBridgeContainerAppSchemeNamesTheRouteOthersPassUnchanged() throws Exception {
        RouterRequest web = schemeIntercepted("https://localhost/page?a=1");
        assertEquals("bridge/activity_bridge", web.routeKey());
        assertEquals("https://localhost/page?a=1", web.getBundle().getString("open_url"));

        // The manifest's DG_APP_SCHEME is "elife": component/page, the query as string extras.
        RouterRequest app = schemeIntercepted("elife://bridge/activity_bridge?open_url=https%3A%2F%2Flocalhost%2Fx");
        assertEquals("bridge/activity_bridge", app.routeKey());
        assertEquals("https://localhost/x", app.getBundle().getString("open_url"));

        RouterRequest route = schemeIntercepted("router://bridge/activity_bridge_main");
        assertEquals("bridge/activity_bridge_main", route.routeKey());
        // A router URL with no query adds no open_url to the bundle.
        assertEquals(null, route.getBundle().getString("open_url"));
    }
}
