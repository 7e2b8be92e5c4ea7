// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, closed and not served here), decoding and encoding with ZXing.
// The scanning view. Its camera is a device that sees no code (and has no torch to sense darkness with, so
// the light button is never offered); a picture chosen from the gallery (selectPictureFromLocalFile) is
// decoded and answered through the result callback (an empty array when no code is found).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.InputStream;

public class RemoteView extends FrameLayout {
    static final int REQUEST_CODE_PICTURE = 4370;
    private final Activity activity;
    private final int format;
    private OnResultCallback resultCallback;
    private boolean lightOn;

    private RemoteView(Activity activity, int format) {
        super(activity);
        this.activity = activity;
        this.format = format;
        setBackgroundColor(Color.BLACK);
    }

    public static class Builder {
        private Activity activity;
        private int format;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, format);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void selectPictureFromLocalFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICTURE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || resultCallback == null) {
            return;
        }
        HmsScan scan = null;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            scan = ScanUtil.decode(bitmap, format);
        } catch (Exception ignore) {
        }
        resultCallback.onResult(scan == null ? new HmsScan[0] : new HmsScan[]{scan});
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }
}
