package com.bratetia.library.media.mp4compose.composer;

import com.bratetia.library.media.mp4compose.filter.GlOverlayFilter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Re-encodes an mp4 (H.264 at the given size and bitrate, the picture fitted in with its rotation applied,
 * an optional overlay drawn on every frame; the audio track is copied) on a background thread. Progress is
 * reported from that thread, the end (completed or failed) on the main thread.
 */
public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private GlOverlayFilter filter;
    private int bitrate = -1;
    private int width = -1;
    private int height = -1;
    private Listener listener;
    private ExecutorService executorService;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer filter(GlOverlayFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer videoBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public Mp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        Handler main = new Handler(Looper.getMainLooper());
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(() -> {
            Mp4ComposerEngine engine = new Mp4ComposerEngine();
            try {
                engine.compose(srcPath, destPath, width, height, bitrate, filter, listener);
            } catch (Exception e) {
                if (listener != null) {
                    main.post(() -> listener.onFailed(e));
                }
                return;
            } finally {
                executorService.shutdown();
            }
            if (listener != null) {
                main.post(listener::onCompleted);
            }
        });
        return this;
    }

    public interface Listener {
        /** 0..1 */
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
