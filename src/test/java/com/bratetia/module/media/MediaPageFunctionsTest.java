/*
 * Exercises the media bridge functions as the app's web page calls them, inside a
 * BridgeContainerActivity opened by FunctionTestSource. Each call first advances the main looper
 * clock by a second, then sends the request through the page's WebView shadow and returns a
 * callback key that answer awaits and parses. Functions that open another screen are followed with
 * startedScreen; the picture selector's results are injected through its shared SelectorConfig
 * listener, and markup is finished by building the editor from its intent and tapping done.
 * AlbumStore takes MediaStore's authority for album saves, and tearDown unregisters the media
 * module.
 */
package com.bratetia.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;
import com.bratetia.function.FunctionTestSource;
import com.bratetia.function.QueryOnlyProvider;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.service.DGServiceCenter;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.bratetia.module.media.doodle.MediaImageEditActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The media functions called by name from the app's web page in its container screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPageFunctionsTest {

    private Application app;
    private BridgeContainerActivity activity;
    /**
     * Shadow of the container's WebView: requests go in through it and answer scripts are read
     * from it.
     */
    private ShadowWebView page;
    private IDGMediaService media;

    @Before
    public void setUp() throws Exception {
        // Statics that outlive a test while each test has a new clock and data directory: the
        // selector's double-tap guard (its last open time) and FileProvider's roots.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // A last open time of 0 makes any new open count as far from the previous one.
        lastOpen.setLong(null, 0L);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());
        DGUIKit.getInstance().initialize(app);
        DGServiceCenter.getInstance().register("media");
        media = DGServiceManager.requiredGet(IDGMediaService.class);
        // openContainer gives the web fragment; its activity receives started screens and its
        // WebView carries the calls.
        BridgeWebViewFragment container = FunctionTestSource.openContainer();
        activity = (BridgeContainerActivity) container.requireActivity();
        page = shadowOf((WebView) container.sourceView());
    }

    @After
    public void tearDown() {
        DGServiceCenter.getInstance().unregister("media");
    }

    private String call(String name, JSONObject param) throws Exception {
        // as a user's taps come: the selector and the editor drop an open within 600 ms of the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // invoke returns the callback key that answer later waits on.
        return FunctionTestSource.invoke(page, name, param.toString());
    }

    private JSONObject answer(String callbackKey) throws Exception {
        // Waits, with a bound of 600, for the script carrying that key and parses its JSON.
        return FunctionTestSource.awaitAnswer(page, callbackKey, 600);
    }

    private JSONObject answer(String name, JSONObject param) throws Exception {
        return answer(call(name, param));
    }

    /**
     * Asserts the failure marker res "0" before returning the code, so each errCode check also
     * checks that the call failed.
     */
    private static int errCode(JSONObject resp) throws Exception {
        assertEquals("0", resp.getString("res"));
        return resp.getJSONObject("data").getInt("errCode");
    }

    private File picture(String name, int width, int height) throws Exception {
        File file = new File(media.cacheDir(Environment.DIRECTORY_PICTURES), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the name: .png is written as PNG, any other name as JPEG, both at
            // quality 100.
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
        // The file keeps the given name, and size is the decoded length of 11 bytes, not the
        // base64 length.
        assertEquals(bytes.length, saved.getJSONObject("data").getLong("size"));

        JSONObject read = answer("readFile", new JSONObject().put("filePath", path));
        // readFile returns the same base64 text that was saved.
        assertEquals(base64, read.getJSONObject("data").getString("data"));

        JSONObject info = answer("fileInfo", new JSONObject().put("filePath", path)).getJSONObject("data");
        assertEquals("a.txt", info.getString("fileName"));
        assertEquals(bytes.length, info.getLong("fileSize"));
        // Only the digest's length is checked, against a 32-character literal.
        assertEquals("da0ac0c4fe9d4c8a0d52b3bb5ebc6da5".length(), info.getString("md5").length());

        assertEquals(path, answer("deleteLocalFile", new JSONObject().put("path", path)).getJSONObject("data").getString("path"));
        assertFalse(file.exists());
        // A second delete of the same path fails with 10011 once the file is gone.
        assertEquals(10011, errCode(answer("deleteLocalFile", new JSONObject().put("path", path))));

        // Each of the four functions, called without its path or source, fails with 10002.
        assertEquals(10002, errCode(answer("saveToFile", new JSONObject())));
        assertEquals(10002, errCode(answer("readFile", new JSONObject())));
        assertEquals(10002, errCode(answer("fileInfo", new JSONObject())));
        assertEquals(10002, errCode(answer("deleteLocalFile", new JSONObject())));
    }

    @Test
    public void savedWordDocumentWithoutANameGetsTheWordExtension() throws Exception {
        byte[] docx = {0x50, 0x4B, 0x03, 0x04, 0x14, 0x00, 0x06, 0x00, 0x08, 0x00, 0x00, 0x00};
        // Without a fileName the extension is chosen from the content, so these two byte sequences
        // are saved as .docx and .zip.
        JSONObject saved = answer("saveToFile", new JSONObject().put("src", Base64.encodeToString(docx, Base64.NO_WRAP)));
        assertTrue(media.toFilePath(saved.getJSONObject("data").getString("path")).endsWith(".docx"));
        byte[] zip = {0x50, 0x4B, 0x03, 0x04, 0x0A, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        saved = answer("saveToFile", new JSONObject().put("src", Base64.encodeToString(zip, Base64.NO_WRAP)));
        assertTrue(media.toFilePath(saved.getJSONObject("data").getString("path")).endsWith(".zip"));
    }

    @Test
    public void filesAreSavedToTheAskedFolderAndDeletedOnlyInsideTheMediaFolders() throws Exception {
        String base64 = Base64.encodeToString("note".getBytes("UTF-8"), Base64.NO_WRAP);
        // directory "cache" puts the file under the cache's Documents folder.
        String cached = answer("saveToFile", new JSONObject().put("src", base64).put("fileName", "c.txt")
                .put("directory", "cache")).getJSONObject("data").getString("path");
        assertTrue(media.toFilePath(cached).startsWith(media.cacheDir(Environment.DIRECTORY_DOCUMENTS)));
        String temporary = media.toFilePath(answer("saveToFile", new JSONObject().put("src", base64).put("fileName", "t.txt"))
                .getJSONObject("data").getString("path"));
        // With no directory the file goes under the files directory's Documents folder instead.
        assertTrue(temporary.startsWith(media.fileDir(Environment.DIRECTORY_DOCUMENTS)));

        File outside = new File(app.getFilesDir(), "settings.txt");
        assertTrue(outside.createNewFile());
        // A file directly in the app's files directory lies outside the media folders: deleting it
        // fails with 10011 and it still exists.
        assertEquals(10011, errCode(answer("deleteLocalFile", new JSONObject().put("path", outside.getPath()))));
        assertTrue(outside.exists());
        // A plain file path inside the folders is accepted for deletion and echoed back as given.
        assertEquals(temporary, answer("deleteLocalFile", new JSONObject().put("path", temporary)).getJSONObject("data").getString("path"));
        assertFalse(new File(temporary).exists());
    }

    @Test
    public void imageTransformsAnswerTheNewPicture() throws Exception {
        String src = media.toSchemePath(picture("t.png", 40, 30));

        // Cutting 20x5 from x=30 on a 40-wide picture is clipped at the right edge: 40 - 30 leaves
        // width 10, while height 5 fits below y=10.
        JSONObject cut = answer("cutImage", new JSONObject().put("src", src).put("dx", 30).put("dy", 10)
                .put("width", 20).put("height", 5)).getJSONObject("data").getJSONObject("imageFile");
        assertEquals(10, cut.getInt("width"));
        assertEquals(5, cut.getInt("height"));
        assertTrue(new File(media.toFilePath(cut.getString("path"))).isFile());
        // Zero width is refused with 10003.
        assertEquals(10003, errCode(answer("cutImage", new JSONObject().put("src", src).put("width", 0).put("height", 5))));

        JSONObject compressed = answer("compressImage", new JSONObject().put("src", src).put("quality", 50))
                .getJSONObject("data").getJSONObject("imageFile");
        assertEquals(40, compressed.getInt("width"));
        assertEquals(30, compressed.getInt("height"));
        // Quality 50 keeps the 40x30 size, and the reported size equals the written file's length.
        assertEquals(new File(media.toFilePath(compressed.getString("path"))).length(), compressed.getLong("size"));
        // Quality 0 is refused with 10001.
        assertEquals(10001, errCode(answer("compressImage", new JSONObject().put("src", src).put("quality", 0))));
    }

    @Test
    public void captureVideoAnswersTheFrameAtTheGivenSecond() throws Exception {
        File video = new File(media.cacheDir(Environment.DIRECTORY_MOVIES), "v.mp4");
        assertTrue(video.createNewFile());
        Bitmap frame = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        // The retriever shadow gets a 5900 ms duration and a frame at 2,000,000 microseconds, the
        // moment time 2 asks for.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5900");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 2_000_000L, frame);
        String path = media.toSchemePath(video);

        JSONObject image = answer("captureVideo", new JSONObject().put("path", path).put("time", 2)).getJSONObject("data");
        assertEquals(16, image.getInt("width"));
        assertEquals(8, image.getInt("height"));
        assertTrue(new File(media.toFilePath(image.getString("path"))).length() > 0);
        // time 6 lies past the 5.9 second length, so it is refused with 10003.
        assertEquals(10003, errCode(answer("captureVideo", new JSONObject().put("path", path).put("time", 6))));
    }

    @Test
    public void captureScreenSavesTheWindow() throws Exception {
        // The saved picture has the size of the window's decor view.
        JSONObject image = answer("captureScreen", new JSONObject().put("fullScreen", true))
                .getJSONObject("data").getJSONObject("imageFile");
        View window = activity.getWindow().getDecorView();
        assertEquals(window.getWidth(), image.getInt("width"));
        assertEquals(window.getHeight(), image.getInt("height"));
        assertTrue(new File(media.toFilePath(image.getString("path"))).length() > 0);
    }

    /** The next screen the page's call started. */
    private Intent startedScreen() throws Exception {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms between tries so work
        // on other threads can post the start; after about 5 seconds it fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no screen started");
    }

    private static LocalMedia picked(File file) {
        // A selector result carrying only a path, the shape the result listener is handed.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }

    @Test
    public void chooseAndCropImageAnswerThePicturesFromTheSelector() throws Exception {
        File picture = picture("g.jpg", 30, 20);
        String gallery = call("chooseImage", new JSONObject().put("count", 3).put("sourceType", new JSONArray().put("album")));
        assertEquals(PictureSelectorSupporterActivity.class.getName(), startedScreen().getComponent().getClassName());
        // The selector keeps its options in a shared config; its fields show how chooseImage set
        // it up, and its listener is called directly in place of a user's pick.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(SelectMimeType.ofImage(), config.chooseMode);
        assertEquals(3, config.maxSelectNum);
        // Wrapped in an ArrayList, the type onResult takes.
        config.onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked(picture))));
        JSONObject image = answer(gallery).getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        // The answer gives the picked file as a scheme path that maps back to it, with its decoded
        // 30x20 size.
        assertEquals(picture.getAbsolutePath(), media.toFilePath(image.getString("path")));
        assertEquals(30, image.getInt("width"));
        assertEquals(20, image.getInt("height"));

        // the camera stand-in answers with a picture of the screen's size
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JSONObject photo = answer("chooseImage", new JSONObject().put("sourceType", new JSONArray().put("camera")))
                .getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        // No selector result is injected for the camera source; the call answers by itself once
        // CAMERA is granted.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, photo.getInt("width"));

        String crop = call("cropImage", new JSONObject());
        // The started screen is not inspected; waiting for it makes sure the crop call has set up
        // the config read next.
        startedScreen();
        config = SelectorProviders.getInstance().getSelectorConfig();
        assertNotNull(config.cropFileEngine);
        assertEquals(SelectModeConfig.SINGLE, config.selectionMode);
        LocalMedia cut = picked(picture);
        File cutFile = picture("cut.jpg", 12, 12);
        // Marked as cut with a cut path, the result is answered as the 12x12 cut file rather than
        // the 30x20 original.
        cut.setCut(true);
        cut.setCutPath(cutFile.getAbsolutePath());
        config.onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(cut)));
        JSONObject cropped = answer(crop).getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        assertEquals(cutFile.getAbsolutePath(), media.toFilePath(cropped.getString("path")));
        assertEquals(12, cropped.getInt("width"));
    }

    @Test
    public void chooseVideoAnswersThePickedVideoWithItsCover() throws Exception {
        File video = new File(media.cacheDir(Environment.DIRECTORY_MOVIES), "c.mp4");
        assertTrue(video.createNewFile());
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // A 3000 ms duration and a 24x12 frame at 1 second, matching time 1 in the call.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1_000_000L, Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888));

        // the cover is the frame at the given second
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String key = call("chooseVideo", new JSONObject().put("quality", "High").put("time", 1).put("sourceType", new JSONArray().put("album")));
        assertEquals(PictureSelectorSupporterActivity.class.getName(), startedScreen().getComponent().getClassName());
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(SelectMimeType.ofVideo(), config.chooseMode);
        config.onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked(video))));
        JSONObject data = answer(key).getJSONObject("data");
        assertEquals(video.getAbsolutePath(), media.toFilePath(data.getString("path")));
        // The duration is passed through in milliseconds and the width is the cover frame's.
        assertEquals(3000, data.getLong("duration"));
        assertEquals(24, data.getInt("width"));
        // thumbPath points to the cover saved as a file.
        assertTrue(new File(media.toFilePath(data.getString("thumbPath"))).isFile());

        // the camera stand-in records no video: the user's cancel
        assertEquals(10006, errCode(answer("chooseVideo", new JSONObject().put("sourceType", new JSONArray().put("camera")))));
    }

    @Test
    public void previewAndOpenFileStartThePreviewScreenOrTheSystemViewer() throws Exception {
        String first = media.toSchemePath(picture("p1.png", 4, 4));
        String second = media.toSchemePath(picture("p2.png", 4, 4));
        assertEquals("1", answer("previewImage", new JSONObject().put("urls", new JSONArray().put(first).put(second))
                .put("current", second)).getString("res"));
        Intent preview = startedScreen();
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1));
        // The preview list in the selector config holds plain file paths in the order the urls
        // were given.
        assertEquals(media.toFilePath(second), SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(1).getPath());

        File video = new File(media.cacheDir(Environment.DIRECTORY_MOVIES), "p.mp4");
        assertTrue(video.createNewFile());
        assertEquals("1", answer("previewVideo", new JSONObject().put("urls", new JSONArray().put(media.toSchemePath(video))))
                .getString("res"));
        assertEquals(PictureSelectorTransparentActivity.class.getName(), startedScreen().getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0).getPath());
        // previewVideo without urls fails with 10003.
        assertEquals(10003, errCode(answer("previewVideo", new JSONObject())));

        // A picture opens in the in-app preview screen.
        assertEquals("1", answer("openFile", new JSONObject().put("filePath", first)).getString("res"));
        assertEquals(PictureSelectorTransparentActivity.class.getName(), startedScreen().getComponent().getClassName());
        File text = new File(media.cacheDir(Environment.DIRECTORY_DOCUMENTS), "t.txt");
        assertTrue(text.createNewFile());
        // A text file goes to the system instead: a chooser wrapping a VIEW intent whose data is a
        // content URI, not a file path.
        assertEquals("1", answer("openFile", new JSONObject().put("filePath", media.toSchemePath(text))).getString("res"));
        Intent chooser = startedScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // A scheme path to a file that does not exist fails with 10005.
        assertEquals(10005, errCode(answer("openFile", new JSONObject().put("filePath", media.toSchemePath(text) + "x"))));
    }

    /** Starts the markup editor the last call opened and taps its done button. */
    private MediaImageEditActivity finishMarkup() throws Exception {
        Intent editor = startedScreen();
        assertEquals(MediaImageEditActivity.class.getName(), editor.getComponent().getClassName());
        // Built from the exact intent the call started, so the editor gets the params the call put
        // in it.
        MediaImageEditActivity screen = Robolectric.buildActivity(MediaImageEditActivity.class, editor).setup().get();
        screen.findViewById(R.id.iv_done).performClick();
        return screen;
    }

    @Test
    public void markupAndSnapshotOpenTheEditorAndAnswerTheEditedPicture() throws Exception {
        String markup = call("markupImage", new JSONObject().put("src", media.toSchemePath(picture("m.png", 40, 30)))
                .put("saveToAlbum", false));
        assertTrue(finishMarkup().isFinishing());
        // The answer read after done reports the edited picture at the source's 40x30 size.
        JSONObject edited = answer(markup).getJSONObject("data").getJSONObject("imageFile");
        assertEquals(40, edited.getInt("width"));
        assertEquals(30, edited.getInt("height"));
        assertTrue(new File(media.toFilePath(edited.getString("path"))).isFile());
        // A source that maps to no file fails with 10005.
        assertEquals(10005, errCode(answer("markupImage", new JSONObject().put("src", "dgfile://none.png"))));

        // snapshotAndMarkup captures the window first, so the edited picture has the decor view's
        // width.
        String snapshot = call("snapshotAndMarkup", new JSONObject().put("saveToAlbum", false));
        finishMarkup();
        JSONObject screen = answer(snapshot).getJSONObject("data").getJSONObject("imageFile");
        assertEquals(activity.getWindow().getDecorView().getWidth(), screen.getInt("width"));
        assertTrue(new File(media.toFilePath(screen.getString("path"))).isFile());
    }

    /**
     * The device's MediaStore as far as an album save uses it (Robolectric's own refuses the type
     * "image/*" that a device takes): keeps the inserted rows, each entry's data in a file.
     */
    public static class AlbumStore extends QueryOnlyProvider {
        /**
         * Copies of the inserted rows in order; a row's 1-based position is its id.
         */
        final List<ContentValues> rows = new ArrayList<>();

        private File data(Uri uri) {
            // Each id's bytes live in the cache file album_ followed by the id.
            return new File(getContext().getCacheDir(), "album_" + ContentUris.parseId(uri));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The first insert returns id 1, so its bytes go to album_1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(data(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query answers one row whose DATA column is that entry's file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{data(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are accepted without change, reporting one row.
            return 1;
        }
    }

    @Test
    public void saveImageToAlbumWritesThePictureIntoTheAlbum() throws Exception {
        // Registered under MediaStore's authority, so album saves in this test reach it.
        AlbumStore album = Robolectric.setupContentProvider(AlbumStore.class, MediaStore.AUTHORITY);
        String src = media.toSchemePath(picture("album.png", 8, 6));
        assertEquals("1", answer("saveImageToAlbum", new JSONObject().put("src", src)).getString("res"));
        ContentValues row = album.rows.get(0);
        // The picture lands in DCIM under the album folder named by the module's media config.
        assertEquals(Environment.DIRECTORY_DCIM + "/" + DGMediaModule.INSTANCE.getMediaConfig().getAlbumDirName(),
                row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The display name ends in an upper-case .PNG.
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".PNG"));
        // album_1 holds the first entry's bytes; decoding them gives the 8x6 picture.
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getCacheDir(), "album_1").getPath());
        assertEquals(8, saved.getWidth());
        assertEquals(6, saved.getHeight());

        // The failures: no src gives 10002, a scheme path to a missing file 10011, and the last
        // src 10005.
        assertEquals(10002, errCode(answer("saveImageToAlbum", new JSONObject())));
        assertEquals(10011, errCode(answer("saveImageToAlbum", new JSONObject().put("src", src + "x"))));
        assertEquals(10005, errCode(answer("saveImageToAlbum", new JSONObject().put("src", "bm90IGEgcGljdHVyZQ=="))));
    }

    @Test
    public void chooseFileCopiesThePickedDocumentIntoTheCache() throws Exception {
        File document = new File(media.cacheDir(Environment.DIRECTORY_DOWNLOADS), "picked.txt");
        try (FileOutputStream out = new FileOutputStream(document)) {
            out.write("picked".getBytes("UTF-8"));
        }
        String key = call("chooseFile", new JSONObject().put("mediaType", "text/plain"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // chooseFile starts the system picker for a result, with ACTION_GET_CONTENT and the asked
        // type.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("text/plain", picker.intent.getType());
        // The picked document comes back as the content URI from toSystemUri, as a picker would
        // return it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(media.toSystemUri(document)));
        JSONObject file = answer(key).getJSONObject("data").getJSONObject("tempFile");
        assertEquals("picked.txt", file.getString("name"));
        assertEquals(6, file.getLong("size"));
        File copy = new File(media.toFilePath(file.getString("path")));
        // The pick is copied under the cache's Documents folder, keeping its name and 6-byte size.
        assertEquals(new File(media.cacheDir(Environment.DIRECTORY_DOCUMENTS), "picked.txt"), copy);

        String cancelled = call("chooseFile", new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // A cancelled picker fails with 10006.
        assertEquals(10006, errCode(answer(cancelled)));
    }
}
