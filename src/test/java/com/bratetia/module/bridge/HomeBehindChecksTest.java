package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.bratetia.library.router.impl.application.BridgeModuleAppGenerated;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.router.impl.application.CommonModuleAppGeneratedDefault;
import com.bratetia.library.router.impl.service.DGServiceCenter;
import com.bratetia.library.uikit.tabbar.DGTabBarMenuView;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Behind the start checks: the common and bridge modules started as the module loader starts them and the config
 * service registered, the home screen shows the tabs of the app's built-in config.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBehindChecksTest {

    @Test
    public void homeScreenOpensWithTheBuiltInTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // The app's own dev environment points it at this machine (the encrypted settings stay unread).
        DGStorage.INSTANCE.getKvStorage().put("dev_app_current_environment_json",
                "{\"appId\":\"app1\",\"appSecret\":\"secret1\",\"appBaseUrl\":\"http://localhost:9/\","
                        + "\"configAPI\":\"http://localhost:9/config\"}");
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
    }
}
