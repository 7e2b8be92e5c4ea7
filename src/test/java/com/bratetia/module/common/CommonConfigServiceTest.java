/*
 * Tests DGConfigServiceImpl over key-value storage that is initialized before each test. A stored
 * developer environment supplies the app environment. handleConfig's intercept list decides
 * isInterceptUrl. A handled config is stored, so that a new instance reads it back. The page's
 * "config" bridge call merges its appConfig into the service registered with DGServiceManager.
 */
package com.bratetia.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.bridge.core.BridgeTestSource;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.module.api.model.config.AppEnvironmentConfigBean;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.common.impl.service.DGConfigServiceImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonConfigServiceTest {

    /**
     * DGStorage is initialized before any service is built, because the stored config must be
     * readable by a second instance in one of the tests.
     */
    @Before
    public void startStorage() {
        Application app = RuntimeEnvironment.getApplication();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
    }

    @Test
    public void devEnvironmentOverrideGivesTheAppEnvironment() {
        // The key "dev_app_current_environment_json" holds a whole environment as JSON.
        // getAppEnvironmentConfig returns those fields, as the assertions check.
        DGStorage.INSTANCE.getKvStorage().put("dev_app_current_environment_json",
                "{\"appId\":\"app1\",\"appSecret\":\"secret1\",\"appBaseUrl\":\"http://localhost:8080/\","
                        + "\"configAPI\":\"http://localhost:8080/config\",\"webEnv\":\"dev\"}");
        AppEnvironmentConfigBean env = new DGConfigServiceImpl().getAppEnvironmentConfig();
        assertEquals("app1", env.appId);
        assertEquals("http://localhost:8080/", env.appBaseUrl);
        assertEquals("http://localhost:8080/config", env.configAPI);
        assertEquals("dev", env.webEnv);
    }

    @Test
    public void interceptListBlacklistWinsAndWhitelistBlocksTheRest() throws Exception {
        DGConfigServiceImpl service = new DGConfigServiceImpl();
        service.handleConfig(new JSONObject("{\"interceptList\":{"
                + "\"blacklist\":[\"https://localhost/blocked/*\"],\"whitelist\":[\"https://localhost/*\"]}}"));
        assertTrue(service.isInterceptUrl("https://localhost/blocked/page"));
        assertFalse(service.isInterceptUrl("https://localhost/open/page"));
        assertTrue(service.isInterceptUrl("https://elsewhere.localhost/page"));
        assertFalse(service.isInterceptUrl("file:///android_asset/page.html"));
    }

    @Test
    public void aStoredConfigIsReadBackAfterARestart() throws Exception {
        // The first instance is dropped right after handleConfig, so only stored state can carry
        // the blacklist to the second instance.
        new DGConfigServiceImpl().handleConfig(new JSONObject(
                "{\"interceptList\":{\"blacklist\":[\"https://localhost/stored/*\"]}}"));
        DGConfigServiceImpl restarted = new DGConfigServiceImpl();
        assertEquals(Collections.singletonList("https://localhost/stored/*"),
                restarted.getAppGlobalConfig().getInterceptList().getBlacklist());
    }

    @Test
    public void configJsFunctionMergesThePagesAppConfigIntoTheService() throws Exception {
        DGConfigServiceImpl service = new DGConfigServiceImpl();
        // Registers this instance under an empty name so the bridge's config function reaches it.
        // The finally block unregisters it even when an assertion fails, keeping it out of later
        // tests.
        DGServiceManager.register(IDGConfigService.class, "", () -> service);
        try {
            BridgeTestSource page = BridgeTestSource.create(RuntimeEnvironment.getApplication());
            page.disposer.bridgeInvoke("{\"action\":\"config\",\"callbackKey\":\"1\",\"param\":\"{\\\"appConfig\\\":"
                    + "{\\\"interceptList\\\":{\\\"blacklist\\\":[\\\"https://localhost/blocked/*\\\"]}}}\"}");
            // The first script sent back to the page carries the callback answer, whose JSON is
            // expected to begin with "res":"1". The script itself is the assertion message.
            assertTrue(page.scripts.get(0), page.scripts.get(0).contains("{\"res\":\"1\""));
            assertTrue(service.isInterceptUrl("https://localhost/blocked/page"));
        } finally {
            DGServiceManager.unregister(IDGConfigService.class, "");
        }
    }
}
