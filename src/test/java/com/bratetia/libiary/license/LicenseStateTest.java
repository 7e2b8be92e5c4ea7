/*
 * Checks the licence stamp under Robolectric. After LicenseManager.init, an activity gets a stamp
 * view, keyed "stamp" plus the activity's hash code, only if its class is in the manager's target
 * set. A stamped screen shows the unauthorized text formatted with 403 until a broadcast of
 * ACTION_LICENSE_STATE with license_code 1 hides it. The other two tests expect the generated
 * common core module to end the app with status 0 through AppExitTrap, and ZeusHelper.zeus to
 * return false for the test application.
 */
package com.bratetia.libiary.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bratetia.app.AppExitTrap;
import com.bratetia.app.DGAppApplication;
import com.bratetia.libiary.license.stamp.StampManager;
import com.bratetia.library.license.R;
import com.bratetia.library.router.impl.application.Common_coreModuleAppGenerated;
import com.bratetia.library.zeus.ZeusHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseStateTest {

    @Test
    public void refusedLicenceStampsTheScreenAndValidOneDismissesIt() {
        Application app = RuntimeEnvironment.getApplication();
        LicenseManager.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Idling runs whatever init and activity creation posted to the main looper, so the null
        // below reflects the final state and not one still queued.
        ShadowLooper.idleMainLooper();
        // android.app.Activity is outside com.bratetia: not stamped until it is a target class.
        String key = "stamp" + activity.hashCode();
        assertNull(StampManager.INSTANCE.getRegistry().findView(key));

        // Only activities created after this call see the new target class; the first activity
        // stays unstamped.
        LicenseManager.INSTANCE.getTargetClasses().add(Activity.class);
        Activity target = Robolectric.buildActivity(Activity.class).setup().get();
        // The state is applied 400 ms after the activity is created.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        String targetKey = "stamp" + target.hashCode();
        // The chained findViewById would throw if no stamp was registered under this key, so this
        // line also proves that the target activity was stamped.
        TextView state = StampManager.INSTANCE.getRegistry().findView(targetKey).findViewById(R.id.tv_license_state);
        assertEquals(app.getString(R.string.license_unauthorized_format, 403), state.getText().toString());
        assertTrue(StampManager.INSTANCE.getRegistry().isShowing(targetKey));

        // setPackage makes the broadcast explicit for this app, and the idle after it delivers the
        // broadcast before the registry is checked.
        app.sendBroadcast(new Intent(LicenseManager.ACTION_LICENSE_STATE).setPackage(app.getPackageName())
                .putExtra("license_code", 1));
        ShadowLooper.idleMainLooper();
        assertFalse(StampManager.INSTANCE.getRegistry().isShowing(targetKey));
    }

    /**
     * Runs with DGAppApplication as the application instead of a plain Application.
     */
    @Test
    @Config(application = DGAppApplication.class)
    public void commonModuleExitsTheAppWithoutTheLicenceSdk() {
        AppExitTrap.install();
        // Resetting to null means the assertion below can only see a status recorded during this
        // onCreate.
        AppExitTrap.exitStatus = null;
        Common_coreModuleAppGenerated commonCore = new Common_coreModuleAppGenerated();
        // The exit comes out of onCreate as AppExitTrap.AppExit, and the trap keeps the status
        // that was passed to it.
        assertThrows(AppExitTrap.AppExit.class, () -> commonCore.onCreate(RuntimeEnvironment.getApplication()));
        assertEquals(Integer.valueOf(0), AppExitTrap.exitStatus);
    }

    @Test
    public void signatureCheckRefusesTheAppsOwnSignature() {
        // The test expects false for the application that Robolectric builds.
        assertFalse(ZeusHelper.zeus(RuntimeEnvironment.getApplication()));
    }
}
