/*
 * Exercises the health bridge functions under Robolectric. The tests cover steps from named health
 * platforms, a step counter read from a shadowed sensor with and without that sensor, auth and
 * revoke pages answered with RESULT_CANCELED, and a Parcel round trip of the kit's UserInfo. The
 * framework is configured before each test, and the tests that name a platform call
 * DGHealthDataManager.init before creating the page. Error codes are checked exactly as the
 * functions return them.
 */
package com.bratetia.module.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Parcel;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.health.DGHealthDataManager;
import com.vivo.healthservice.kit.bean.data.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthFunctionsTest {

    @Before
    public void setUp() {
        // the framework as the app configures it before its modules start (the bridge module's tables need it)
        FrameworkFacade.INSTANCE.config(RuntimeEnvironment.getApplication(), new FrameworkConfig.Builder().build());
    }

    @Test
    public void healthStepComesFromTheNamedPlatformElseNoneIsSupported() throws Exception {
        DGHealthDataManager.init();
        FunctionTestSource page = FunctionTestSource.create();

        // this device is neither Huawei, vivo nor Xiaomi
        assertEquals(10004, page.call("getHealthStep", "{}").getJSONObject("data").getInt("errCode"));
        // Naming hwHealth answers res "0" with errCode -1.
        JSONObject huawei = page.call("getHealthStep", "{\"platformName\":\"hwHealth\"}");
        assertEquals("0", huawei.getString("res"));
        assertEquals(-1, huawei.getJSONObject("data").getInt("errCode"));
        // the vivo health app, which the vivo kit talks to, is not on this device
        JSONObject vivo = page.call("getHealthStep", "{\"platformName\":\"vivoHealth\"}");
        assertEquals("0", vivo.getString("res"));
        // Naming vivoHealth answers res "0" with errCode -147.
        assertEquals(-147, vivo.getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void stepCounterAnswersOneReadingOfTheSensor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the call, so the step counter proceeds to the sensor.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // Registers a step-counter sensor with the shadow, so getDefaultSensor returns it, both
        // for the function and for building the event below.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        FunctionTestSource page = FunctionTestSource.create();

        String key = "1";
        page.disposer.bridgeInvoke(new JSONObject().put("action", "getStepCounter").put("callbackKey", key)
                .put("param", "{}").toString());
        // Runs posted main-thread work first, so any listener the function registers is in place
        // before the event is sent; sendSensorEventToListeners reaches only listeners already
        // registered.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{4321f}).build();
        shadow.sendSensorEventToListeners(event);
        JSONObject answer = page.await("window.dgBridge.__callback(\"" + key + "\", ");
        assertEquals(4321, answer.getJSONObject("data").getInt("steps"));
    }

    @Test
    public void stepCounterWithoutTheSensorAnswersNoReading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        FunctionTestSource page = FunctionTestSource.create();

        // No step-counter sensor was added, so the call answers synchronously with steps -1.
        assertEquals(-1, page.call("getStepCounter", "{}").getJSONObject("data").getInt("steps"));
    }

    @Test
    public void huaweiAuthIsCancelledOnItsPageAndCannotBeWithdrawnWithoutHmsCore() throws Exception {
        DGHealthDataManager.init();
        FunctionTestSource page = FunctionTestSource.create();

        String key = "auth";
        page.disposer.bridgeInvoke(new JSONObject().put("action", "requestHealthAuth").put("callbackKey", key)
                .put("param", "{\"platformName\":\"hwHealth\"}").toString());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity host = shadowOf(page.activity.get());
        ShadowActivity.IntentForResult authPage = host.getNextStartedActivityForResult();
        // The auth page is recognised by its intent action alone. No activity with that action
        // exists here, which is why the test answers the result by hand.
        assertEquals("com.huawei.hms.hihealth.activity.HealthKitAuthActivity", authPage.intent.getAction());
        host.receiveResult(authPage.intent, Activity.RESULT_CANCELED, null);
        // A cancelled auth page answers the pending callback with errCode 10006.
        assertEquals(10006, page.await("window.dgBridge.__callback(\"" + key + "\", ").getJSONObject("data").getInt("errCode"));

        // Revoking hwHealth answers synchronously with errCode -1 and opens no page.
        assertEquals(-1, page.call("cancelHealthAuth", "{\"platformName\":\"hwHealth\"}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void vivoAuthWithdrawnOnItsPageAndLeftWithBackIsCancelled() throws Exception {
        DGHealthDataManager.init();
        FunctionTestSource page = FunctionTestSource.create();

        String key = "revoke";
        page.disposer.bridgeInvoke(new JSONObject().put("action", "cancelHealthAuth").put("callbackKey", key)
                .put("param", "{\"platformName\":\"vivoHealth\"}").toString());
        ShadowActivity host = shadowOf(page.activity.get());
        ShadowActivity.IntentForResult permissionPage = null;
        // The permission page is not started at once, so the loop idles the main looper and checks
        // again up to 200 times, 10 ms apart (about 2 s).
        for (int i = 0; i < 200 && permissionPage == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            permissionPage = host.getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        assertEquals("com.vivo.healthservice", permissionPage.intent.getComponent().getPackageName());
        host.receiveResult(permissionPage.intent, Activity.RESULT_CANCELED, null);
        // Backing out of the permission page gives the same errCode 10006 as the cancelled auth
        // page.
        assertEquals(10006, page.await("window.dgBridge.__callback(\"" + key + "\", ").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void vivoUserInfoKeepsItsUpdateTimeThroughAParcel() {
        UserInfo sent = new UserInfo();
        sent.setKitVersion(10010);
        sent.setHealthOpenId("open-1");
        // 1700000000000 exceeds the int range (about 2.1e9), so the round trip only passes if the
        // field is written and read as a long.
        sent.setUpdateTime(1700000000000L);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start; otherwise createFromParcel would begin reading at the
        // end of the written data.
        parcel.setDataPosition(0);

        UserInfo received = UserInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("open-1", received.getHealthOpenId());
        assertEquals(1700000000000L, received.getUpdateTime());
    }
}
