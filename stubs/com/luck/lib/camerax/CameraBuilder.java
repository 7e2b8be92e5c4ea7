// Stand-in for the camera module of PictureSelector (io.github.lucksiege:camerax, a fork of SimpleCameraX),
// which no registry here serves. This camera is a device that answers every picture request with a plain
// picture (one solid colour, the size of the screen) written to the app's cache, handed back to the
// requesting fragment as the selector's own camera does (MediaStore.EXTRA_OUTPUT); a video request is
// answered as cancelled. The other settings are kept and not used.
package com.luck.lib.camerax;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.luck.lib.camerax.listener.PermissionDenied;
import com.luck.lib.camerax.listener.PermissionDescription;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraBuilder {
    /** The selector's camera modes (SelectMimeType.ofImage / ofVideo). */
    private static final int MODE_VIDEO = 2;
    private int cameraMode;

    public static CameraBuilder create() {
        return new CameraBuilder();
    }

    public CameraBuilder setCameraEnabled(boolean enabled) {
        return this;
    }

    public CameraBuilder setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        return this;
    }

    public CameraBuilder setVideoDurationSeconds(int seconds) {
        return this;
    }

    public CameraBuilder setVideoMaxSize(long size) {
        return this;
    }

    public CameraBuilder setAudioEnabled(boolean enabled) {
        return this;
    }

    public CameraBuilder setSoundEnabled(boolean enabled) {
        return this;
    }

    public CameraBuilder setVideoEnabled(boolean enabled) {
        return this;
    }

    public CameraBuilder setPermissionDenied(PermissionDenied listener) {
        return this;
    }

    public CameraBuilder setPermissionDescription(PermissionDescription listener) {
        return this;
    }

    public CameraBuilder setImageLoader(ImageLoader loader) {
        return this;
    }

    public CameraBuilder setMaskGenerator(MaskGenerator generator) {
        return this;
    }

    public CameraBuilder setCameraEngine(Object engine) {
        return this;
    }

    public void open(Activity activity, Fragment fragment, int requestCode) {
        if (cameraMode == MODE_VIDEO) {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Bitmap picture = Bitmap.createBitmap(Math.max(metrics.widthPixels, 1), Math.max(metrics.heightPixels, 1),
                Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x4C, 0xAF, 0x50));
        File file = new File(activity.getCacheDir(), "CAMERA_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        Intent data = new Intent();
        data.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }
}
