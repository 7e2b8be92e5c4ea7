package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.bratetia.library.router.impl.application.BridgeModuleAppGenerated;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.router.impl.application.CommonModuleAppGeneratedDefault;
import com.bratetia.library.router.impl.service.DGServiceCenter;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.uikit.tabbar.DGTabBarMenuView;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.common.impl.AppServer;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Behind the start checks: the common and bridge modules started as the module loader starts them and the config
 * service registered, the home screen shows the tabs of the app's built-in config and asks the app's server (its
 * stand-in, on this machine) for the config as it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBehindChecksTest {

    @Test
    public void homeScreenOpensWithTheBuiltInTabsAndFetchesTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // The app's own dev environment points it at this machine (the encrypted settings stay unread).
        AppServer server = new AppServer();
        server.setConfig(new JSONObject("{\"interceptList\":{\"blacklist\":[\"https://localhost/blocked/*\"]}}"));
        DGStorage.INSTANCE.getKvStorage().put("dev_app_current_environment_json", server.environment("app1", "secret1"));
        new CommonModuleAppGeneratedDefault().onCreate(app);
        // The config host's services, as its module class registers them (its provider runs the signature check).
        // (Registered anew: an earlier test's service instance keeps that test's config.)
        DGServiceCenter.getInstance().unregister("config");
        DGServiceCenter.getInstance().register("config");
        new BridgeModuleAppGenerated().onCreate(app);

        BridgeHomePageActivity activity = Robolectric.buildActivity(BridgeHomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DGTabBarMenuView tabs = activity.findViewById(R.id.tab_menu_view);
        assertEquals(2, tabs.size());
        assertEquals("首页", tabs.getItemData(0).getTitle());
        assertEquals("我的", tabs.getItemData(1).getTitle());
        BridgeWebViewFragment home = (BridgeWebViewFragment) activity.getBridgeSource();
        assertEquals("file:///android_asset/bratetia/html/home.html",
                shadowOf((WebView) home.sourceView()).getLastLoadedUrl());

        IDGConfigService config = DGServiceManager.get(IDGConfigService.class);
        for (int i = 0; i < 500 && !config.isInterceptUrl("https://localhost/blocked/page"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.requests().toString(), config.isInterceptUrl("https://localhost/blocked/page"));
        server.stop();
    }
}
