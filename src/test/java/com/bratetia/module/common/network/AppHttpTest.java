/*
 * Runs the app's Retrofit setup against a local MockWebServer, with the app's interceptors added,
 * a proxy config service supplying the environment, and JWT info built from that environment. The
 * tests check the signing headers, the mapping of business and HTTP errors to callbacks and
 * exceptions, one re-sign and retry after a clock-error reply, and that an empty 204 reply gives a
 * success resource without an error. setUp and tearDown start and stop the server, and register
 * and unregister the config service, around each test.
 */
package com.bratetia.module.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.model.config.AppEnvironmentConfigBean;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.common.network.biz.BizCallback;
import com.bratetia.module.common.network.biz.BizException;
import com.bratetia.module.common.network.biz.BizResource;
import com.bratetia.module.common.network.biz.BizResult;
import com.bratetia.module.common.network.biz.NetworkBadException;
import com.bratetia.module.common.network.interceptor.CommonHeaderInterceptor;
import com.bratetia.module.common.network.interceptor.CookieSaveInterceptor;
import com.bratetia.module.common.network.interceptor.JWTHeaderInterceptor;
import com.bratetia.module.common.network.interceptor.TimeOutInterceptor;
import com.bratetia.module.common.network.interceptor.TimestampInterceptor;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.http.GET;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's HTTP client as DGCommonModuleProvider configures it, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppHttpTest {
    /**
     * The app secret placed in the environment. claims verifies the dg-app-auth token with its
     * UTF-8 bytes, so a token signed with any other key fails to parse.
     */
    private static final String SECRET = "test-secret-for-local-jwt-signing-0123456789";

    /**
     * Both methods hit the same path. ping returns a Call for synchronous execute. pingLive
     * returns LiveData, which works only through the call adapters carried over from the app's
     * Retrofit.
     */
    interface Api {
        @GET("api/ping")
        Call<BizResult<String>> ping();

        @GET("api/ping")
        LiveData<BizResource<BizResult<String>>> pingLive();
    }

    private final MockWebServer server = new MockWebServer();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Both base URLs point at the mock server. The proxy service answers
        // getAppEnvironmentConfig with this env and null for any other method.
        AppEnvironmentConfigBean env = new AppEnvironmentConfigBean("test", "app-key-1", SECRET,
                server.url("/").toString(), "test", server.url("/").toString());
        DGServiceManager.register(IDGConfigService.class, "", () -> (IDGConfigService) Proxy.newProxyInstance(
                IDGConfigService.class.getClassLoader(), new Class<?>[]{IDGConfigService.class},
                (proxy, method, args) -> "getAppEnvironmentConfig".equals(method.getName()) ? env : null));
        // The JWT info is set from the same env before any request is signed.
        DGJwtHelper.updateJWTInfo(env);
        DGOkHttpManager.INSTANCE.addGlobalInterceptor(new CookieSaveInterceptor(), new CommonHeaderInterceptor(),
                new JWTHeaderInterceptor(), new TimeOutInterceptor());
        DGOkHttpManager.INSTANCE.addAppInterceptor(new TimestampInterceptor());
        // The app's Retrofit is built once a run, by whichever test asks first: this test takes its set-up (converters,
        // adapters) onto its own server and the client as configured now.
        api = DGRetrofitClient.INSTANCE.getAppRetrofit().newBuilder().baseUrl(server.url("/"))
                .client(DGOkHttpManager.INSTANCE.appOkHttpClient()).build().create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        DGServiceManager.unregister(IDGConfigService.class, "");
        server.shutdown();
    }

    /**
     * Parses the dg-app-auth header as a JWS signed with SECRET and returns its claims. A missing
     * header or a wrong signature makes parsing throw.
     */
    private Claims claims(RecordedRequest request) {
        return Jwts.parserBuilder().setSigningKey(SECRET.getBytes(StandardCharsets.UTF_8)).build()
                .parseClaimsJws(request.getHeader("dg-app-auth")).getBody();
    }

    @Test
    public void requestIsSignedAndErrorsMapToAppExceptions() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":\"pong\"}"));
        assertEquals("pong", api.ping().execute().body().getData());
        RecordedRequest request = server.takeRequest();
        // The app key from env is sent as a header. The platform is sent both as a header and as a
        // claim inside the signed token.
        assertEquals("app-key-1", request.getHeader("dg-app-key"));
        assertEquals("Android", claims(request).get("platform"));
        assertEquals("Android", request.getHeader("DG-Platform"));

        // a business error reaches the caller as its errcode and errmsg
        server.enqueue(new MockResponse().setBody("{\"errcode\":21002,\"errmsg\":\"bad sign\"}"));
        int[] failed = new int[1];
        String[] message = new String[1];
        // onFailed records the code and message. onSuccess writes Integer.MIN_VALUE, so an
        // unexpected success fails the code assertions.
        BizCallback<String> callback = new BizCallback<String>() {
            @Override
            public void onSuccess(String data) {
                failed[0] = Integer.MIN_VALUE;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                failed[0] = errorCode;
                message[0] = errorMessage;
            }
        };
        Call<BizResult<String>> call = api.ping();
        // The callback is given the executed response directly, so its mapping of errcode to
        // onFailed is checked without an asynchronous enqueue.
        callback.onResponse(call, call.execute());
        assertEquals(DGNetworkCode.CODE_21002, failed[0]);
        assertEquals("bad sign", message[0]);

        // an HTTP failure becomes the app's network exception
        server.enqueue(new MockResponse().setResponseCode(500));
        Call<BizResult<String>> failing = api.ping();
        retrofit2.Response<BizResult<String>> response = failing.execute();
        callback.onResponse(failing, response);
        // A 500 reaches onFailed with the HTTP status as its code. generateException turns the
        // same HttpException into a NetworkBadException carrying DGNetworkCode.CODE_NETWORK.
        assertEquals(500, failed[0]);
        BizException exception = BizException.Companion.generateException(new HttpException(response));
        assertTrue(exception instanceof NetworkBadException);
        assertEquals(DGNetworkCode.CODE_NETWORK, exception.getErrCode());

        // the server's clock error (52004) makes the client sign again with the server's time and retry
        server.takeRequest();
        server.takeRequest();
        // The server's time is put one hour (3600 s) ahead of the local clock, so a token issued
        // at the server's time stands apart from one issued at local time.
        long serverTime = System.currentTimeMillis() / 1000 + 3600;
        server.enqueue(new MockResponse().setBody("{\"errcode\":52004,\"timestamp\":" + serverTime + "}"));
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"data\":\"pong\"}"));
        // A single execute returns "pong" even though the first reply was the 52004 error, so the
        // retry happens inside the client.
        assertEquals("pong", api.ping().execute().body().getData());
        RecordedRequest first = server.takeRequest();
        RecordedRequest retry = server.takeRequest();
        assertNotEquals(first.getHeader("dg-app-auth"), retry.getHeader("dg-app-auth"));
        // The retried token's iat must be within 5 s of serverTime. For example, with a local time
        // of 1000 and a serverTime of 4600, an iat near 1000 fails and one near 4600 passes.
        long iat = ((Number) claims(retry).get("iat")).longValue();
        assertTrue(Math.abs(iat - serverTime) < 5);
        // No third request arrives within 100 ms, so the client retried just once.
        assertNull(server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    @Test
    public void anEmptySuccessfulReplyGivesASuccessResourceWithNoData() throws Exception {
        // A 204 reply carries no body.
        server.enqueue(new MockResponse().setResponseCode(204));
        LiveData<BizResource<BizResult<String>>> live = api.pingLive();
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each time so that a
        // value posted there from the network thread is delivered.
        for (int i = 0; i < 500 && live.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(live.getValue());
        // A null error marks the resource as a success. The test makes no check on the data
        // itself.
        assertNull(live.getValue().getError());
    }
}
