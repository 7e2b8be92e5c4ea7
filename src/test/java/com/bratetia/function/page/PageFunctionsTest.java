/*
 * Robolectric tests that drive page-level bridge calls through FunctionTestSource and check what
 * they change on the Android side: the window's brightness and flags, the vertical scrollbar of
 * the source view, the requested orientation of the container activity, and a screenshot event
 * raised by a media store change. Two kinds of page are used. FunctionTestSource.create() exposes
 * its activity and source view directly. openContainer() returns a BridgeWebViewFragment, and
 * calls to it go through the static FunctionTestSource.call. The event test subscribes with
 * nativeEvent, then triggers the change, then waits for the script fire call that carries the
 * subscription id.
 */
package com.bratetia.function.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.function.QueryOnlyProvider;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageFunctionsTest {

    @Test
    public void brightnessAndWindowFlagsApplyToThePageWindow() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        page.call("setScreenBrightness", "{\"value\":0.5}");
        // Doubles need a tolerance in assertEquals, so the 0.5 written above is read back within
        // 0.001.
        assertEquals(0.5, page.call("getScreenBrightness", "{}").getJSONObject("data").getDouble("value"), 0.001);

        page.call("setKeepScreenOn", "{\"keepScreenOn\":true}");
        page.call("preventScreenshot", "{}");
        // Both flags are read from the same attributes snapshot, so the later preventScreenshot
        // call must not clear the keep-screen-on flag set before it.
        int flags = page.activity.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void scrollbarTogglesAndAScreenshotFiresTheEvent() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        page.call("hideScrollbar", "{}");
        assertFalse(page.sourceView().isVerticalScrollBarEnabled());
        page.call("showScrollbar", "{}");
        assertTrue(page.sourceView().isVerticalScrollBarEnabled());

        // the media store, whose newest image is a screenshot the system has just saved
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new QueryOnlyProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(projection);
                // MatrixCursor accepts whatever projection the query asks for, so these six values
                // must line up with the columns requested by the code under test; one of them is
                // the current time plus 1000 ms.
                cursor.addRow(new Object[]{1, "/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() + 1000, 100, 200, 1000});
                return cursor;
            }
        });
        // Subscribing answers res "1" straight away; the event itself only comes after the change
        // notification below.
        assertEquals("1", page.nativeEvent("{\"name\":\"onScreenshot\",\"action\":\"on\",\"id\":\"shot\"}").getString("res"));
        // The change notification on the external images URI starts the screenshot check, which
        // then queries the provider registered above.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Waits until the page has evaluated script that begins with the fire call for the id
        // "shot" given when subscribing.
        page.await("window.dgBridge.__fire(\"shot\", ");
    }

    @Test
    public void orientationIsSetOnTheContainer() throws Exception {
        BridgeWebViewFragment page = FunctionTestSource.openContainer();
        // With no orientation the call answers errCode 10002, and an unknown value such as
        // upside-down answers 10005.
        assertEquals(10002, FunctionTestSource.call(page, "setupScreenOrientation", "{}").getJSONObject("data").getInt("errCode"));
        assertEquals(10005, FunctionTestSource.call(page, "setupScreenOrientation", "{\"orientation\":\"upside-down\"}").getJSONObject("data").getInt("errCode"));

        // landscape-right maps to the reverse landscape orientation on the container's activity.
        FunctionTestSource.call(page, "setupScreenOrientation", "{\"orientation\":\"landscape-right\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, page.requireActivity().getRequestedOrientation());
    }

    @Test
    public void aShownScrollbarStaysAfterANavBarCall() throws Exception {
        // Checks that a title change on the nav bar leaves the scrollbar that was just shown still
        // enabled.
        BridgeWebViewFragment page = FunctionTestSource.openContainer();
        FunctionTestSource.call(page, "showScrollbar", "{}");
        FunctionTestSource.call(page, "setNavigationBarTitle", "{\"title\":\"Cart\"}");
        assertTrue(page.sourceView().isVerticalScrollBarEnabled());
    }
}
