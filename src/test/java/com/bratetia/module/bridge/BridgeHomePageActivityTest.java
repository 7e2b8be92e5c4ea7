/*
 * Sets up the bridge module, builds BridgeHomePageActivity, then gives it a home page config of
 * three tabs parsed by Gson. Two tabs show their pages in place and the third has action "push".
 * After each tab click and idle, the test reads which fragment is the bridge source and which URL
 * its WebView last loaded. For the push tab, it reads which activity was started and with which
 * page info.
 */
package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bratetia.library.uikit.tabbar.DGTabBarMenuView;
import com.bratetia.module.api.model.config.HomePageConfigBean;
import com.bratetia.module.bridge.model.BridgePageInfoBean;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;
import com.bratetia.module.common.DGBridgeModule;
import com.google.gson.Gson;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeHomePageActivityTest {

    @Test
    public void tabsShowTheirPagesAndAPushTabOpensAContainer() {
        Application app = RuntimeEnvironment.getApplication();
        // blankj's activity list of this application (a test before may have bound it to its own)
        Utils.init(app);
        // Runs before the activity is built so the bridge is in place when the home page sets up
        // its fragments.
        new DGBridgeModuleProvider().onMainProcessCreate(app);
        BridgeHomePageActivity activity = Robolectric.buildActivity(BridgeHomePageActivity.class).setup().get();

        // The config is set only after setup. The following idle lets the activity apply it, after
        // which the first tab's page is expected to be loaded.
        DGBridgeModule.INSTANCE.setHomePageConfig(new Gson().fromJson("{\"basicTabs\":["
                + "{\"title\":\"Home\",\"pageId\":\"home\",\"url\":\"https://localhost/home.html\"},"
                + "{\"title\":\"Mine\",\"pageId\":\"mine\",\"url\":\"https://localhost/mine.html\"},"
                + "{\"title\":\"Post\",\"pageId\":\"post\",\"url\":\"https://localhost/post.html\",\"action\":\"push\"}]}",
                HomePageConfigBean.class));
        shadowOf(Looper.getMainLooper()).idle();

        DGTabBarMenuView tabs = activity.findViewById(R.id.tab_menu_view);
        BridgeWebViewFragment home = (BridgeWebViewFragment) activity.getBridgeSource();
        assertNotNull(home);
        assertEquals("https://localhost/home.html", shadowOf((WebView) home.sourceView()).getLastLoadedUrl());

        // Index 1 is the second tab; its page must replace the home fragment as the bridge source.
        tabs.getItemView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebViewFragment mine = (BridgeWebViewFragment) activity.getBridgeSource();
        assertEquals("https://localhost/mine.html", shadowOf((WebView) mine.sourceView()).getLastLoadedUrl());

        // The push tab is expected to start a new BridgeContainerActivity rather than swap the
        // fragment.
        tabs.getItemView(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeContainerActivity.class.getName(), started.getComponent().getClassName());
        // The page info travels as a Parcelable under "bridge_page_info"; the type witness fixes
        // the generic return type.
        assertEquals("https://localhost/post.html",
                started.<BridgePageInfoBean>getParcelableExtra("bridge_page_info").getPageUrl());
    }
}
