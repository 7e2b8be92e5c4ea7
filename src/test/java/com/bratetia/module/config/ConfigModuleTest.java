package com.bratetia.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bratetia.app.AppStart;
import com.bratetia.library.router.impl.application.ConfigModuleAppGenerated;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigModuleTest {

    @After
    public void releaseExit() {
        System.setSecurityManager(null);
    }

    @Test
    public void signatureCheckExitsTheAppThreeSecondsAfterStart() throws InterruptedException {
        AppStart.trapExit();
        ConfigModuleAppGenerated module = new ConfigModuleAppGenerated();
        module.onCreate(RuntimeEnvironment.getApplication());
        Thread.sleep(2000);
        assertNull(AppStart.exitStatus);
        for (int i = 0; i < 40 && AppStart.exitStatus == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(0), AppStart.exitStatus);
    }
}
