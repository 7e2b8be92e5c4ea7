/*
 * Thread helpers for sharing. runInMain runs work on the main thread, and DialogThread runs work
 * on a background executor only while its Activity is still alive and not finishing.
 */
package com.bratetia.library.share.core.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bratetia.library.task.DGTaskExecutor;

import java.lang.ref.WeakReference;

/**
 * 分享的线程调度：主线程回调与后台任务
 */
public class QueuedWork {

    /**
     * The Handler is bound to the main looper, so posted work always runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runInMain(Runnable runnable) {
        // On the main thread the runnable runs immediately and in order, and from any other thread
        // it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * 在后台执行 doInBackground，页面已关闭时不执行
     */
    public abstract static class DialogThread<T> {
        /**
         * A weak reference lets the Activity be collected while the task waits.
         */
        private final WeakReference<Activity> activity;

        public DialogThread(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public abstract T doInBackground();

        public void execute() {
            DGTaskExecutor.executeTask(() -> {
                Activity act = activity.get();
                // The check happens when the task starts on the background thread. A closed or
                // collected Activity skips the work, and the result is discarded either way.
                if (act != null && !act.isFinishing()) {
                    doInBackground();
                }
            });
        }
    }
}
