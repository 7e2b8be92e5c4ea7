/*
 * Drives the aliNumberAuthSDK bridge action through a test page under Robolectric. One test asks
 * for the sign-in page and then waits for the onUserControl event that the page is sent. The other
 * sends empty data, with no setAuthSDKInfo, and checks that the request is refused. Each test
 * calls DGOAuthManager.init() before it creates the page.
 */
package com.bratetia.module.oauth;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.oauth.DGOAuthManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliNumberAuthFunctionTest {

    @Test
    public void theSignInPageIsAskedForAndTheTokenFailureOfTheSdkComesAsAnUserControlEvent() throws Exception {
        DGOAuthManager.init();
        FunctionTestSource page = FunctionTestSource.create();

        JSONObject answer = page.call("aliNumberAuthSDK",
                "{\"action\":\"authRequest\",\"data\":{\"setAuthSDKInfo\":\"key\",\"navTitle\":\"登录\",\"navColor\":\"#3366FF\"}}");
        // res "1" only acknowledges the request; the failure code is read from the event that
        // follows, not from this answer.
        assertEquals(answer.toString(), "1", answer.getString("res"));

        // The awaited text is the start of the onUserControl event script; the object returned
        // holds the SDK's code under data.code, expected here to be 600007.
        JSONObject event = page.await("window.dgBridge.__fire(\"onUserControl\", ");
        assertEquals(event.toString(), "600007", event.getJSONObject("data").getString("code"));
    }

    @Test
    public void withoutAuthSdkInfoInParamOrConfigTheRequestIsRefused() throws Exception {
        DGOAuthManager.init();
        FunctionTestSource page = FunctionTestSource.create();

        JSONObject answer = page.call("aliNumberAuthSDK", "{\"action\":\"authRequest\",\"data\":{}}");
        assertEquals("0", answer.getString("res"));
        assertEquals(answer.toString(), 10002, answer.getJSONObject("data").getInt("errCode"));
    }
}
