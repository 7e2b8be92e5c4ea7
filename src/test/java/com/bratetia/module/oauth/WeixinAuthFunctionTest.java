/*
 * Checks the weixinSDK bridge action under Robolectric, where no WeChat app is installed.
 * getVersion reports the bundled SDK version string, and an auth request comes back with res "0"
 * and errCode 10009.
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
public class WeixinAuthFunctionTest {

    @Test
    public void weixinSdkGivesItsVersionAndAnswersAnAuthWithoutWeChatAsAppError() throws Exception {
        DGOAuthManager.init();
        FunctionTestSource page = FunctionTestSource.create();

        JSONObject version = page.call("weixinSDK", "{\"action\":\"getVersion\"}");
        // The version is read with optString, so a missing field gives an empty string and a
        // failed assertion showing the whole answer, not a JSONException.
        assertEquals(version.toString(), "android 6.8.28", version.getJSONObject("data").optString("version"));

        JSONObject auth = page.call("weixinSDK", "{\"action\":\"auth\",\"data\":{\"scope\":\"snsapi_userinfo\",\"state\":\"s1\"}}");
        assertEquals("0", auth.getString("res"));
        assertEquals(10009, auth.getJSONObject("data").getInt("errCode"));
    }
}
