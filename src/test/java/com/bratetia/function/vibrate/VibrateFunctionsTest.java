/*
 * Tests the vibration bridge calls against Robolectric's vibrator shadow, which keeps the last
 * pattern, the last duration and whether it is vibrating. Calls run in order on one page: a named
 * preset, a custom pattern, a one-shot duration and then cancel. The shadow's state is checked
 * after each call.
 */
package com.bratetia.function.vibrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.bratetia.function.FunctionTestSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VibrateFunctionsTest {

    @Test
    public void presetPatternAndOneShotPlayThenCancel() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));

        assertEquals("1", page.call("vibrate", "{\"preset\":\"doubleBuzz\"}").getString("res"));
        // The doubleBuzz preset becomes the pattern 0, 100, 50, 100 ms.
        assertArrayEquals(new long[]{0, 100, 50, 100}, vibrator.getPattern());

        page.call("vibrate", "{\"pattern\":[0,30,20,30]}");
        // A pattern array given in the param is passed through unchanged.
        assertArrayEquals(new long[]{0, 30, 20, 30}, vibrator.getPattern());

        page.call("vibrate", "{\"duration\":200}");
        assertEquals(200, vibrator.getMilliseconds());
        // A duration plays a single 200 ms shot and leaves the vibrator running until cancel.
        assertTrue(vibrator.isVibrating());

        page.call("cancelVibration", "{}");
        assertFalse(vibrator.isVibrating());
    }
}
