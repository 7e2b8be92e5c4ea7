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

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\u0000*\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\t\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0000\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J$\u0010\u0005\u001a\u0004\u0018\u00010\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000¨\u0006\r"}, d2 = {"Lcom/bratetia/module/bridge/util/ScreenshotUtils;", "", "()V", "CAPTURE_TIMEOUT_MS", "", "takeScreenshot", "Landroid/graphics/Bitmap;", "activity", "Landroid/app/Activity;", "fullScreen", "", "sourceView", "Landroid/view/View;", "common-web_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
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
        if (fullScreen) {
            Window window = activity != null ? activity.getWindow() : null;
            view = window != null ? window.getDecorView() : null;
        }
        if (view == null) {
            DGLog.e("Root view is null, not taking screenshot.");
            return null;
        }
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
                if (activity != null) {
                    PixelCopy.request(activity.getWindow(), rect, bitmap, result -> {
                        DGLog.i("taking screenshot result is " + result);
                        copyResultSuccess.set(result == PixelCopy.SUCCESS);
                        latch.countDown();
                    }, handler);
                }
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
            if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
                targetView.draw(canvas);
                latch.countDown();
            } else if (activity != null) {
                // drawing must happen on the UI thread
                activity.runOnUiThread(() -> {
                    try {
                        targetView.draw(canvas);
                    } catch (Throwable e) {
                        DGLog.e(e, "Taking screenshot failed (view.draw).");
                    } finally {
                        latch.countDown();
                    }
                });
            }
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
