/*
 * Installs DGCrashManager with a strategy whose crash path is files/log/crash. The test then
 * passes an exception straight to the default uncaught-exception handler. It checks that exactly
 * one report file is written there and that it holds the exception's class and message.
 */
package com.bratetia.library.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGCrashManagerTest {

    @Test
    public void anUncaughtCrashIsSavedUnderTheStrategysCrashPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "log/crash");
        DGUserStrategy strategy = new DGUserStrategy();
        strategy.setCrashPath(dir.getPath());
        // The previous handler is kept so the finally block can put it back; otherwise the crash
        // handler would stay installed for later tests in the same JVM.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            DGCrashManager.getInstance().initCrash(app, strategy, "app-id");
            // The handler is read after initCrash, so it is the one initCrash installed. Calling
            // it directly, instead of throwing, keeps the test thread alive.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        File[] saved = dir.listFiles();
        // listFiles returns null if the directory was never created, so a missing report fails
        // here with a NullPointerException rather than a count mismatch.
        assertEquals(1, saved.length);
        String report = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("IllegalStateException: boom"));
    }
}
