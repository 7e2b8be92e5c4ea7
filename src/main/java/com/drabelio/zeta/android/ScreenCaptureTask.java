/*
 * Copies the camera preview surface into a screen-sized RGB_565 bitmap with PixelCopy. On success
 * it compresses the bitmap and stores the bytes in the params' collectImgMap under
 * screenCaptureImage. The calling thread blocks on a latch for at most 800 ms while the copy runs.
 * Start and end events are logged, and the end event holds the waiting time.
 */
package com.drabelio.zeta.android;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PixelCopy;

import com.drabelio.zeta.hardware.CameraSurfaceView;
import com.drabelio.zeta.toyger.face.ToygerFaceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 截取相机预览画面
 */
public class ScreenCaptureTask extends BaseCollectTask {

    /**
     * params must hold a Boolean under this key, because unboxing a missing value throws.
     */
    public static final String KEY_NEED_SCREEN_CAPTURE = "needScreenCapture";

    public ScreenCaptureTask(CollectContext context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    public void collect(final List<ToygerFaceInfo> toygerFaceInfos,
                        final Map<String, Object> params) {
        // Counted down once, by the copy callback or at once when capture is skipped.
        final CountDownLatch latch = new CountDownLatch(1);
        boolean needScreenCapture = (Boolean) params.get(KEY_NEED_SCREEN_CAPTURE);
        // Capture needs a CameraSurfaceView preview and API 24 or later, where PixelCopy accepts a
        // SurfaceView.
        boolean isSupport = needScreenCapture && context.previewView instanceof CameraSurfaceView
                && Build.VERSION.SDK_INT >= 24;

        //记录开始
        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("isNeedScreenCapture", String.valueOf(needScreenCapture));
        eventInfo.put("isSupprort", String.valueOf(isSupport));
        final long startTime = System.currentTimeMillis();
        context.logEvent("beginCollectScreenImgTask", eventInfo);

        if (isSupport) {
            final Bitmap bitmap = Bitmap.createBitmap(context.screenInfo.getWidth(),
                    context.screenInfo.getHeight(), Bitmap.Config.RGB_565);
            final CameraSurfaceView cameraSurfaceView = (CameraSurfaceView) context.previewView;
            // The callback runs on the view's handler thread, not on the waiting caller.
            PixelCopy.request(cameraSurfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    long timeCost = System.currentTimeMillis() - startTime;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("timeCost", timeCost + "ms");
                    if (copyResult == PixelCopy.SUCCESS) {
                        byte[] pixelByteData = ImageCompressor.compress(bitmap,
                                SdkConfigHolder.getInstance().getConfig().imageCompressRate);
                        // collectImgMap must be present and concurrent, because it is written from
                        // the callback thread.
                        ConcurrentHashMap<String, Object> imageResultMap =
                                (ConcurrentHashMap<String, Object>) params.get("collectImgMap");
                        imageResultMap.put("screenCaptureImage", pixelByteData);
                        context.logEvent("screenCaptureImageSuccess", map);
                    } else {
                        context.logEvent("screenCaptureImageFailure", map);
                    }
                    // Reached on both success and failure, so the waiting caller is released
                    // either way.
                    latch.countDown();
                }
            }, cameraSurfaceView.getHandler());
        } else {
            latch.countDown();
        }
        long startWait = System.currentTimeMillis();
        try {
            // Waits at most 800 ms; a slower copy lets collect return, and the callback can still
            // write its result later.
            latch.await(800, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait is reported, and the end event is still logged.
            ExceptionReporter.report(e);
        }
        reportCaptureTime(startWait);
    }

    /**
     * Measures only the time from the start of the wait, not the time since the task began.
     */
    private void reportCaptureTime(long startTime) {
        long timeCost = System.currentTimeMillis() - startTime;
        HashMap<String, String> map = new HashMap<>();
        map.put("timeCost", timeCost + "ms");
        context.logEvent("endCollectScreenImgTask", map);
    }

}
