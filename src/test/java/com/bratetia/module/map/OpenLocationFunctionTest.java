/*
 * Checks openLocation from the bridge page through to a map app. The call answers res "1" and
 * starts MapNavigateActivity, which the test builds from that very intent and inspects for the
 * place's name and address. Tapping the navigation button offers a chooser only when a known map
 * package is installed; once one is installed through the package manager's shadow, its button
 * starts a route link carrying the place's name, coordinates and the app's own package.
 */
package com.bratetia.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.uikit.DGUIKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenLocationFunctionTest {

    private FunctionTestSource page;
    /**
     * The map screen's controller; null until the test builds it, which is why tearDown checks
     * before destroying it.
     */
    private ActivityController<? extends Activity> map;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DGUIKit.getInstance().initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        page = FunctionTestSource.create();
    }

    @After
    public void tearDown() {
        if (map != null) {
            map.pause().stop().destroy();
        }
        page.activity.pause().stop().destroy();
    }

    @Test
    public void openLocationShowsThePlaceAndHandsItToAnInstalledMapApp() throws Exception {
        // page.call answers synchronously; the place has a name, an address, coordinates and a
        // scale.
        assertEquals("1", page.call("openLocation",
                "{\"name\":\"外滩\",\"address\":\"中山东一路\",\"latitude\":31.24,\"longitude\":121.49,\"scale\":15}").getString("res"));
        Intent started = shadowOf(page.activity.get()).getNextStartedActivity();
        // The intent the page started is built into the map screen, so its extras reach it as they
        // would in the app.
        map = Robolectric.buildActivity(MapNavigateActivity.class, started).setup();
        FragmentActivity screen = (FragmentActivity) map.get();
        assertEquals("外滩", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("中山东一路", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());

        // no map app: nothing to choose
        screen.findViewById(R.id.iv_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no map app installed, the tap opens no chooser dialog.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DGDialogFragment"));

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing the package through the shadow package manager is enough for the screen to
        // offer it.
        shadowOf(screen.getPackageManager()).installPackage(baidu);
        screen.findViewById(R.id.iv_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chooser = screen.getSupportFragmentManager().findFragmentByTag("DGDialogFragment");
        ViewGroup buttons = chooser.getView().findViewById(com.bratetia.library.uikit.R.id.ll_control);
        // The first button of the chooser's control row, the entry for the installed app.
        View button = buttons.getChildAt(0);
        assertEquals("百度地图", ((TextView) button).getText().toString());
        button.performClick();
        // The name is percent-encoded UTF-8 and the coordinates pass unchanged; coord_type gcj02
        // and mode driving appear although the call set neither, and src is the app's package
        // name.
        assertEquals("baidumap://map/direction?destination=name:%E5%A4%96%E6%BB%A9|latlng:31.24,121.49&coord_type=gcj02&mode=driving&src="
                + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getData().toString());
    }
}
