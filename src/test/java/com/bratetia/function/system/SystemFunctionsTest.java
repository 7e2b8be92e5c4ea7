/*
 * Tests the system bridge calls: install state, system info, dialing, opening an app market or the
 * app's settings page, and the device-shake event. Started activities are read from the shadow
 * application. For system info, a dev environment is stored in DGStorage, and the common module's
 * config and system services are registered in DGServiceManager. They are unregistered again right
 * after the call, so the registrations do not outlive it. The shake test adds an accelerometer to
 * the shadow sensor manager, subscribes, feeds in readings and waits for the fire call.
 */
package com.bratetia.function.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.Settings;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.api.service.IDGSystemService;
import com.bratetia.module.common.impl.service.DGConfigServiceImpl;
import com.bratetia.module.common.impl.service.DGSystemServiceImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemFunctionsTest {

    private Application app;
    private FunctionTestSource page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        page = FunctionTestSource.create();
    }

    @Test
    public void installStateAndSystemInfoDescribeThisApp() throws Exception {
        // Without a packageName the call fails with errCode 10001.
        assertEquals(10001, page.call("getInstallState", "{}").getJSONObject("data").getInt("errCode"));
        JSONObject own = page.call("getInstallState", "{\"packageName\":\"" + app.getPackageName() + "\"}").getJSONObject("data");
        assertTrue(own.getBoolean("isInstalled"));
        // Only the presence of versionCode is checked, not its value.
        assertTrue(own.has("versionCode"));
        // An unknown package answers isInstalled false, not an error.
        assertFalse(page.call("getInstallState", "{\"packageName\":\"com.example.none\"}").getJSONObject("data").getBoolean("isInstalled"));

        // the common module's system service; its environment is the web environment of the app's dev environment
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        // The webEnv "test" in this stored JSON is what getSystemInfo must report as environment.
        DGStorage.INSTANCE.getKvStorage().put("dev_app_current_environment_json", "{\"appId\":\"app1\",\"appSecret\":\"secret1\",\"webEnv\":\"test\"}");
        DGConfigServiceImpl config = new DGConfigServiceImpl();
        DGSystemServiceImpl system = new DGSystemServiceImpl();
        // Any earlier registration under the empty name is removed first, so the register calls
        // bind these exact instances.
        DGServiceManager.unregister(IDGConfigService.class, "");
        DGServiceManager.register(IDGConfigService.class, "", () -> config);
        DGServiceManager.unregister(IDGSystemService.class, "");
        DGServiceManager.register(IDGSystemService.class, "", () -> system);
        // The jsVersion sent in the param must be echoed back in the answer.
        JSONObject info = page.call("getSystemInfo", "{\"jsVersion\":\"2.1\"}").getJSONObject("data");
        assertEquals("test", info.getString("environment"));
        // The session id must be the one held by the registered system instance.
        assertEquals(system.getSessionId(), info.getString("sessionId"));
        DGServiceManager.unregister(IDGSystemService.class, "");
        DGServiceManager.unregister(IDGConfigService.class, "");
        // appId comes from the package name, not from the "app1" in the stored environment.
        assertEquals(info.toString(), app.getPackageName(), info.getString("appId"));
        assertEquals("2.1", info.getString("jsVersion"));
        // Only the presence of these fields is checked, and the full JSON is the failure message.
        assertTrue(info.toString(), info.has("windowWidth") && info.has("totalMemory") && info.has("cameraAuthorized"));
    }

    @Test
    public void phoneCallMarketAndSettingsStartTheirScreens() throws Exception {
        // Without a phoneNumber the call fails with errCode 10001.
        assertEquals(10001, page.call("makePhoneCall", "{}").getJSONObject("data").getInt("errCode"));
        page.call("makePhoneCall", "{\"phoneNumber\":\"10086#1\"}");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The # is percent-encoded in the tel URI, so 10086#1 becomes tel:10086%231.
        assertEquals("tel:10086%231", dial.getDataString());

        // only the listed brands' markets are opened
        assertEquals(10004, page.call("openMarket", "{}").getJSONObject("data").getInt("errCode"));
        // Setting the manufacturer to a listed brand lets the market intent be started.
        ShadowBuild.setManufacturer("Xiaomi");
        page.call("openMarket", "{\"packageName\":\"com.example.app\",\"marketPackageName\":\"com.example.market\"}");
        Intent market = shadowOf(app).getNextStartedActivity();
        // The market URI is built from packageName, and the intent is bound to marketPackageName.
        assertEquals("market://details?id=com.example.app", market.getDataString());
        assertEquals("com.example.market", market.getPackage());

        // While no activity resolves the app-details settings intent, the call fails with errCode
        // 10005.
        assertEquals(10005, page.call("openSettingsPage", "{}").getJSONObject("data").getInt("errCode"));
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        // Registering a settings activity for that exact intent lets the next call resolve it and
        // start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settings);
        assertEquals("1", page.call("openSettingsPage", "{}").getString("res"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }

    @Test
    public void shakingTheDeviceFiresTheEvent() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // Subscribes before any readings are sent, so the readings below reach a listener.
        assertEquals("1", page.nativeEvent("{\"name\":\"onDeviceShake\",\"action\":\"on\",\"id\":\"s\"}").getString("res"));

        // four strong readings over 0.3 s
        for (int i = 0; i < 4; i++) {
            // Timestamps are in nanoseconds, so i * 100_000_000 gives 0, 0.1, 0.2 and 0.3 s, and
            // each reading is 20 on the x axis.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 0f})
                    .setTimestamp(i * 100_000_000L).build());
        }
        // Waits until the fire call for the subscription id "s" is evaluated on the page.
        page.await("window.dgBridge.__fire(\"s\", ");
    }
}
