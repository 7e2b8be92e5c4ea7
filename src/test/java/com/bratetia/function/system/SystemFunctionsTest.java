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
import com.bratetia.module.api.service.IDGSystemService;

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
        // the system service (left by other tests) reads its environment from the app's encrypted config, which tests lack
        DGServiceManager.unregister(IDGSystemService.class, "");
        page = FunctionTestSource.create();
    }

    @Test
    public void installStateAndSystemInfoDescribeThisApp() throws Exception {
        assertEquals(10001, page.call("getInstallState", "{}").getJSONObject("data").getInt("errCode"));
        JSONObject own = page.call("getInstallState", "{\"packageName\":\"" + app.getPackageName() + "\"}").getJSONObject("data");
        assertTrue(own.getBoolean("isInstalled"));
        assertTrue(own.has("versionCode"));
        assertFalse(page.call("getInstallState", "{\"packageName\":\"com.example.none\"}").getJSONObject("data").getBoolean("isInstalled"));

        JSONObject info = page.call("getSystemInfo", "{\"jsVersion\":\"2.1\"}").getJSONObject("data");
        assertEquals(info.toString(), app.getPackageName(), info.getString("appId"));
        assertEquals("2.1", info.getString("jsVersion"));
        assertTrue(info.toString(), info.has("windowWidth") && info.has("totalMemory") && info.has("cameraAuthorized"));
    }

    @Test
    public void phoneCallMarketAndSettingsStartTheirScreens() throws Exception {
        assertEquals(10001, page.call("makePhoneCall", "{}").getJSONObject("data").getInt("errCode"));
        page.call("makePhoneCall", "{\"phoneNumber\":\"10086#1\"}");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086%231", dial.getDataString());

        // only the listed brands' markets are opened
        assertEquals(10004, page.call("openMarket", "{}").getJSONObject("data").getInt("errCode"));
        ShadowBuild.setManufacturer("Xiaomi");
        page.call("openMarket", "{\"packageName\":\"com.example.app\",\"marketPackageName\":\"com.example.market\"}");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app", market.getDataString());
        assertEquals("com.example.market", market.getPackage());

        assertEquals(10005, page.call("openSettingsPage", "{}").getJSONObject("data").getInt("errCode"));
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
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
        assertEquals("1", page.nativeEvent("{\"name\":\"onDeviceShake\",\"action\":\"on\",\"id\":\"s\"}").getString("res"));

        // four strong readings over 0.3 s
        for (int i = 0; i < 4; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 0f})
                    .setTimestamp(i * 100_000_000L).build());
        }
        page.await("window.dgBridge.__fire(\"s\", ");
    }
}
