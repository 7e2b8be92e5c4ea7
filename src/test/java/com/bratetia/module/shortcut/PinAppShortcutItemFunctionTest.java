/*
 * Checks pinAppShortcutItem against Robolectric's ShortcutManager, whose pin support the pin tests
 * set, and checks a refusal from showFloatWebWindow. A pin builds a shortcut whose intent goes to
 * SchemeFilterActivity, with openUrl carried as the open_url extra. A second pin with the same tag
 * answers "update" instead of "pin". After each test the page activity is paused, stopped and
 * destroyed.
 */
package com.bratetia.module.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.util.Base64;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.module.common.impl.router.SchemeFilterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinAppShortcutItemFunctionTest {

    private FunctionTestSource page;
    private ShortcutManager shortcuts;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the application; the pinned shortcuts are read back from this same manager
        // later.
        shortcuts = app.getSystemService(ShortcutManager.class);
        page = FunctionTestSource.create();
    }

    @After
    public void tearDown() {
        // Runs the page activity through pause, stop and destroy so it does not outlive the test.
        page.activity.pause().stop().destroy();
    }

    private static String icon() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the Base64 text on one line, as the data URL needs.
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void pinsAShortcutThatOpensTheUrlThroughTheSchemeEntry() throws Exception {
        // With pin support on, the answer reports action "pin" and result true.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        String param = new JSONObject().put("tag", "bill").put("title", "账单").put("icon", icon())
                .put("openUrl", "https://localhost/bill.html").toString();
        JSONObject answer = page.call("pinAppShortcutItem", param);
        assertEquals(answer.toString(), "pin", answer.getJSONObject("data").getString("action"));
        assertTrue(answer.getJSONObject("data").getBoolean("result"));

        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("账单", pinned.get(0).getShortLabel().toString());
        // The shortcut opens the app's scheme entry rather than the URL itself; the URL travels in
        // the open_url extra.
        assertEquals(SchemeFilterActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals("https://localhost/bill.html", pinned.get(0).getIntent().getStringExtra("open_url"));

        // pinned already: the same tag updates it
        answer = page.call("pinAppShortcutItem", new JSONObject(param).put("title", "我的账单").toString());
        // Only the title changed; the tag "bill" matches the shortcut already pinned.
        assertEquals("update", answer.getJSONObject("data").getString("action"));
    }

    @Test
    public void aLauncherThatCannotPinAndMissingFieldsFail() throws Exception {
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        JSONObject denied = page.call("pinAppShortcutItem",
                new JSONObject().put("tag", "bill").put("title", "账单").put("icon", icon()).toString());
        // With pin support off, a request with tag, title and icon answers 10007.
        assertEquals(10007, denied.getJSONObject("data").getInt("errCode"));
        // A request with only a title is refused with 10002.
        assertEquals(10002, page.call("pinAppShortcutItem", "{\"title\":\"账单\"}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void aFloatWindowWithoutFrameOrUrlIsRefused() throws Exception {
        JSONObject noFrame = page.call("showFloatWebWindow", "{\"web\":{\"url\":\"https://localhost/float.html\"}}");
        assertEquals("0", noFrame.getString("res"));
        // A web url without the window's width and height is refused with res "0", and data is a
        // message string rather than an errCode object.
        assertTrue(noFrame.getString("data"), noFrame.getString("data").contains("浮窗的宽或高不能为空"));
    }
}
