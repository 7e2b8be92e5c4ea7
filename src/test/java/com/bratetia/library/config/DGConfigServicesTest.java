package com.bratetia.library.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGConfigServicesTest {

    @Test
    public void theManifestProviderHandsOverTheAppAndAnUnreadableConfigGivesEmptyValues() {
        // Android creates the manifest's providers at start; Robolectric does so on first use of the authority
        RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.parse("content://com.example.elife.dg-config-initializer"));
        assertSame(RuntimeEnvironment.getApplication(), DGConfigServices.context);
        // the settings asset cannot be read here: the WARN strategy answers with empty values
        assertEquals(0, DGConfigServices.getConfig().length());
        assertEquals("", DGConfigServices.getAppId());
        assertEquals(0, DGConfigServices.getServiceConfig("dgconfig").length());
        assertEquals(0, DGConfigServices.getDGConfig().length());
    }
}
