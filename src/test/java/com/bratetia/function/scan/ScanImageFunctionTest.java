/*
 * Tests that scanImage reads a code from a data URL. A QR code for a known text is drawn with
 * DGScanner, encoded as PNG and wrapped as data:image/png;base64. The call must return that text
 * as the first result. A call with no src fails first with errCode 10002.
 */
package com.bratetia.function.scan;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.scan.DGScanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanImageFunctionTest {

    @Test
    public void codeInABase64PictureIsRead() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        assertEquals(10002, page.call("scanImage", "{}").getJSONObject("data").getInt("errCode"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoder sees exactly the pixels that were drawn.
        DGScanner.buildQRCode("https://localhost/pay", 300, 300).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line, so no line breaks end up inside the data URL.
        String src = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        JSONObject answer = page.call("scanImage", new JSONObject().put("src", src).toString());

        // The whole answer is the failure message, so a failed decode shows what came back.
        assertEquals(answer.toString(), "1", answer.getString("res"));
        assertEquals("https://localhost/pay", answer.getJSONObject("data").getJSONArray("result").getJSONObject(0).getString("text"));
    }
}
