package com.bratetia.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.service.DGServiceCenter;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGMediaServiceTest {

    private IDGMediaService service;

    @Before
    public void setUp() {
        FrameworkFacade.INSTANCE.config(RuntimeEnvironment.getApplication(), new FrameworkConfig.Builder().build());
        DGServiceCenter.getInstance().register("media");
        service = DGServiceManager.requiredGet(IDGMediaService.class);
    }

    @After
    public void tearDown() {
        DGServiceCenter.getInstance().unregister("media");
    }

    @Test
    public void schemePathRoundTripsToTheMappedDirectory() {
        File file = new File(service.cacheDir(Environment.DIRECTORY_PICTURES), "a.jpg");

        String schemePath = service.toSchemePath(file);

        assertEquals("dgfile://cache/Pictures/a.jpg", schemePath);
        assertTrue(service.isCustomScheme(schemePath));
        // Mapping back gives the file's absolute path, so the round trip loses nothing.
        assertEquals(file.getAbsolutePath(), service.toFilePath(schemePath));
    }

    @Test
    public void pathsOutsideTheMappedDirectoriesAreRejected() {
        // A path climbing out with .. segments, an unknown root and a file outside the mapped
        // directories each give null.
        assertNull(service.toFilePath("dgfile://cache/Pictures/../../../shared_prefs/x.xml"));
        assertNull(service.toFilePath("dgfile://elsewhere/a.jpg"));
        assertNull(service.toSchemePath(new File("/data/other/a.jpg")));
    }
}
