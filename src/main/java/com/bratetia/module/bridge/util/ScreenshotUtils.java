/*
 * Captures a Bitmap of either the activity's whole decor view or one given view, blocking the
 * caller for at most two seconds per wait. On Android 8.0 and later, PixelCopy copies the view's
 * visible screen rectangle from the activity window, and a latch waits for the callback on a
 * short-lived HandlerThread. Earlier versions draw the view into a Canvas on the UI thread. Null
 * is returned when there is no view, the view has no size, the copy fails or the wait times out.
 */
package com.bratetia.module.bridge.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.bratetia.library.logger.DGLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScreenshotUtils {
    private static final long CAPTURE_TIMEOUT_MS = 2000L;
    @NotNull
    public static final com.bratetia.module.bridge.util.ScreenshotUtils INSTANCE = new ScreenshotUtils();

    @Nullable
    public final android.graphics.Bitmap takeScreenshot(@Nullable
    android.app.Activity activity, boolean fullScreen, @Nullable
    android.view.View sourceView) throws java.lang.InterruptedException {
        DGLog.i("\u4f7f\u7528\u7cfb\u7edfPixelCopy\u8fdb\u884c\u622a\u56fe, f = " + fullScreen);
        View view = sourceView;
        // With fullScreen set, sourceView is ignored and the window's decor view is used. A null
        // activity or window leaves view null.
        if (fullScreen) {
            Window window = activity != null ? activity.getWindow() : null;
            view = window != null ? window.getDecorView() : null;
        }
        if (view == null) {
            DGLog.e("Root view is null, not taking screenshot.");
            return null;
        }
        // Returning early here avoids Bitmap.createBitmap, which throws for a zero width or
        // height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            DGLog.e("View's width and height is zeroed, not taking screenshot.");
            return null;
        }
        final View targetView = view;
        Bitmap bitmap = Bitmap.createBitmap(targetView.getMeasuredWidth(), targetView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        CountDownLatch latch = new CountDownLatch(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PixelCopy delivers its result on a dedicated background thread
            HandlerThread thread = new HandlerThread("Screenshot");
            thread.start();
            boolean success;
            try {
                Handler handler = new Handler(thread.getLooper());
                AtomicBoolean copyResultSuccess = new AtomicBoolean(false);
                Rect rect = new Rect();
                targetView.getGlobalVisibleRect(rect);
                // Without an activity no copy is requested, so the latch is never released and the
                // await runs out, giving null.
                if (activity != null) {
                    PixelCopy.request(activity.getWindow(), rect, bitmap, result -> {
                        DGLog.i("taking screenshot result is " + result);
                        copyResultSuccess.set(result == PixelCopy.SUCCESS);
                        latch.countDown();
                    }, handler);
                }
                // Success needs both conditions: the callback arrived in time, and it reported
                // PixelCopy.SUCCESS. The AtomicBoolean carries that result from the handler thread
                // to this one.
                success = latch.await(CAPTURE_TIMEOUT_MS, TimeUnit.MILLISECONDS) && copyResultSuccess.get();
            } catch (Throwable e) {
                DGLog.e(e, "Taking screenshot using PixelCopy failed.");
                success = false;
            } finally {
                thread.quit();
            }
            if (!success) {
                DGLog.e("taking screenshot not success");
                return null;
            }
        } else {
            Canvas canvas = new Canvas(bitmap);
            // On the main thread the view is drawn at once, because posting and then waiting would
            // block the very thread that must run the draw.
            if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
                targetView.draw(canvas);
                latch.countDown();
            } else if (activity != null) {
                // drawing must happen on the UI thread
                activity.runOnUiThread(() -> {
                    // Releasing the latch in finally ends the wait immediately even when the draw
                    // throws.
                    try {
                        targetView.draw(canvas);
                    } catch (Throwable e) {
                        DGLog.e(e, "Taking screenshot failed (view.draw).");
                    } finally {
                        latch.countDown();
                    }
                });
            }
            // Off the main thread with no activity, nothing is posted, so this wait always times
            // out and returns null.
            if (!latch.await(CAPTURE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                DGLog.e("taking screenshot timeout (view.draw).");
                return null;
            }
        }
        return bitmap;
    }

    private ScreenshotUtils() {
        super();
    }
}
