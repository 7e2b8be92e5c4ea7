/*
 * Checks how CommonPermissionInterceptor handles a permission marked as denied in key-value
 * storage under "permission_" plus its name. A request then shows the "showDeniedPermissions"
 * dialog fragment instead of asking the system, and the mark stays. Once the permission is
 * granted, a new request removes the mark. Storage and DGUIKit are initialized on the Robolectric
 * application, and blankj is released after the test.
 */
package com.bratetia.module.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bratetia.library.permission.OnPermissionCallback;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.module.common.impl.CommonPermissionInterceptor;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPermissionInterceptorTest {

    @After
    public void releaseBlankj() throws Exception {
        BlankjRelease.release();
    }

    // A permission the manifest declares: blankj counts an undeclared one as never granted.
    private static final String PERMISSION = Manifest.permission.ACCESS_NETWORK_STATE;
    /**
     * The storage key of the mark: "permission_android.permission.ACCESS_NETWORK_STATE".
     */
    private static final String KEY = "permission_" + PERMISSION;

    /**
     * The callback ignores the outcome. The test judges only the fragment manager, the activity's
     * permission requests and storage.
     */
    private static final OnPermissionCallback NO_ANSWER = (permissions, all) -> { };

    @Test
    public void aPermissionDeniedBeforeGoesToTheSettingsDialogUntilGranted() {
        Application app = RuntimeEnvironment.getApplication();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        DGUIKit.getInstance().initialize(app);
        // Stores false under the key before any request, setting up the permission as denied
        // before.
        DGStorage.INSTANCE.getKvStorage().put(KEY, false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new CommonPermissionInterceptor().requestPermissions(activity, NO_ANSWER, Collections.singletonList(PERMISSION));
        // The main looper is idled before the dialog fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("showDeniedPermissions"));
        // No system permission request was made by the activity.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(DGStorage.INSTANCE.getKvStorage().containsKey(KEY));

        // Granted in the settings meanwhile: the mark is dropped.
        shadowOf(app).grantPermissions(PERMISSION);
        // The same request after the grant. The mark is gone by the time the call returns, without
        // idling the looper.
        new CommonPermissionInterceptor().requestPermissions(activity, NO_ANSWER, Collections.singletonList(PERMISSION));
        assertFalse(DGStorage.INSTANCE.getKvStorage().containsKey(KEY));
    }
}
