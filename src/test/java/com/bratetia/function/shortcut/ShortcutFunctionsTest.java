/*
 * Tests creating and listing app shortcuts through the bridge, using Robolectric's ShortcutManager
 * shadow. Each full item carries a tag, a title, an openUrl and a base64 PNG icon made from a
 * blank 8 by 8 bitmap. An item holding only a tag is refused with errCode 10002. The second test
 * turns off pin support and checks that the item still ends up as a dynamic shortcut.
 */
package com.bratetia.function.shortcut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.util.Base64;

import com.bratetia.function.FunctionTestSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutFunctionsTest {

    @Test
    public void createdShortcutsAreListed() throws Exception {
        // Sets a per-activity limit of 4, so the shortcut manager has room for the created item.
        shadowOf((ShortcutManager) RuntimeEnvironment.getApplication().getSystemService(Context.SHORTCUT_SERVICE))
                .setMaxShortcutCountPerActivity(4);
        FunctionTestSource page = FunctionTestSource.create();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Any valid PNG serves as the icon; its pixels are never checked.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject item = new JSONObject().put("tag", "scan").put("title", "Scan").put("openUrl", "https://localhost/scan.html")
                .put("icon", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));

        // An item that carries nothing but a tag is refused with errCode 10002.
        assertEquals(10002, page.call("createAppShortcutItems",
                new JSONObject().put("items", new JSONArray().put(new JSONObject().put("tag", "x"))).toString())
                .getJSONObject("data").getInt("errCode"));
        assertEquals("1", page.call("createAppShortcutItems", new JSONObject().put("items", new JSONArray().put(item)).toString()).getString("res"));

        // The first listed item must carry the tag and openUrl given at creation.
        JSONObject listed = page.call("getAppShortcutItems", "{}").getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals("scan", listed.getString("tag"));
        assertEquals("https://localhost/scan.html", listed.getString("openUrl"));
    }

    @Test
    public void shortcutsAreCreatedOnALauncherThatDoesNotPin() throws Exception {
        ShortcutManager shortcuts = (ShortcutManager) RuntimeEnvironment.getApplication().getSystemService(Context.SHORTCUT_SERVICE);
        shadowOf(shortcuts).setMaxShortcutCountPerActivity(4);
        // Pinning is reported as unsupported, so the item must still be added as a dynamic
        // shortcut, which the count of 1 checks.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject item = new JSONObject().put("tag", "scan").put("title", "Scan").put("openUrl", "https://localhost/scan.html")
                .put("icon", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));

        assertEquals("1", FunctionTestSource.create().call("createAppShortcutItems",
                new JSONObject().put("items", new JSONArray().put(item)).toString()).getString("res"));
        assertEquals(1, shortcuts.getDynamicShortcuts().size());
    }
}
