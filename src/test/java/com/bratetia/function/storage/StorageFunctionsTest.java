/*
 * Tests the global-data bridge calls on top of DGStorage, which setUp initializes before each page
 * is created. Local and session data are written and then read back by key through awaitData,
 * because the store saves in the background. clearCache is repeated until reading the session key
 * fails. App-group data is sent as a JSON string and comes back parsed under its key.
 */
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
        // DGStorage must be initialized before the page is created, so that the storage calls find
        // a configured store.
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        page = FunctionTestSource.create();
    }

    @Test
    public void localAndSessionDataAreReadBackByKey() throws Exception {
        assertEquals("1", page.call("setLocalGlobalData", "{\"key\":\"user\",\"data\":{\"name\":\"li\"}}").getString("res"));
        assertEquals("li", awaitData("getLocalGlobalData", "{\"key\":\"user\"}").getJSONObject("data").getString("name"));

        page.call("setSessionGlobalData", "{\"key\":\"visit\",\"data\":\"3\",\"public\":true}");
        // The session value was sent as the string "3" and is read back through getInt, which also
        // accepts numeric strings.
        assertEquals(3, awaitData("getSessionGlobalData", "{\"key\":\"visit\",\"public\":true}").getInt("data"));

        // the store saves and clears in the background: a save still pending may land after a clear, so clear again
        JSONObject session = null;
        // The loop runs at most 40 times, 250 ms apart, which is about 10 s, and only while the
        // read still succeeds with res "1"; the first pass always runs because session starts out
        // null.
        for (int i = 0; i < 40 && (session == null || "1".equals(session.getString("res"))); i++) {
            assertEquals("1", page.call("clearCache", "{}").getString("res"));
            Thread.sleep(250);
            session = page.call("getSessionGlobalData", "{\"key\":\"visit\",\"public\":true}");
        }
        // Once the key is cleared, reading it gives errCode 10010.
        assertEquals(10010, session.getJSONObject("data").getInt("errCode"));
        // setLocalGlobalData without a key fails with errCode 10002.
        assertEquals(10002, page.call("setLocalGlobalData", "{\"data\":1}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void appGroupDataIsSharedAsJson() throws Exception {
        // The data is a JSON string escaped twice: once for the Java literal and once inside the
        // param JSON.
        page.call("setAppGroupData", "{\"key\":\"theme\",\"data\":\"{\\\"dark\\\":true}\"}");
        JSONObject data = page.call("getAppGroupData", "{\"key\":\"theme\"}").getJSONObject("data");
        // The stored string is returned as a parsed object under its key, so dark reads as a
        // boolean.
        assertEquals(true, data.getJSONObject("theme").getBoolean("dark"));
        assertEquals(10002, page.call("setAppGroupData", "{}").getJSONObject("data").getInt("errCode"));
    }

    /** The scope store saves in the background: asks again until the data is there. */
    private JSONObject awaitData(String name, String param) throws Exception {
        JSONObject answer = page.call(name, param);
        // Polls at most 200 times, 50 ms apart, which is about 10 s. If res never becomes "1", the
        // data of the last answer is returned, and the caller's assertion fails on it.
        for (int i = 0; i < 200 && !"1".equals(answer.getString("res")); i++) {
            Thread.sleep(50);
            answer = page.call(name, param);
        }
        return answer.getJSONObject("data");
    }
}
