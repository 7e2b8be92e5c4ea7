/*
 * Robolectric tests of the DGHXMM_getCode and DGHXMM_getUserInfo page functions against one shared
 * MockWebServer. setUp stores a dev environment whose web base URL is that server, registers the
 * config service, and saves a request header with sid s1 under the server's host, so each request
 * path ends in ?sid=s1. Each test queues canned replies, invokes a function in a freshly opened
 * WebView container, and waits for the callback's answer while running main-looper tasks. When
 * getCode's reply asks for consent, a sheet shows, and its button sends a second request carrying
 * agreeOrReject. The tests then take the recorded requests to check their paths and bodies.
 */
package com.bratetia.module.mm.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.common.impl.service.DGConfigServiceImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The mm sign-in functions called by a page, against a local server set as the dev environment's web base URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthFunctionsTest {

    // the bridge's Retrofit client keeps the first base URL it is built with: one server for every test here
    private static MockWebServer server;

    /**
     * Shadow of the container's WebView, used both to invoke functions and to read their answers.
     */
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.start();
        }
        // Drains requests left unread by an earlier test, so takeRequest below sees only this
        // test's requests; a 1 ms wait returns null once none are left.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) {
            // a request an earlier test left unread
        }
        Application app = RuntimeEnvironment.getApplication();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        DGStorage.INSTANCE.getKvStorage().put("dev_app_current_environment_json", new JSONObject()
                .put("appId", "app1").put("appSecret", "secret1").put("webBaseUrl", server.url("/").toString()).toString());
        DGConfigServiceImpl config = new DGConfigServiceImpl();
        // tearDown unregisters this service so the next setUp can register a fresh instance under
        // the same empty name.
        DGServiceManager.register(IDGConfigService.class, "", () -> config);
        String host = server.url("/").host();
        // Ties the sid header to the server's host; the request paths below show it as ?sid=s1.
        DGStorage.INSTANCE.getScopeStorage().setUserLocalData("hxmm_request_data",
                "{\"header\":{\"sid\":\"s1\"}}", host, "nobody", null);

        web = shadowOf((WebView) FunctionTestSource.openContainer().sourceView());
    }

    @After
    public void tearDown() {
        DGServiceManager.unregister(IDGConfigService.class, "");
    }

    /**
     * Loops until done holds, failing once SystemClock's uptime passes 10000 ms beyond the start.
     * Each round idles the main looper so posted callbacks and dialogs can run, then sleeps 20 ms.
     * An interrupt is rethrown as an AssertionError.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Passes empty params and returns the callback key that answer waits on.
     */
    private String invoke(String name) throws Exception {
        return FunctionTestSource.invoke(web, name, "{}");
    }

    private JSONObject answer(String callbackKey) {
        // The answer is read once inside the wait and again here to return it.
        waitFor(() -> FunctionTestSource.answerIn(web, callbackKey) != null);
        return FunctionTestSource.answerIn(web, callbackKey);
    }

    /** The server asks for the user's consent: the sheet shows, and the chosen button asks again. */
    private Dialog consentSheet() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // These texts come from the appName and authorizedContent fields of ASK.
        assertEquals("Shop", ((TextView) sheet.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("your phone number", ((TextView) sheet.findViewById(R.id.tvAuthorizedContent)).getText().toString());
        return sheet;
    }

    /**
     * A successful reply that asks for consent, so getCode shows the sheet instead of answering at
     * once.
     */
    private static final String ASK = "{\"errcode\":0,\"data\":{\"requestAuthorization\":true,\"appName\":\"Shop\","
            + "\"company\":\"Shop Ltd\",\"authorizedContent\":\"your phone number\"}}";

    @Test
    public void getCodeAfterTheUserAgreesAnswersTheServersCode() throws Exception {
        // Replies are served in queue order: the first answers getCode, the second answers the
        // request sent after the button.
        server.enqueue(new MockResponse().setBody(ASK));
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"data\":{\"code\":\"c-1\"}}"));
        String key = invoke("DGHXMM_getCode");
        consentSheet().findViewById(R.id.btnAgree).performClick();

        JSONObject resp = answer(key);
        assertEquals("c-1", resp.getJSONObject("data").getString("code"));
        RecordedRequest first = server.takeRequest();
        assertEquals("/miniProgram/api/getCode?sid=s1", first.getPath());
        // The first request's body reports the page's source URL.
        assertEquals("https://localhost/index.html", new JSONObject(first.getBody().readUtf8()).getString("sourceUrl"));
        // Agree sends agreeOrReject 1; the reject test below expects 2.
        assertEquals(1, new JSONObject(server.takeRequest().getBody().readUtf8()).getInt("agreeOrReject"));
    }

    @Test
    public void getCodeRefusedInTheSheetFails() throws Exception {
        server.enqueue(new MockResponse().setBody(ASK));
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"data\":{}}"));
        String key = invoke("DGHXMM_getCode");
        consentSheet().findViewById(R.id.btnReject).performClick();

        // A reject answers errCode 10005 even though the server's reply carried errcode 0.
        assertEquals(10005, answer(key).getJSONObject("data").getInt("errCode"));
        // Skips the first getCode request.
        server.takeRequest();
        assertEquals(2, new JSONObject(server.takeRequest().getBody().readUtf8()).getInt("agreeOrReject"));
    }

    @Test
    public void serverErrorsReachThePage() throws Exception {
        // The server's errcode and errmsg reach the page as errCode and msg.
        server.enqueue(new MockResponse().setBody("{\"errcode\":40001,\"errmsg\":\"not signed in\"}"));
        JSONObject failed = answer(invoke("DGHXMM_getCode")).getJSONObject("data");
        assertEquals(40001, failed.getInt("errCode"));
        assertEquals("not signed in", failed.getString("msg"));

        // An HTTP 500 with no JSON body reaches the page as errCode 10005.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(10005, answer(invoke("DGHXMM_getCode")).getJSONObject("data").getInt("errCode"));
        // Consumes both getCode requests from this test.
        server.takeRequest();
        server.takeRequest();
    }

    @Test
    public void getUserInfoAnswersTheServersUser() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"data\":{\"nickName\":\"Ann\"}}"));
        assertEquals("Ann", answer(invoke("DGHXMM_getUserInfo")).getJSONObject("data").getString("nickName"));
        // getUserInfo also carries the sid from setUp in its path.
        assertEquals("/miniProgram/api/getUserInfo?sid=s1", server.takeRequest().getPath());
    }
}
