/*
 * Registers page and app lifecycle listeners through nativeEvent on a test page. It then moves the
 * page's activity through its lifecycle and awaits the __fire script for each listener id.
 */
package com.bratetia.function.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.function.FunctionTestSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleFunctionsTest {

    @Test
    public void pageEventsFireOnPauseAndResume() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        assertEquals("1", page.nativeEvent("{\"name\":\"onPagePause\",\"action\":\"on\",\"id\":\"p\"}").getString("res"));
        page.nativeEvent("{\"name\":\"onPageResume\",\"action\":\"on\",\"id\":\"r\"}");
        page.nativeEvent("{\"name\":\"onPageLifecycle\",\"action\":\"on\",\"id\":\"l\"}");

        page.activity.pause();
        // Pausing fires both the pause listener p and the general listener l. The eventData of l
        // names the step: pause here and resume below.
        page.await("window.dgBridge.__fire(\"p\", ");
        assertEquals("pause", page.await("window.dgBridge.__fire(\"l\", ").getJSONObject("eventData").getString("lifecycle"));

        page.activity.resume();
        page.await("window.dgBridge.__fire(\"r\", ");
        assertEquals("resume", page.await("window.dgBridge.__fire(\"l\", ").getJSONObject("eventData").getString("lifecycle"));
    }

    @Test
    public void appEventsFireWhenTheAppLeavesAndComesBack() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        page.nativeEvent("{\"name\":\"onAppEnterBackground\",\"action\":\"on\",\"id\":\"b\"}");
        page.nativeEvent("{\"name\":\"onAppEnterForeground\",\"action\":\"on\",\"id\":\"f\"}");
        // blankj counts the started activities for the whole run: only this page's is in front
        Object activities = ReflectionHelpers.getStaticField(Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
        // With the count at 1, this page's stop brings it to zero, which blankj treats as the app
        // leaving the foreground. The page's start brings it back.
        ReflectionHelpers.setField(activities, "mForegroundCount", 1);

        // Android's activity lifecycle needs a pause before a stop and a start before a resume, so
        // the activity is moved step by step.
        page.activity.pause().stop();
        assertTrue(page.await("window.dgBridge.__fire(\"b\", ").getJSONObject("eventData").getBoolean("isViewAppear"));
        page.activity.start().resume();
        assertTrue(page.await("window.dgBridge.__fire(\"f\", ").getJSONObject("eventData").getBoolean("isViewAppear"));
    }
}
