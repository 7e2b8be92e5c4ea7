/*
 * Runs the payment bridge actions through a test page, with DGPayManager initialised before each
 * test. Short cases call an action and read data.errCode straight away. The callback cases send a
 * raw bridgeInvoke with a known callbackKey and then play out the external app's return:
 * UnionPay's control activity, or WeChat's entry activities fed a response. After that they wait
 * for the page's __callback script with that key. Calls with an empty or incomplete param are
 * expected to answer errCode 90003.
 */
package com.bratetia.module.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.pay.api.DGPayManager;
import com.bratetia.library.uikit.DGUIKit;
import com.example.elife.wxapi.WXEntryActivity;
import com.example.elife.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFunctionsTest {

    /**
     * A new page for each test, created in setUp after DGPayManager.init().
     */
    private FunctionTestSource page;

    @Before
    public void setUp() {
        DGPayManager.init();
        page = FunctionTestSource.create();
    }

    @Test
    public void alipayIsAnsweredCancelledByTheWallet() throws Exception {
        JSONObject answer = page.call("alipay", "{\"orderInfo\":\"app_id=1&biz_content=x\"}");
        assertEquals("0", answer.getString("res"));
        // In Robolectric the Alipay call ends with errCode 90006, the same code the uppay cancel
        // below reports.
        assertEquals(90006, answer.getJSONObject("data").getInt("errCode"));

        // Without orderInfo the call is refused with 90003.
        JSONObject noOrder = page.call("alipay", "{}");
        assertEquals(90003, noOrder.getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void unifyPayGivesThePayClientsResultAndChecksItsChannel() throws Exception {
        JSONObject answer = page.call("unifyPay", "{\"payChannel\":\"wxAppPay\",\"payData\":\"{}\"}");
        assertEquals("1", answer.getString("res"));
        // On a res "1" answer, data.resultCode is the pay client's result, here "1000".
        assertEquals("1000", answer.getJSONObject("data").getString("resultCode"));

        // A missing payChannel gives 90003, while a channel that is present but unknown, such as
        // "card", gives 90001.
        assertEquals(90003, page.call("unifyPay", "{\"payData\":\"{}\"}").getJSONObject("data").getInt("errCode"));
        assertEquals(90001, page.call("unifyPay", "{\"payChannel\":\"card\",\"payData\":\"{}\"}")
                .getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void uppayHostsTheUnionPayControlAndReportsItsCancel() throws Exception {
        assertEquals(90003, page.call("uppay", "{}").getJSONObject("data").getInt("errCode"));

        String key = "uppay-key";
        // bridgeInvoke is used instead of call so that the callbackKey is known. The answer
        // arrives only after the UnionPay control returns, and it is awaited by that key.
        page.disposer.bridgeInvoke(new JSONObject().put("action", "uppay").put("callbackKey", key)
                .put("param", "{\"tn\":\"201912\",\"needCallbackUnify\":true}").toString());
        // The action starts a host activity from the page's activity; its intent is taken from
        // there and used to build UPPayEntryActivity.
        Intent host = shadowOf(page.activity.get()).getNextStartedActivity();
        ActivityController<?> upPay = Robolectric.buildActivity(
                com.bratetia.library.pay.uppay.UPPayEntryActivity.class, host).setup();
        // UPPayEntryActivity starts PayActivity for a result. Building PayActivity from that
        // intent and passing its result code and intent back through receiveResult plays out the
        // return.
        Intent control = shadowOf(upPay.get()).getNextStartedActivityForResult().intent;
        PayActivity payControl = Robolectric.buildActivity(PayActivity.class, control).setup().get();
        shadowOf(upPay.get()).receiveResult(control, shadowOf(payControl).getResultCode(),
                shadowOf(payControl).getResultIntent());

        // The callback script for this key carries the cancel as errCode 90006.
        JSONObject answer = page.await("window.dgBridge.__callback(\"" + key + "\", ");
        assertEquals(90006, answer.getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void preEntrustNeedsItsUrlOrAppIdAndAlipayAnswersNotInstalled() throws Exception {
        assertEquals(90003, page.call("aliOpenAuth", "{}").getJSONObject("data").getInt("errCode"));
        // An authUrl alone passes the parameter check; the answer then carries errCode 90005
        // together with resultCode 4001.
        JSONObject answer = page.call("aliOpenAuth", "{\"authUrl\":\"https://localhost/deduct\"}");
        assertEquals(answer.toString(), 90005, answer.getJSONObject("data").getInt("errCode"));
        assertEquals(4001, answer.getJSONObject("data").getInt("resultCode"));

        // A businessType alone is refused with 90003; the next test also supplies appId and
        // queryInfo.
        assertEquals(90003, page.call("wxOpenBusiness", "{\"businessType\":12}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void wxOpenBusinessIsAnsweredByWeChatsReturnToTheEntry() throws Exception {
        page.disposer.bridgeInvoke(new JSONObject().put("action", "wxOpenBusiness").put("callbackKey", "wb")
                .put("param", "{\"appId\":\"wx1\",\"businessType\":12,\"queryInfo\":{\"k\":\"v\"}}").toString());
        // Drains the main looper so that anything the action posted there runs before the response
        // is delivered.
        shadowOf(Looper.getMainLooper()).idle();

        WXOpenBusinessWebview.Resp resp = new WXOpenBusinessWebview.Resp();
        resp.businessType = 12;
        resp.resultInfo = "signed";
        // the UI kit's context, which the app's start gives the share module's WeChat entry
        DGUIKit.getInstance().initialize(RuntimeEnvironment.getApplication());
        // onResp is called directly on a created WXEntryActivity, the way WeChat's return reaches
        // the app; resultInfo then comes back in the "wb" callback with res "1".
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        JSONObject answer = page.await("window.dgBridge.__callback(\"wb\", ");
        assertEquals(answer.toString(), "1", answer.getString("res"));
        assertEquals("signed", answer.getJSONObject("data").getString("resultInfo"));
    }

    @Test
    public void wxAppPayIsAnsweredByWeChatsReturnToThePayEntry() throws Exception {
        assertEquals(90003, page.call("wxAppPay", "{}").getJSONObject("data").getInt("errCode"));
        page.disposer.bridgeInvoke(new JSONObject().put("action", "wxAppPay").put("callbackKey", "wx")
                .put("param", "{\"appData\":{\"appId\":\"wx1\",\"partnerId\":\"p1\",\"prepayId\":\"pre1\"}}").toString());
        shadowOf(Looper.getMainLooper()).idle();

        // WeChat returns to the app's pay entry with its answer (here: the user cancelled)
        PayResp resp = new PayResp();
        // ERR_USER_CANCEL (-2) comes back unchanged as data.errCode under res "1": the pay entry
        // passes on WeChat's code rather than a bridge error.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "pre1";
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        JSONObject answer = page.await("window.dgBridge.__callback(\"wx\", ");
        assertEquals(answer.toString(), "1", answer.getString("res"));
        assertEquals(-2, answer.getJSONObject("data").getInt("errCode"));
        assertEquals("pre1", answer.getJSONObject("data").getString("prepayId"));
    }
}
