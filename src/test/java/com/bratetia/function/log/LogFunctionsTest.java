package com.bratetia.function.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratetia.function.FunctionTestSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFunctionsTest {

    @Test
    public void localLogIsWrittenAndZipNeedsPaths() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        assertEquals("1", page.call("writeLocalLog", "{\"level\":-1,\"message\":\"page warning\"}").getString("res"));
        assertEquals(10002, page.call("getZipFile", "{}").getJSONObject("data").getInt("errCode"));
    }
}
