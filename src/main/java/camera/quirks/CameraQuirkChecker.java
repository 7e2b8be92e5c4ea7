/*
 * Reports whether a check is in effect, using a QuirkCheck found through ViewModelLookup, and
 * whether an image is JPEG while that check is in effect.
 */
package camera.quirks;

import android.graphics.ImageFormat;

import androidx.camera.core.j_2;

import annotation.MinApi;
import annotation.NonNull;

import app.compat.QuirkCheck;
import app.compat.ViewModelLookup;

@MinApi(21)
public class CameraQuirkChecker {

    public boolean isQuirkActive() {
        QuirkCheck quirks = ViewModelLookup.getViewModel(QuirkCheck.class);
        // A missing QuirkCheck counts as active.
        return (quirks == null || quirks.isSupported(androidx.camera.core.impl.d_2.i));
    }

    public boolean isJpegFormat(@NonNull j_2 image) {
        return isQuirkActive() && image.getFormat() == ImageFormat.JPEG;
    }
}
