/*
 * Starts the base module through its generated application class and checks the location manager
 * afterwards. Before the module starts, the "tencent" provider lookup must give null. After
 * onCreate, "system" maps to AndroidLocationProvider, "tencent" and a null type both map to
 * TencentLocationProvider, and privacy consent is reported as given.
 */
package com.bratetia.module.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.library.location.DGLocationManager;
import com.bratetia.library.location.provider.AndroidLocationProvider;
import com.bratetia.library.location.tx.TencentLocationProvider;
import com.bratetia.library.router.impl.application.BaseModuleAppGenerated;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The base module (host "base", which the module loader starts) runs ElifeFrameworkProvider's SDK set-up:
 * location by provider type, Tencent by default.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseModuleStartTest {

    @Test
    public void startingTheBaseModuleSetsUpTheLocationProviders() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialized with null as the second argument, so no providers come from this call.
        DGLocationManager.getInstance().init(app, null);
        // Checked before onCreate, so the providers asserted below can only come from starting the
        // module.
        assertNull(DGLocationManager.getInstance().newLocationProvider("tencent"));

        new BaseModuleAppGenerated().onCreate(app);

        assertTrue(DGLocationManager.getInstance().newLocationProvider("system") instanceof AndroidLocationProvider);
        assertTrue(DGLocationManager.getInstance().newLocationProvider("tencent") instanceof TencentLocationProvider);
        assertTrue(DGLocationManager.getInstance().newLocationProvider(null) instanceof TencentLocationProvider);
        assertTrue(DGLocationManager.getInstance().isUserAgreePrivacy());
    }
}
