/*
 * Checks that starting the config module's generated application class ends the app with exit
 * status 0 about three seconds later. The status is read from AppExitTrap: none may appear in the
 * first two seconds, and one must appear during the polling after that.
 */
package com.bratetia.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bratetia.app.AppExitTrap;
import com.bratetia.library.router.impl.application.ConfigModuleAppGenerated;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigModuleTest {

    @Test
    public void signatureCheckExitsTheAppThreeSecondsAfterStart() throws InterruptedException {
        AppExitTrap.install();
        // Cleared so that a status left over from an earlier run cannot satisfy the checks.
        AppExitTrap.exitStatus = null;
        ConfigModuleAppGenerated module = new ConfigModuleAppGenerated();
        module.onCreate(RuntimeEnvironment.getApplication());
        Thread.sleep(2000);
        assertNull(AppExitTrap.exitStatus);
        // Polls at most 40 times, 100 ms apart, and stops early once a status appears. With the 2
        // s sleep, the exit must land between 2 s and about 6 s after onCreate.
        for (int i = 0; i < 40 && AppExitTrap.exitStatus == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(0), AppExitTrap.exitStatus);
    }
}
