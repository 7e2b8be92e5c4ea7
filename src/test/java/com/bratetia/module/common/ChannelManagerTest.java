package com.bratetia.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.blankj.utilcode.util.ClipboardUtils;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.module.common.impl.ChannelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelManagerTest {

    @After
    public void releaseBlankj() throws Exception {
        BlankjRelease.release();
    }

    @Test
    public void firstLaunchTakesTheInstallChannelFromAFreshClipboardLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        // Dividing System.currentTimeMillis() by 1000 gives whole seconds, so the link counts as
        // freshly made.
        String data = "{\"channel\":\"shop\",\"timestamp\":" + System.currentTimeMillis() / 1000 + "}";
        // The link follows other text ("10 "), so the test also shows that the link is found
        // inside longer clipboard text.
        ClipboardUtils.copyText("10 dgdata://" + Base64.encodeToString(data.getBytes(), Base64.NO_WRAP));

        ChannelManager.INSTANCE.initialize(app, null);
        assertTrue(ChannelManager.INSTANCE.getFirstLaunch());
        // The clipboard is read 1 s after the first launch, and cleared once its channel is taken.
        for (int i = 0; i < 60 && ClipboardUtils.getText().length() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("shop", ChannelManager.INSTANCE.getFirstInstallChannel());
        assertEquals("shop", DGStorage.INSTANCE.getKvStorage().getString("channel_first_install_channel", null));
        assertEquals("", ClipboardUtils.getText().toString());
        // Recorded, so the next start of the app is no first launch.
        assertTrue(DGStorage.INSTANCE.getKvStorage().containsKey("channel_first_launch"));
    }
}
