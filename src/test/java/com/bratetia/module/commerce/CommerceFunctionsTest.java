/*
 * Drives the commerce bridge functions through a FunctionTestSource page, where nothing is signed
 * in and no store app is installed, and checks the answers they give. A call answers JSON whose
 * "res" is "1" where the tests expect success. Failure answers carry "res" "0" and an errCode
 * inside data, which the errCode helper reads. One test also runs the main looper afterwards to
 * show that a failed open posts no later script to the page.
 */
package com.bratetia.module.commerce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bratetia.function.FunctionTestSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommerceFunctionsTest {

    /**
     * First asserts that the answer is a failure answer, putting the whole JSON into the assertion
     * message on mismatch, then returns data.errCode. A missing data object makes getJSONObject
     * throw.
     */
    private static int errCode(JSONObject answer) throws Exception {
        assertEquals(answer.toString(), "0", answer.getString("res"));
        return answer.getJSONObject("data").getInt("errCode");
    }

    @Test
    public void baichuanAnswersInitSignInAndOpenParameters() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        assertEquals("1", page.call("baichuanInit", "{}").getString("res"));
        // nobody is signed in to Taobao
        assertEquals(10010, errCode(page.call("baichuanUserInfo", "{}")));
        // An open with only itemId and an open with only bizCode both get 10002. In the next test,
        // an open with both gets a different code.
        assertEquals(10012, errCode(page.call("baichuanLogin", "{}")));
        assertEquals(10002, errCode(page.call("baichuanOpen", "{\"itemId\":\"1\"}")));
        assertEquals(10002, errCode(page.call("baichuanOpen", "{\"bizCode\":\"detail\"}")));
    }

    @Test
    public void aBaichuanOpenThatFailsIsNotReportedAsASuccessLater() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        page.call("baichuanInit", "{}");

        // the Taobao app is not installed, so the open fails at once
        assertEquals(10005, errCode(page.call("baichuanOpen", "{\"bizCode\":\"detail\",\"itemId\":\"1\"}")));
        // Two seconds of main-looper time are run so that any delayed result of the failed open
        // would have been posted as a script. The empty list shows that none was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.emptyList(), page.scripts);
    }

    @Test
    public void jdUnionNeedsItsKeysAndReportsTheAppState() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        // Init without appKey and appSecret answers 10009. The same call with both keys succeeds.
        assertEquals(10009, errCode(page.call("jdUnionInit", "{}")));
        assertEquals("1", page.call("jdUnionInit", "{\"appKey\":\"k\",\"appSecret\":\"s\"}").getString("res"));
        JSONObject open = page.call("jdUnionOpen", "{\"url\":\"https://localhost/item\",\"target\":\"jx\"}");
        // The open result is nested two levels deep, as data.data.state, and is expected to be 3
        // here.
        assertEquals(3, open.getJSONObject("data").getJSONObject("data").getInt("state"));
    }

    @Test
    public void baichuanSettingsAreTakenAndLogoutOfNobodySucceeds() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        // The setup takes a nested taokeParams object with its own extraParams map. Only the
        // success of the call is checked.
        assertEquals("1", page.call("baichuanEnvSetup", "{\"syncForTaoke\":true,\"isvCode\":\"isv\",\"channelType\":\"1\","
                + "\"taokeParams\":{\"pid\":\"mm_1_2_3\",\"extraParams\":{\"k\":\"v\"}}}").getString("res"));
        JSONObject logout = page.call("baichuanLogout", "{}");
        assertEquals("1", logout.getString("res"));
        // A logout with nobody signed in still succeeds, and reports loginResult 0 in its data.
        assertEquals(0, logout.getJSONObject("data").getInt("loginResult"));
    }
}
