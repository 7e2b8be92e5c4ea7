/*
 * Checks both paths of DGTaskExecutor. postOnUiThread delays work on the main looper, driven here
 * by Robolectric's paused clock. scheduleTask runs work on another thread, which the test awaits
 * with a latch.
 */
package com.bratetia.library.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGTaskExecutorTest {

    @Test
    public void uiWorkRunsOnTheMainThreadByDelayAndScheduledWorkOffIt() throws Exception {
        List<String> ran = new ArrayList<>();
        DGTaskExecutor.postOnUiThread(300L, () -> ran.add("late"));
        DGTaskExecutor.postOnUiThread(100L, () -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "early on main" : "early"));

        // Advancing 150 ms passes the 100 ms task but not the 300 ms one. The next 200 ms brings
        // the clock to 350 ms, past 300. So the delay, not the order of posting, decides the order
        // of running.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals(List.of("early on main"), ran);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(List.of("early on main", "late"), ran);

        CountDownLatch done = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        // The latch counts down once the task runs. The thread is kept in an array because the
        // lambda can only capture effectively final locals.
        DGTaskExecutor.scheduleTask(50L, () -> {
            worker[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Compares thread identity with the main looper's thread, so the task must not have run on
        // the UI thread.
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
    }
}
