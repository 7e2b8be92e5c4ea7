/*
 * Checks the scan flow end to end under Robolectric. A QR image of "hello" is written to the app
 * cache, and a plain host activity starts the scanner through the DGScanner builder. The scanner's
 * album button is then clicked, and the picked picture is fed back as a gallery result. The
 * listener stores the result type and text in a shared array. The assertions read that array right
 * after receiveResult, so the decode and the callback are expected to finish within that call.
 */
package com.bratetia.library.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DGScannerTest {

    @Test
    public void scannerScreenAnswersTheCodeOfAnAlbumPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect; the 300 by 300 size
            // only needs to be large enough to decode.
            DGScanner.buildQRCode("hello", 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Slot 0 receives the type and slot 1 the text. An array is used because the anonymous
        // listener can only capture effectively final locals.
        final String[] answer = new String[2];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DGScanner.startScan(host).isGalleryEnabled(true).isQRodeEnabled(true).isFinishScanOnResult(true)
                .forResult(new DGScanner.IScanResultListener() {
                    @Override
                    public void onResult(String type, String result) {
                        answer[0] = type;
                        answer[1] = result;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        // The builder starts the scanner from the host, and the intent is read back from the
        // host's shadow. Building the scanner from that intent makes the builder's flags reach it
        // as extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        DGScanKitActivity scanner = Robolectric.buildActivity(DGScanKitActivity.class, started).setup().get();

        scanner.findViewById(R.id.iv_album).performClick();
        ShadowActivity shadow = shadowOf(scanner);
        // The album click is expected to start an activity for result. Answering that request with
        // a file Uri makes the cached picture the chosen image.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertEquals(DGScanner.Type.QR_CODE, answer[0]);
        assertEquals("hello", answer[1]);
        // isFinishScanOnResult(true) is why the scanner is expected to be finishing once the
        // result is reported.
        assertTrue(scanner.isFinishing());
    }
}
