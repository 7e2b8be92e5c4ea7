package com.bratetia.function.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratetia.function.FunctionTestSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        page.await("window.dgBridge.__fire(\"p\", ");
        assertEquals("pause", page.await("window.dgBridge.__fire(\"l\", ").getJSONObject("eventData").getString("lifecycle"));

        page.activity.resume();
        page.await("window.dgBridge.__fire(\"r\", ");
        assertEquals("resume", page.await("window.dgBridge.__fire(\"l\", ").getJSONObject("eventData").getString("lifecycle"));
    }
}
