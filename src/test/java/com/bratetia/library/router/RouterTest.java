/*
 * Tests the router through its three centers, each loading a host's generated table when that host
 * name is registered. The "routertest" tables come from this test source, and "bridge" and
 * "common" are used to open web URLs. setUp configures FrameworkFacade for the application, and
 * tearDown unregisters every host any test registers, so no table carries over between tests. The
 * tests cover service lookup until unregister, the order of global interceptors, web URL handling
 * with a home page, and the error for an unknown route.
 */
package com.bratetia.library.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.library.router.impl.DGRouterCenter;
import com.bratetia.library.router.impl.RouterErrorResult;
import com.bratetia.library.router.impl.RouterResult;
import com.bratetia.library.router.impl.RoutertestRouterGenerated;
import com.bratetia.library.router.impl.interceptor.DGInterceptorCenter;
import com.bratetia.library.router.impl.interceptor.RoutertestInterceptorGenerated;
import com.bratetia.library.router.impl.service.DGServiceCenter;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.router.impl.service.RoutertestServiceGenerated;
import com.bratetia.library.router.support.CallbackAdapter;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());
    }

    @After
    public void tearDown() {
        DGServiceCenter.getInstance().unregister("routertest");
        DGRouterCenter.getInstance().unregister("routertest");
        DGInterceptorCenter.getInstance().unregister("routertest");
        DGRouterCenter.getInstance().unregister("bridge");
        DGInterceptorCenter.getInstance().unregister("bridge");
        DGInterceptorCenter.getInstance().unregister("common");
    }

    @Test
    public void serviceOfGeneratedTableIsFoundUntilItsHostIsUnregistered() {
        // After this registration Greeter resolves, which is the service
        // RoutertestServiceGenerated.onCreate registers.
        DGServiceCenter.getInstance().register("routertest");
        RoutertestServiceGenerated.Greeter greeter = DGServiceManager.requiredGet(RoutertestServiceGenerated.Greeter.class);
        // The SingletonCallable hands out one instance, so get returns the same object that
        // requiredGet returned.
        assertSame(greeter, DGServiceManager.get(RoutertestServiceGenerated.Greeter.class));

        DGServiceCenter.getInstance().unregister("routertest");
        // Once the host is gone, get answers null while requiredGet throws IllegalStateException.
        // The AssertionError below is not caught by that catch, so the test fails if nothing is
        // thrown.
        assertNull(DGServiceManager.get(RoutertestServiceGenerated.Greeter.class));
        try {
            DGServiceManager.requiredGet(RoutertestServiceGenerated.Greeter.class);
            throw new AssertionError("requiredGet of an unregistered service must throw");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void forwardRunsGlobalInterceptorsByPriorityThenStartsTheTarget() {
        DGRouterCenter.getInstance().register("routertest");
        DGInterceptorCenter.getInstance().register("routertest");
        // SEEN is static and shared across tests, so it is cleared to hold only this forward's
        // runs.
        RoutertestInterceptorGenerated.SEEN.clear();
        final RouterResult[] success = new RouterResult[1];

        // example.com/page is not a route in the routertest table; the High interceptor rewrites
        // the request to routertest/activity_target, which is.
        DGRouter.with().url("https://example.com/page").putBoolean("with_home_page", false)
                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .forward(new CallbackAdapter() {
                    @Override
                    public void onSuccess(RouterResult result) {
                        success[0] = result;
                    }
                });

        // Worked order: High (priority 5) runs before Low (priority 1), and Low records host
        // "routertest" because it receives High's rewritten request.
        assertEquals(Arrays.asList("high", "low:routertest"), RoutertestInterceptorGenerated.SEEN);
        assertNotNull(success[0]);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RoutertestRouterGenerated.TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(false, started.getBooleanExtra("with_home_page", true));
        // The started intent carries FLAG_ACTIVITY_NEW_TASK in addition to the requested
        // CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void webUrlOpensTheContainerAfterTheHomePageWhenNoHomePageIsBelow() {
        DGRouterCenter.getInstance().register("bridge");
        DGInterceptorCenter.getInstance().register("bridge");
        DGInterceptorCenter.getInstance().register("common");

        // Forwarded with no callback, from the application, with the bridge and common tables
        // loaded.
        DGRouter.with().url("https://example.com/page").forward();

        assertEquals(BridgeHomePageActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only the home page has started so far; the container comes later on the main looper.
        assertNull(shadowOf(app).getNextStartedActivity());
        // idleFor advances the looper clock by one second, which runs the delayed start of the
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent container = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeContainerActivity.class.getName(), container.getComponent().getClassName());
        // The container receives the original URL unchanged in open_url.
        assertEquals("https://example.com/page", container.getStringExtra("open_url"));
    }

    @Test
    public void forwardToUnknownRouteEndsInError() {
        DGRouterCenter.getInstance().register("routertest");
        final RouterErrorResult[] error = new RouterErrorResult[1];

        // activity_none is not in the routertest table, whose only route is activity_target.
        DGRouter.with(app).host("routertest").path("activity_none").forward(new CallbackAdapter() {
            @Override
            public void onEvent(RouterResult result, RouterErrorResult errorResult) {
                error[0] = errorResult;
            }
        });

        // The failure arrives through onEvent as an IllegalArgumentException, and no activity is
        // started.
        assertTrue(error[0].getError() instanceof IllegalArgumentException);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
