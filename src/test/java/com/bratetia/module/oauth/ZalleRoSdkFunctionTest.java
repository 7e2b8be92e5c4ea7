/*
 * Exercises the authRequest of the zalleRoSDK bridge action under Robolectric. The first test
 * hands the SDK's ZalleRoService binder to the bind by hand, so the request reaches the service.
 * It then expects a failure whose data holds errCode 10012 and a nested data.retCode of 10004. The
 * second test leaves out certToken, registers no service, and expects errCode 10002.
 */
package com.bratetia.module.oauth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.oauth.DGOAuthManager;
import com.bratetia.library.oauth.zallero.ZalleRoFragment;

import cn.obdavio.sdk.zallero.ZalleRoService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZalleRoSdkFunctionTest {

    @Test
    public void theIdentityCheckOfTheBoundServiceFailsWithoutTheAuthServer() throws Exception {
        DGOAuthManager.init();
        FunctionTestSource page = FunctionTestSource.create();
        // Robolectric binds no service of its own: the manifest's service is created and its binder handed to the bind
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate, so the binder passed to the shadow below comes
        // from a created service.
        ZalleRoService service = Robolectric.buildService(ZalleRoService.class).create().get();
        // After this registration a bindService for the ZalleRoService component receives this
        // binder; onBind is given an intent with ZalleRoFragment.SERVICE_ACTION, as a real bind
        // would carry.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZalleRoService.class),
                service.onBind(new Intent(ZalleRoFragment.SERVICE_ACTION)));

        JSONObject answer = page.call("zalleRoSDK",
                "{\"action\":\"authRequest\",\"data\":{\"certToken\":\"t1\",\"certTokenSignature\":\"s1\",\"fullName\":\"张三\"}}");
        assertEquals(answer.toString(), "0", answer.getString("res"));
        assertEquals(10012, answer.getJSONObject("data").getInt("errCode"));
        // The service's own return code sits one level deeper, in data.data, below the bridge's
        // errCode.
        assertEquals(answer.toString(), 10004, answer.getJSONObject("data").getJSONObject("data").getInt("retCode"));
    }

    @Test
    public void withoutCertTokenTheCheckIsRefused() throws Exception {
        DGOAuthManager.init();
        FunctionTestSource page = FunctionTestSource.create();

        JSONObject answer = page.call("zalleRoSDK", "{\"action\":\"authRequest\",\"data\":{\"certTokenSignature\":\"s1\"}}");
        assertEquals("0", answer.getString("res"));
        assertEquals(answer.toString(), 10002, answer.getJSONObject("data").getInt("errCode"));
    }
}
