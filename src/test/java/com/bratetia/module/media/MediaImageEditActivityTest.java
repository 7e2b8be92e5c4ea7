/*
 * Opens the doodle editor on a 40 by 30 blue PNG and taps done, checking that a PNG of the same
 * size is saved and the editor finishes. The result is caught through the static MediaDoodleModel
 * listener, which is set before the activity is built so the editor finds it when it saves.
 */
package com.bratetia.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bratetia.library.media.doodle.DoodleParams;
import com.bratetia.module.media.doodle.MediaDoodleModel;
import com.bratetia.module.media.doodle.MediaDoodleSelector;
import com.bratetia.module.media.doodle.MediaImageEditActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaImageEditActivityTest {

    @Test
    public void editorOpensThePictureAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The source picture lives in the app cache; its size is what the saved result must match.
        File source = new File(app.getCacheDir(), "source.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DoodleParams params = new DoodleParams();
        params.mImagePath = source.getAbsolutePath();
        // Save folder under the cache; the saved file is checked only for existing, ending in .png
        // and its size.
        params.mSavePath = new File(app.getCacheDir(), "Doodle").getAbsolutePath();
        // A one-element array lets the anonymous listener hand its result to a local the test
        // reads.
        final LocalMedia[] saved = new LocalMedia[1];
        MediaDoodleModel.mediaDoodleListener = new MediaDoodleSelector.IMediaDoodleListener() {
            @Override
            public void onResult(LocalMedia media) {
                saved[0] = media;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String errorMsg) {
            }
        };
        // The params travel as a Parcelable extra under key_doodle_params.
        Intent intent = new Intent(app, MediaImageEditActivity.class).putExtra("key_doodle_params", params);

        ActivityController<MediaImageEditActivity> controller =
                Robolectric.buildActivity(MediaImageEditActivity.class, intent).setup();
        // No looper idle follows the tap, so the save and the onResult call have run by the time
        // the assertions read them.
        controller.get().findViewById(R.id.iv_done).performClick();

        assertNotNull(saved[0]);
        assertTrue(new File(saved[0].getPath()).isFile());
        assertTrue(saved[0].getPath().endsWith(".png"));
        assertEquals(40, saved[0].getWidth());
        assertEquals(30, saved[0].getHeight());
        assertTrue(controller.get().isFinishing());
    }
}
