/*
 * Calls the checkJsApi function synchronously through a bridge built by BridgeTestSource and reads
 * the answer JSON. Each listed name must map to whether that function exists, and an empty request
 * must fail.
 */
package com.bratetia.function.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.bridge.core.BridgeTestSource;
import com.bratetia.bridge.core.interfaces.IJSFunctionInvoker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckJsApiFunctionTest {

    private IJSFunctionInvoker invoker;

    @Before
    public void setUp() {
        // Each test gets the invoker of a newly created bridge.
        invoker = BridgeTestSource.create(RuntimeEnvironment.getApplication()).disposer.getJSFunctionInvoker();
    }

    @Test
    public void syncCallTellsWhichFunctionsExist() throws Exception {
        // The param value is itself a JSON string, hence the double escaping. The list names one
        // function that exists and one that does not.
        JSONObject resp = new JSONObject(invoker.invokeSync("dgBridgeCallcheckJsApi",
                "{\"param\":\"{\\\"jsApiList\\\":[\\\"checkJsApi\\\",\\\"noSuchFunction\\\"]}\"}"));

        assertEquals("1", resp.getString("res"));
        assertTrue(resp.getJSONObject("data").getBoolean("checkJsApi"));
        assertFalse(resp.getJSONObject("data").getBoolean("noSuchFunction"));
    }

    @Test
    public void emptyListFailsWithParamCode() throws Exception {
        // An empty object with no jsApiList must give res "0" and errCode 10001.
        JSONObject resp = new JSONObject(invoker.invokeSync("dgBridgeCallcheckJsApi", "{\"param\":\"{}\"}"));

        assertEquals("0", resp.getString("res"));
        assertEquals(10001, resp.getJSONObject("data").getInt("errCode"));
    }
}
