/*
 * Checks the event bus through subscribe on two test pages. A trigger sent from one page must
 * reach a listener registered on the other until that listener turns off, and bad requests must
 * fail with error codes.
 */
package com.bratetia.function.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.function.FunctionTestSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusFunctionTest {

    @Test
    public void triggerOnOnePageReachesTheListenerOfAnotherUntilOff() throws Exception {
        FunctionTestSource listener = FunctionTestSource.create();
        FunctionTestSource sender = FunctionTestSource.create();

        assertEquals("1", listener.subscribe("{\"name\":\"login\",\"action\":\"on\",\"id\":\"e1\"}").getString("res"));
        assertEquals("1", sender.subscribe("{\"name\":\"login\",\"action\":\"trigger\",\"post\":{\"user\":\"u\"}}").getString("res"));
        // The listener registered under id e1, so the event arrives as a __fire script for e1 with
        // the trigger's post object as eventData.
        JSONObject event = listener.await("window.dgBridge.__fire(\"e1\", ");
        assertEquals("u", event.getJSONObject("eventData").getString("user"));

        listener.subscribe("{\"name\":\"login\",\"action\":\"off\"}");
        sender.subscribe("{\"name\":\"login\",\"action\":\"trigger\",\"post\":{}}");
        // After off, the second trigger must leave no script on the listener page. The list's
        // contents serve as the failure message.
        assertTrue(listener.scripts.toString(), listener.scripts.isEmpty());
    }

    @Test
    public void missingNameOrUnknownActionFails() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        JSONObject noName = page.subscribe("{\"action\":\"on\"}");
        assertEquals("0", noName.getString("res"));
        assertEquals(10001, noName.getJSONObject("data").getInt("errCode"));
        // An unknown action, here emit, fails with errCode 10004, unlike the 10001 given for a
        // missing name.
        assertEquals(10004, page.subscribe("{\"name\":\"a\",\"action\":\"emit\"}").getJSONObject("data").getInt("errCode"));
    }
}
