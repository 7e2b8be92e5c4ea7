/*
 * Calls media functions through the bridge core without a web page, in two ways: call invokes one
 * by its prefixed name synchronously and parses the returned JSON, while callAsync posts a request
 * and parses the first script the source captured. setUp configures the framework, registers the
 * media module and creates the bridge container with a Gson converter before taking the invoker
 * from the source. Pictures are real PNG files written into the media cache, so the functions read
 * actual pixels, and tearDown unregisters the module.
 */
package com.bratetia.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.bratetia.bridge.core.Bridge;
import com.bratetia.bridge.core.BridgeConfig;
import com.bratetia.bridge.core.BridgeTestSource;
import com.bratetia.bridge.core.interfaces.IJSFunctionInvoker;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.bridge.converter.gson.GsonConverterFactory;
import com.bratetia.library.router.impl.service.DGServiceCenter;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** One media function of each group (files, images, videos) called by name through the bridge core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaFunctionsTest {

    private IJSFunctionInvoker invoker;
    /**
     * The bridge source; its scripts list collects the scripts sent back to the page, which
     * callAsync reads.
     */
    private BridgeTestSource source;
    private IDGMediaService media;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());
        DGServiceCenter.getInstance().register("media");
        media = DGServiceManager.requiredGet(IDGMediaService.class);
        source = BridgeTestSource.create(app);
        // The app's bridge config reads typed parameters with Gson.
        Bridge.createBridgeContainer(app, new BridgeConfig.Builder(app, "bratetia")
                .addConverterFactory(GsonConverterFactory.create()).build());
        invoker = source.disposer.getJSFunctionInvoker();
    }

    @After
    public void tearDown() {
        DGServiceCenter.getInstance().unregister("media");
    }

    private JSONObject call(String name, JSONObject param) throws Exception {
        // The parameters travel as a JSON string inside the body, not as a nested object.
        JSONObject body = new JSONObject().put("param", param.toString());
        // Synchronous functions go by the dgBridgeCall prefix plus the name and answer a JSON
        // string directly.
        return new JSONObject(invoker.invokeSync("dgBridgeCall" + name, body.toString()));
    }

    /** An asynchronous call: the answer comes back as the callback script. */
    private JSONObject callAsync(String name, JSONObject param) throws Exception {
        // Cleared first so index 0 holds this call's script.
        source.scripts.clear();
        source.disposer.bridgeInvoke(new JSONObject().put("action", name).put("callbackKey", "1")
                .put("param", param.toString()).toString());
        // Read with no looper idle, so the function must have answered before bridgeInvoke
        // returned.
        String script = source.scripts.get(0);
        // Takes the text between the first ", " and the last three characters, where the answer's
        // JSON sits in the callback script.
        return new JSONObject(script.substring(script.indexOf(", ") + 2, script.length() - 3));
    }

    private File picture() throws Exception {
        File file = new File(media.cacheDir(Environment.DIRECTORY_PICTURES), "p.png");
        // 20 by 10 pixels, so a 50 ratio gives 10 by 5.
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void checkLocalFileExistsAnswersSizeAndPath() throws Exception {
        File file = picture();
        String path = media.toSchemePath(file);

        JSONObject resp = callAsync("checkLocalFileExists", new JSONObject().put("path", path));
        assertEquals("1", resp.getString("res"));
        assertEquals(path, resp.getJSONObject("data").getString("path"));
        // size is the file's length in bytes.
        assertEquals(file.length(), resp.getJSONObject("data").getLong("size"));

        // Without a path the call fails with res "0" and errCode 10002.
        JSONObject empty = callAsync("checkLocalFileExists", new JSONObject());
        assertEquals("0", empty.getString("res"));
        assertEquals(10002, empty.getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void scaleImageAnswersTheScaledPicture() throws Exception {
        String src = media.toSchemePath(picture());

        // ratio 50 halves both sides: 20x10 becomes 10x5, and the new picture comes back as a
        // dgfile path.
        JSONObject resp = call("scaleImage", new JSONObject().put("src", src).put("ratio", 50));
        assertEquals("1", resp.getString("res"));
        JSONObject image = resp.getJSONObject("data").getJSONObject("imageFile");
        assertEquals(10, image.getInt("width"));
        assertEquals(5, image.getInt("height"));
        assertTrue(media.isCustomScheme(image.getString("path")));

        // ratio 0 is refused with errCode 10003.
        JSONObject bad = call("scaleImage", new JSONObject().put("src", src).put("ratio", 0));
        assertEquals("0", bad.getString("res"));
        assertEquals(10003, bad.getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void saveVideoToAlbumNeedsASource() throws Exception {
        // An empty param has no source, which gives errCode 10002.
        JSONObject resp = call("saveVideoToAlbum", new JSONObject());
        assertEquals("0", resp.getString("res"));
        assertEquals(10002, resp.getJSONObject("data").getInt("errCode"));
    }
}
