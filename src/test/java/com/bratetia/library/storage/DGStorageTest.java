/*
 * Exercises DGStorage across restarts. start() initializes the singleton with a default config and
 * returns its scope store, and calling it again reopens the store, so later reads come from what
 * was persisted. The scope store writes in the background, so each read after a reopen first polls
 * through await. One test covers global local data, global session data and the key-value store.
 * The other covers user local data saved for one host.
 */
package com.bratetia.library.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.library.storage.kv.SharedPreferencesStorage;
import com.bratetia.library.storage.room.GlobalDataEntity;
import com.bratetia.library.storage.room.UserLocalDataEntity;
import com.bratetia.library.storage.scope.IScopeStorage;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGStorageTest {

    /** Starts the store as DGAppApplication does; calling it again reopens the store. */
    private static IScopeStorage start() {
        Application app = RuntimeEnvironment.getApplication();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        return DGStorage.INSTANCE.getScopeStorage();
    }

    /** The scope store saves in the background: waits until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times with 50 ms between tries, about 5 seconds in all. On timeout it
        // returns silently and leaves the failure to the assertions that follow.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void valuesSurviveARestartOfTheStore() throws Exception {
        IScopeStorage scope = start();
        // without MMKV on the class path, the key-value factory gives the SharedPreferences store
        assertTrue(DGStorage.INSTANCE.getKvStorage() instanceof SharedPreferencesStorage);
        // Written through the key-value store rather than the scope store. The read at the
        // reopened start shows it survives the restart.
        DGStorage.INSTANCE.getKvStorage().put("channel_first_install_channel", "store");
        scope.setGlobalLocalData("token", "abc");
        scope.setGlobalSessionData("visit", "1");

        IScopeStorage reopened = start();
        // Both values are awaited because they are saved in the background; reading straight after
        // the reopen could give null.
        await(() -> reopened.getGlobalLocalData("token") != null && reopened.getGlobalSessionData("visit") != null);
        assertEquals("store", DGStorage.INSTANCE.getKvStorage().getString("channel_first_install_channel", null));
        assertEquals("abc", reopened.getGlobalLocalData("token").getValue());

        // clearing session data leaves local data in place
        reopened.clearGlobalSessionData();
        IScopeStorage third = start();
        // The clear was issued on the second store, but it is checked on a third start. So the
        // clear itself must be persisted, not only dropped from memory.
        await(() -> third.getGlobalSessionData("visit") == null);
        assertNull(third.getGlobalSessionData("visit"));
        GlobalDataEntity local = third.getGlobalLocalData("token");
        assertNotNull(local);
        assertEquals("abc", local.getValue());
    }

    @Test
    public void userLocalDataIsReadOnlyByTheHostsOfItsScope() throws Exception {
        // Saved under host "a.com" with a one-element host list holding that same host, and with
        // null for the fourth argument.
        start().setUserLocalData("card", "42", "a.com", null, Collections.singletonList("a.com"));

        IScopeStorage reopened = start();
        await(() -> reopened.getUserLocalData("card", "a.com", null, null) != null);
        UserLocalDataEntity own = reopened.getUserLocalData("card", "a.com", null, null);
        assertEquals("42", own.getValue());
        assertEquals("nobody", own.getUid());
        // The same key read from "b.com", with "a.com" as the last argument, is expected to give
        // nothing.
        assertNull(reopened.getUserLocalData("card", "b.com", null, "a.com"));
    }
}
