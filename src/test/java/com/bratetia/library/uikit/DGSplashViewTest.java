/*
 * Shows DGSplashView in an Activity with an image path, a countdown of 3 and a skip label. Each
 * listener callback is recorded in order in a list. After the main looper idles, the image view
 * must be visible and the skip label must begin with its title. Clicking skip must leave exactly
 * "shown" then "skipped" in the list: no load events and no "finished".
 */
package com.bratetia.library.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetia.library.uikit.splash.DGSplashConfig;
import com.bratetia.library.uikit.splash.DGSplashView;
import com.bratetia.library.uikit.splash.DGSplashViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGSplashViewTest {

    @Test
    public void showsImageWithCountdownSkipButtonThatEndsTheSplash() {
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DGSplashView splashView = new DGSplashView(activity);
        // Set as the content view so the splash view is attached to the activity before show is
        // called.
        activity.setContentView(splashView);
        DGSplashConfig config = new DGSplashConfig();
        // Only a path under the cache directory is given; this test writes no file there.
        config.setImage(activity.getCacheDir() + "/splash.png");
        config.setCountdown(3);
        config.setSkippedBtnTitle("跳过");
        List<String> events = new ArrayList<>();

        splashView.setDGSplashConfig(config).show(new DGSplashViewListener() {
            public void onSplashLoadSuccess(DGSplashConfig c) { events.add("loaded"); }
            public void onSplashLoadFailed(DGSplashConfig c, int code, String message) { events.add("loadFailed"); }
            public void onSplashShowFailed(Context context, DGSplashConfig c, int code, String message) { events.add("showFailed"); }
            public void onSplashShowSuccess(Context context, DGSplashConfig c) { events.add("shown"); }
            public boolean onSplashClick(Context context, DGSplashConfig c) { return false; }
            public void onSkippedClick(Context context, DGSplashConfig c) { events.add("skipped"); }
            public void onSplashShowFinished(Context context, DGSplashConfig c) { events.add("finished"); }
        });
        ShadowLooper.idleMainLooper();

        TextView skip = splashView.findViewById(R.id.tv_skipped);
        assertEquals(View.VISIBLE, splashView.findViewById(R.id.dlv_splash).getVisibility());
        // Only the start of the label is compared, so any text after that prefix does not affect
        // the test.
        assertTrue(skip.getText().toString().startsWith("跳过 0"));
        // The click is followed by an idle so any work the skip posts to the main looper has run
        // before the event list is checked.
        skip.performClick();
        ShadowLooper.idleMainLooper();

        // Exact list equality, so any extra callback, such as "finished" after the skip, fails the
        // test.
        assertEquals(List.of("shown", "skipped"), events);
    }
}
