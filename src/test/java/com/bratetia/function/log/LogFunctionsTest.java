/*
 * Calls the log functions on a test page. It checks that a local log line is written, that a zip
 * without paths is refused, and that a log file is zipped into the media cache once the media
 * module has started.
 */
package com.bratetia.function.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.logger.xlog.XLogHelper;
import com.bratetia.library.router.impl.application.MediaModuleAppGenerated;
import com.bratetia.library.router.impl.service.DGServiceManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFunctionsTest {

    @Test
    public void localLogIsWrittenAndZipNeedsPaths() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        assertEquals("1", page.call("writeLocalLog", "{\"level\":-1,\"message\":\"page warning\"}").getString("res"));
        assertEquals(10002, page.call("getZipFile", "{}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void logsAreZippedIntoTheMediaCacheAfterTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FunctionTestSource page = FunctionTestSource.create();
        MediaModuleAppGenerated media = new MediaModuleAppGenerated();
        media.onCreate(app);
        try {
            // the module loader's last step: the media service empties its cache folders
            DGServiceManager.autoInitService(app);
            // Runs the work that starting the services queued on the main thread. This way the
            // cache folders are emptied before the log file is written, not after.
            shadowOf(Looper.getMainLooper()).idle();
            // The file is written in the logger's root, and the zip call below names it only by
            // its file name.
            Files.write(new File(XLogHelper.INSTANCE.getRootInner(), "app.log").toPath(), "line".getBytes());

            JSONObject answer = page.call("getZipFile", "{\"androidPaths\":[\"app.log\"]}");
            assertEquals(answer.toString(), "1", answer.getString("res"));
            assertTrue(answer.getJSONObject("data").getJSONObject("tempFile").getLong("size") > 0);
        } finally {
            // Tears down the started media module even when a check fails.
            media.onDestroy();
        }
    }
}
