/*
 * Configures FrameworkFacade with a default FrameworkConfig and then drives one activity through
 * its lifecycle. It checks that the facade's environment and app status follow that activity. Once
 * created, the activity is the top activity and the app is in the foreground. After a stop the app
 * is in the background, and after destroy the activity stack is empty.
 */
package com.bratetia.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkFacadeTest {

    @Test
    public void configTracksActivitiesAndForeground() {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), FrameworkFacade.INSTANCE.getEnvironment().topActivity());
        assertTrue(FrameworkFacade.INSTANCE.getAppStatus().isAppForeground());

        // Pause comes before stop, the order the platform uses, so the background state is reached
        // by a stop alone, before any destroy.
        controller.pause().stop();
        assertTrue(FrameworkFacade.INSTANCE.getAppStatus().isAppBackground());
        controller.destroy();
        // With the only activity destroyed, the stack size is 0 and the app no longer counts as
        // foreground.
        assertEquals(0, FrameworkFacade.INSTANCE.getEnvironment().getActivityStackSize());
        assertFalse(FrameworkFacade.INSTANCE.getAppStatus().isAppForeground());
    }
}
