package com.bratetia.module.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.module.biometric.R;
import com.bratetia.module.gesture.LockPatternView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A page that calls the lock functions without waiting, and a user on the screens they open.
 */
final class CipherLockTestSupport {

    private final FunctionTestSource page;
    private int key = 100;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    CipherLockTestSupport(FunctionTestSource page) {
        this.page = page;
    }

    /** Calls the function as the page's JS does and gives the key its answer comes under. */
    String call(String name, String param) throws Exception {
        String callbackKey = String.valueOf(++key);
        page.disposer.bridgeInvoke(new JSONObject().put("action", name).put("callbackKey", callbackKey)
                .put("param", param).toString());
        shadowOf(Looper.getMainLooper()).idle();
        return callbackKey;
    }

    JSONObject answer(String callbackKey) throws Exception {
        return page.await("window.dgBridge.__callback(\"" + callbackKey + "\", ");
    }

    /** The screen the page's activity started for a result, created and shown. */
    Screen openedScreen(Class<? extends Activity> type) {
        ShadowActivity.IntentForResult started = shadowOf(page.activity.get()).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started.intent).setup();
        screens.add(screen);
        return new Screen(started, screen.get());
    }

    /** Destroys the screens and the page's activity, so that no later test finds them among the app's activities. */
    void close() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        page.activity.pause().stop().destroy();
    }

    final class Screen {
        final ShadowActivity.IntentForResult started;
        final Activity activity;

        Screen(ShadowActivity.IntentForResult started, Activity activity) {
            this.started = started;
            this.activity = activity;
        }

        /** Draws through the cells (0..8, row by row) with one finger. */
        void draw(int... cells) {
            LockPatternView view = activity.findViewById(R.id.lockPatternView);
            long now = SystemClock.uptimeMillis();
            for (int i = 0; i <= cells.length; i++) {
                int cell = cells[Math.min(i, cells.length - 1)];
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                float x = (cell % 3 + 0.5f) * view.getWidth() / 3f;
                float y = (cell / 3 + 0.5f) * view.getHeight() / 3f;
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        String message() {
            return ((android.widget.TextView) activity.findViewById(R.id.messageTv)).getText().toString();
        }

        /** Hands the screen's result back to the page's activity, as the system does when it finishes. */
        void returnResult() {
            ShadowActivity screen = shadowOf(activity);
            shadowOf(page.activity.get()).receiveResult(started.intent, screen.getResultCode(), screen.getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
