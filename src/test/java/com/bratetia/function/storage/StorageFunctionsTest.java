package com.bratetia.function.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageFunctionsTest {

    private FunctionTestSource page;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        page = FunctionTestSource.create();
    }

    @Test
    public void localAndSessionDataAreReadBackByKey() throws Exception {
        assertEquals("1", page.call("setLocalGlobalData", "{\"key\":\"user\",\"data\":{\"name\":\"li\"}}").getString("res"));
        assertEquals("li", awaitData("getLocalGlobalData", "{\"key\":\"user\"}").getJSONObject("data").getString("name"));

        page.call("setSessionGlobalData", "{\"key\":\"visit\",\"data\":\"3\",\"public\":true}");
        assertEquals(3, awaitData("getSessionGlobalData", "{\"key\":\"visit\",\"public\":true}").getInt("data"));

        assertEquals("1", page.call("clearCache", "{}").getString("res"));
        assertEquals(10010, awaitData("getSessionGlobalData", "{\"key\":\"visit\",\"public\":true}", "0").getInt("errCode"));
        assertEquals(10002, page.call("setLocalGlobalData", "{\"data\":1}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void appGroupDataIsSharedAsJson() throws Exception {
        page.call("setAppGroupData", "{\"key\":\"theme\",\"data\":\"{\\\"dark\\\":true}\"}");
        JSONObject data = page.call("getAppGroupData", "{\"key\":\"theme\"}").getJSONObject("data");
        assertEquals(true, data.getJSONObject("theme").getBoolean("dark"));
        assertEquals(10002, page.call("setAppGroupData", "{}").getJSONObject("data").getInt("errCode"));
    }

    /** The scope store saves and clears in the background: asks again until the answer is res (default "1"). */
    private JSONObject awaitData(String name, String param) throws Exception {
        return awaitData(name, param, "1");
    }

    private JSONObject awaitData(String name, String param, String res) throws Exception {
        JSONObject answer = page.call(name, param);
        for (int i = 0; i < 200 && !res.equals(answer.getString("res")); i++) {
            Thread.sleep(50);
            answer = page.call(name, param);
        }
        return answer.getJSONObject("data");
    }
}
