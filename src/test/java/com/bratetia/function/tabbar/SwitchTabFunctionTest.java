/*
 * Tests that switchTab starts BridgeHomePageActivity with the requested tab tag in the tab_tag
 * extra and with FLAG_ACTIVITY_CLEAR_TOP set, reading the intent back as the next activity started
 * on the shadow application.
 */
package com.bratetia.function.tabbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchTabFunctionTest {

    @Test
    public void opensTheHomePageOnTheTab() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        // The tag "mine" given here must reappear in the intent's tab_tag extra.
        assertEquals("1", page.call("switchTab", "{\"tag\":\"mine\"}").getString("res"));

        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BridgeHomePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mine", intent.getStringExtra("tab_tag"));
        // Masking the flags checks CLEAR_TOP alone, so other flags on the intent do not fail the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
