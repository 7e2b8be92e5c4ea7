/*
 * Robolectric tests of the bridge's call path, from page JSON to answer script, run against a
 * BridgeTestSource whose executor records each script. A call names an action, a callback key and
 * a JSON param encoded as a string, and the disposer answers with a __callback script carrying the
 * key and a {res, data} object. The third test drives the event controller instead: it subscribes
 * a listener and then fires an event to it.
 */
package com.bratetia.bridge.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.annotation.NonNull;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionRegister;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeCoreTest {

    /** Registered through src/test/resources/META-INF/services. */
    public static class EchoRegister implements IJSFunctionRegister {
        @NonNull
        @Override
        public String provider() {
            return "bratetia";
        }

        @NonNull
        @Override
        public List<IJSFunction<?>> functionList() {
            return Collections.singletonList(new JSFunctionBase<JSONObject>() {
                @NonNull
                @Override
                public String funcName() {
                    return "testEcho";
                }

                @Override
                public JSFunctionResp run(@NonNull IBridgeSource source, @NonNull JSONObject param) {
                    // Echoes the parsed param back, so the answer's data equals what the page
                    // sent.
                    return JSFunctionResp.success(param);
                }
            });
        }
    }

    private BridgeTestSource source;
    private List<String> scripts;
    private IBridgeFunctionDisposer disposer;

    @Before
    public void setUp() {
        // Every test gets a fresh recorded script list, since setUp builds a new source before
        // each one.
        source = BridgeTestSource.create(RuntimeEnvironment.getApplication());
        scripts = source.scripts;
        disposer = source.disposer;
    }

    @Test
    public void registeredFunctionAnswersThroughCallbackScript() {
        // The param is itself a JSON string, so {"a":1} arrives escaped inside the outer object
        // and is parsed before the function sees it.
        disposer.bridgeInvoke("{\"action\":\"testEcho\",\"callbackKey\":\"7\",\"param\":\"{\\\"a\\\":1}\"}");

        // res "1" marks success, and the whole answer sits inside a window.dgBridge check, so a
        // page without the bridge object skips it.
        assertEquals(Collections.singletonList(
                "if(window.dgBridge) {window.dgBridge.__callback(\"7\", {\"res\":\"1\",\"data\":{\"a\":1}});}"), scripts);
    }

    @Test
    public void unknownFunctionAnswersNotFound() throws Exception {
        disposer.bridgeInvoke("{\"action\":\"noSuchFunction\",\"callbackKey\":\"8\",\"param\":\"{}\"}");

        String script = scripts.get(0);
        assertTrue(script, script.startsWith("if(window.dgBridge) {window.dgBridge.__callback(\"8\", "));
        // Cuts off everything up to the first ", " and the trailing ");}" (3 characters), leaving
        // only the answer's JSON object.
        JSONObject resp = new JSONObject(script.substring(script.indexOf(", ") + 2, script.length() - 3));
        // An unknown action still gets an answer, with res "0" and errCode 10004 in data, rather
        // than no callback at all.
        assertEquals("0", resp.getString("res"));
        assertEquals(10004, resp.getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void eventFiredToAllPagesReachesAViewSourceListener() throws Exception {
        // Subscribes listener ev_1 to onPagePause before the event is fired, so the fire has a
        // receiver.
        source.eventController().actionEvent("on", "ev_1", "onPagePause", false);
        source.eventController().fireEvent(source, "onPagePause", new JSONObject().put("eventData", 1), true);

        // The listener gets a __fire script with its own id and the event's data object.
        assertEquals(Collections.singletonList(
                "if(window.dgBridge) {window.dgBridge.__fire(\"ev_1\", {\"eventData\":1});}"), scripts);
    }
}
