package com.bratetia.function.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.WindowManager;

import com.bratetia.function.FunctionTestSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageFunctionsTest {

    @Test
    public void brightnessAndWindowFlagsApplyToThePageWindow() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        page.call("setScreenBrightness", "{\"value\":0.5}");
        assertEquals(0.5, page.call("getScreenBrightness", "{}").getJSONObject("data").getDouble("value"), 0.001);

        page.call("setKeepScreenOn", "{\"keepScreenOn\":true}");
        page.call("preventScreenshot", "{}");
        int flags = page.activity.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
