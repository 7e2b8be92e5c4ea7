package com.bratetia.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.service.DGServiceCenter;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.bridge.DGBridgeModuleProvider;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/** The media functions called by name from the app's web page in its container screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPageFunctionsTest {

    private Application app;
    private BridgeContainerActivity activity;
    private ShadowWebView page;
    private IBridgeFunctionDisposer android;
    private IDGMediaService media;
    private int key;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());
        DGUIKit.getInstance().initialize(app);
        new DGBridgeModuleProvider().onMainProcessCreate(app);
        DGServiceCenter.getInstance().register("media");
        media = DGServiceManager.requiredGet(IDGMediaService.class);
        activity = Robolectric.buildActivity(BridgeContainerActivity.class,
                new Intent(app, BridgeContainerActivity.class).putExtra("open_url", "https://localhost/index.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = shadowOf((WebView) ((BridgeWebViewFragment) activity.getBridgeSource()).sourceView());
        android = (IBridgeFunctionDisposer) page.getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        DGServiceCenter.getInstance().unregister("media");
    }

    private String call(String name, JSONObject param) throws Exception {
        String callbackKey = String.valueOf(++key);
        android.bridgeInvoke(new JSONObject().put("action", name).put("callbackKey", callbackKey)
                .put("param", param.toString()).toString());
        return callbackKey;
    }

    private JSONObject answer(String callbackKey) throws Exception {
        String call = "window.dgBridge.__callback(\"" + callbackKey + "\", ";
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = page.getLastEvaluatedJavascript();
            if (script != null && script.contains(call)) {
                return new JSONObject(script.substring(script.indexOf(call) + call.length(), script.lastIndexOf(");}")));
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer " + callbackKey + ": " + page.getLastEvaluatedJavascript());
    }

    private JSONObject answer(String name, JSONObject param) throws Exception {
        return answer(call(name, param));
    }

    private static int errCode(JSONObject resp) throws Exception {
        assertEquals("0", resp.getString("res"));
        return resp.getJSONObject("data").getInt("errCode");
    }

    private File picture(String name, int width, int height) throws Exception {
        File file = new File(media.cacheDir(Environment.DIRECTORY_PICTURES), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void savedFileIsReadDescribedAndDeleted() throws Exception {
        byte[] bytes = "hello media".getBytes("UTF-8");
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        JSONObject saved = answer("saveToFile", new JSONObject().put("src", base64).put("fileName", "a.txt"));
        assertEquals("1", saved.getString("res"));
        String path = saved.getJSONObject("data").getString("path");
        File file = new File(media.toFilePath(path));
        assertEquals("a.txt", file.getName());
        assertEquals(bytes.length, saved.getJSONObject("data").getLong("size"));

        JSONObject read = answer("readFile", new JSONObject().put("filePath", path));
        assertEquals(base64, read.getJSONObject("data").getString("data"));

        JSONObject info = answer("fileInfo", new JSONObject().put("filePath", path)).getJSONObject("data");
        assertEquals("a.txt", info.getString("fileName"));
        assertEquals(bytes.length, info.getLong("fileSize"));
        assertEquals("da0ac0c4fe9d4c8a0d52b3bb5ebc6da5".length(), info.getString("md5").length());

        assertEquals(path, answer("deleteLocalFile", new JSONObject().put("path", path)).getJSONObject("data").getString("path"));
        assertFalse(file.exists());
        assertEquals(10011, errCode(answer("deleteLocalFile", new JSONObject().put("path", path))));

        assertEquals(10002, errCode(answer("saveToFile", new JSONObject())));
        assertEquals(10002, errCode(answer("readFile", new JSONObject())));
        assertEquals(10002, errCode(answer("fileInfo", new JSONObject())));
        assertEquals(10002, errCode(answer("deleteLocalFile", new JSONObject())));
    }

    @Test
    public void imageTransformsAnswerTheNewPicture() throws Exception {
        String src = media.toSchemePath(picture("t.png", 40, 30));

        JSONObject cut = answer("cutImage", new JSONObject().put("src", src).put("dx", 30).put("dy", 10)
                .put("width", 20).put("height", 5)).getJSONObject("data").getJSONObject("imageFile");
        assertEquals(10, cut.getInt("width"));
        assertEquals(5, cut.getInt("height"));
        assertTrue(new File(media.toFilePath(cut.getString("path"))).isFile());
        assertEquals(10003, errCode(answer("cutImage", new JSONObject().put("src", src).put("width", 0).put("height", 5))));

        JSONObject compressed = answer("compressImage", new JSONObject().put("src", src).put("quality", 50))
                .getJSONObject("data").getJSONObject("imageFile");
        assertEquals(40, compressed.getInt("width"));
        assertEquals(30, compressed.getInt("height"));
        assertEquals(new File(media.toFilePath(compressed.getString("path"))).length(), compressed.getLong("size"));
        assertEquals(10001, errCode(answer("compressImage", new JSONObject().put("src", src).put("quality", 0))));
    }

    @Test
    public void captureVideoAnswersTheFrameAtTheGivenSecond() throws Exception {
        File video = new File(media.cacheDir(Environment.DIRECTORY_MOVIES), "v.mp4");
        assertTrue(video.createNewFile());
        Bitmap frame = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5900");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 2_000_000L, frame);
        String path = media.toSchemePath(video);

        JSONObject image = answer("captureVideo", new JSONObject().put("path", path).put("time", 2)).getJSONObject("data");
        assertEquals(16, image.getInt("width"));
        assertEquals(8, image.getInt("height"));
        assertTrue(new File(media.toFilePath(image.getString("path"))).length() > 0);
        assertEquals(10003, errCode(answer("captureVideo", new JSONObject().put("path", path).put("time", 6))));
    }

    @Test
    public void captureScreenSavesTheWindow() throws Exception {
        JSONObject image = answer("captureScreen", new JSONObject().put("fullScreen", true))
                .getJSONObject("data").getJSONObject("imageFile");
        View window = activity.getWindow().getDecorView();
        assertEquals(window.getWidth(), image.getInt("width"));
        assertEquals(window.getHeight(), image.getInt("height"));
        assertTrue(new File(media.toFilePath(image.getString("path"))).length() > 0);
    }
}
