/*
 * Checks that SchemeFilterActivity, opened by a deep link before FrameworkFacade is initialized,
 * starts LauncherActivity with the same link as its data. blankj is bound to this test's
 * application before the activity runs and is released afterwards.
 */
package com.bratetia.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.module.common.impl.router.SchemeFilterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeFilterActivityTest {

    @After
    public void releaseBlankj() throws Exception {
        BlankjRelease.release();
    }

    @Test
    public void deepLinkBeforeTheFrameworkStartsIsHandedToTheLauncher() {
        // assumeFalse marks the test as skipped, not failed, when an earlier test in the JVM has
        // already initialized the framework.
        assumeFalse(FrameworkFacade.INSTANCE.isInitialized());
        Utils.init(RuntimeEnvironment.getApplication());
        Uri link = Uri.parse("elife://bridge/activity_bridge?open_url=https%3A%2F%2Flocalhost%2Fx");
        // Only onCreate runs, so the hand-off to the launcher happens during creation.
        Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, link)).create();

        // Robolectric records activities started on the application, and the first one is taken
        // here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bratetia.module.launcher.view.LauncherActivity", next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }
}
