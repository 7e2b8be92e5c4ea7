/*
 * Calls the location bridge functions by name on a test page and checks their answers, with
 * Robolectric's location manager supplying the fixes. setUp wires DGLocationManager to a provider
 * chooser, grants both location permissions and opens the page. call posts a bridge request under
 * the callback key "k", idles the main looper and returns the start of that key's callback script,
 * which page.await then matches. Fixes are simulated only after a request is in flight, so the
 * answers and update events come from them, and tearDown destroys the page's activity.
 */
package com.bratetia.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.location.DGLocationManager;
import com.bratetia.library.location.provider.AndroidLocationProvider;
import com.bratetia.library.location.provider.IDGLocationProvider;
import com.bratetia.library.location.tx.TencentLocationProvider;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.library.uikit.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationFunctionTest {

    /**
     * The test page hosting the bridge: its activity controller, the disposer that takes requests,
     * and the scripts sent back to it.
     */
    private FunctionTestSource page;
    /**
     * Shadow of the system location manager, used to switch providers on or off and to feed fixes.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DGUIKit.getInstance().initialize(app);
        // as the app's start (ElifeFrameworkProvider) does: "system" is Android's, any other the Tencent provider
        IDGLocationProvider android = new AndroidLocationProvider(app);
        IDGLocationProvider tencent = new TencentLocationProvider(app);
        // The chooser captures two providers built once, so every request resolved through the
        // manager in this test gets the same instances.
        DGLocationManager.getInstance().init(app, type -> "system".equals(type) ? android : tencent);
        // Granted up front so the functions get past the permission check to the provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf(app.getSystemService(LocationManager.class));
        page = FunctionTestSource.create();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy in lifecycle order, so the page's activity is gone before the
        // next test's setUp.
        page.activity.pause().stop().destroy();
    }

    /**
     * A GPS fix at the given coordinates, stamped with the current time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Returns the callback prefix rather than an answer, because an asynchronous answer may only
     * arrive after a fix is fed in.
     */
    private String call(String name, String param) throws Exception {
        page.disposer.bridgeInvoke(new JSONObject().put("action", name).put("callbackKey", "k")
                .put("param", param).toString());
        shadowOf(Looper.getMainLooper()).idle();
        return "window.dgBridge.__callback(\"k\", ";
    }

    @Test
    public void getLocationAnswersOneFixAndUpdatesComeAsEvents() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String answer = call("getLocation", "{}");
        // The fix arrives after the request, so the single answer carries it: 31.23 and 121.47
        // come back within 1e-9.
        locations.simulateLocation(fix(31.23, 121.47));
        JSONObject data = page.await(answer).getJSONObject("data");
        assertEquals(31.23, data.getDouble("latitude"), 1e-9);
        assertEquals(121.47, data.getDouble("longitude"), 1e-9);

        // startUpdatingLocation answers at once, echoing the guid it was given.
        JSONObject started = page.await(call("startUpdatingLocation", "{\"guid\":\"g1\"}"));
        assertEquals(started.toString(), "g1", started.getJSONObject("data").getString("guid"));
        locations.simulateLocation(fix(30.5, 114.3));
        // Later fixes come as fired events whose name ends in the guid g1, not as callbacks.
        JSONObject event = page.await("__fire(\"N2JS_MULTI_startUpdatingLocation_onLocationChanged_g1\", ");
        assertEquals(30.5, event.getDouble("latitude"), 1e-9);
    }

    @Test
    public void locationUpdatesStopWhenTheirPageIsGone() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call("startUpdatingLocation", "{\"guid\":\"g1\"}");
        // commitNow removes the page's fragment synchronously; scripts is then cleared so only
        // what follows counts.
        page.activity.get().getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        page.scripts.clear();

        locations.simulateLocation(fix(30.5, 114.3));
        shadowOf(Looper.getMainLooper()).idle();
        // With the page gone, a new fix must send it no script at all.
        assertTrue(page.scripts.toString(), page.scripts.isEmpty());
    }

    @Test
    public void locationOffAsksToOpenTheSettings() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        JSONObject off = page.await(call("getLocation", "{}"));
        // With both GPS and network off, a plain request fails with errCode 10007.
        assertEquals(10007, off.getJSONObject("data").getInt("errCode"));

        // With showOpenSetting true the answer waits on a dialog tagged
        // showLocationDeniedPermissions.
        String answer = call("getLocation", "{\"showOpenSetting\":true}");
        Fragment dialog = page.activity.get().getSupportFragmentManager().findFragmentByTag("showLocationDeniedPermissions");
        assertEquals("系统定位服务未开启，请前往设置开启定位服务",
                ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
        ViewGroup control = dialog.getView().findViewById(R.id.ll_control);
        // Clicks the last child of the dialog's control row, the one that leads to the system
        // settings.
        control.getChildAt(control.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject closed = page.await(answer);
        assertEquals("系统定位服务未开启", closed.getJSONObject("data").getString("msg"));
        Intent settings = shadowOf(page.activity.get()).getNextStartedActivity();
        // The click starts the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertTrue(page.scripts.isEmpty());
    }
}
