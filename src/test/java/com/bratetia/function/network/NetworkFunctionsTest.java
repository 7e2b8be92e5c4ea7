/*
 * Runs a test page's network functions against a MockWebServer on localhost, checking both the
 * answers the page gets and the requests the server records. The tests cover plain requests,
 * websocket connect, send and close, file download and upload, and the network state with its
 * change events. A server is started before each test and shut down after it. Calls whose result
 * comes as an event are followed by page.await on the __fire script for that event's id.
 */
package com.bratetia.function.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.blankj.utilcode.util.NetworkUtils;
import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Requests of a page against a server on localhost. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkFunctionsTest {

    /**
     * There is one server per test instance. Each response is queued before the call that uses it,
     * and takeRequest reads requests in the order they arrived.
     */
    private final MockWebServer server = new MockWebServer();
    private FunctionTestSource page;

    @Before
    public void setUp() throws Exception {
        server.start();
        page = FunctionTestSource.create();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void requestSendsHeaderAndDataAndAnswersTheResponse() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("X-Trace", "t1").setBody("{\"ok\":true}"));

        // The header and data objects go out as the request's headers and JSON body, which are
        // checked below against what the server recorded.
        JSONObject answer = page.call("request", new JSONObject().put("url", server.url("/api/order").toString())
                .put("method", "POST").put("header", new JSONObject().put("X-App", "elife"))
                .put("data", new JSONObject().put("id", 7)).toString());

        JSONObject data = answer.getJSONObject("data");
        assertEquals(201, data.getInt("statusCode"));
        // The response body comes back under data as a string, not parsed, and the response
        // headers sit under header.
        assertEquals("{\"ok\":true}", data.getString("data"));
        assertEquals("t1", data.getJSONObject("header").getString("X-Trace"));
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("elife", recorded.getHeader("X-App"));
        assertEquals("{\"id\":7}", recorded.getBody().readUtf8());

        // a device without a VPN network
        JSONObject type = page.call("getNetworkType", "{}");
        assertFalse(type.toString(), type.getJSONObject("data").getBoolean("isVPNConnected"));
        // An empty request fails with errCode 10002, while an unknown taskId or socketId, below,
        // fails with 10010.
        assertEquals(10002, page.call("request", "{}").getJSONObject("data").getInt("errCode"));
        assertEquals(10010, page.call("abortTask", "{\"taskId\":\"none\"}").getJSONObject("data").getInt("errCode"));
        assertEquals(10010, page.call("sendSocketMessage", "{\"socketId\":\"none\",\"data\":\"x\"}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void websocketMessagesReachTheListeningPage() throws Exception {
        // The server side echoes each text back with an echo: prefix. It answers a close by
        // closing with the same code and reason, so the page's close can complete.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                webSocket.send("echo:" + text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }
        }));
        // MockWebServer hands out an http URL, and the socket needs the ws scheme on the same host
        // and port.
        String url = server.url("/ws").toString().replace("http:", "ws:");

        // The listener is added under eventId e1 for socket s1 before connecting. The open,
        // message and close events then fire as N2JS_MULTI_WebSocket_ plus the event name plus
        // _e1.
        assertEquals("1", page.call("websocket", new JSONObject().put("action", "addListener").put("eventId", "e1")
                .put("data", new JSONObject().put("socketId", "s1")).toString()).getString("res"));
        page.call("websocket", new JSONObject().put("action", "connect").put("eventId", "e1")
                .put("data", new JSONObject().put("socketId", "s1").put("url", url)).toString());
        page.await("window.dgBridge.__fire(\"N2JS_MULTI_WebSocket_onOpen_e1\", ");

        // The message travels to the server and back, and the page receives the echo as the data
        // of the onMessage event.
        assertEquals("1", page.call("sendSocketMessage", "{\"socketId\":\"s1\",\"data\":\"hi\"}").getString("res"));
        JSONObject message = page.await("window.dgBridge.__fire(\"N2JS_MULTI_WebSocket_onMessage_e1\", ");
        assertEquals("echo:hi", message.getString("data"));
        page.call("websocket", new JSONObject().put("action", "close").put("data", new JSONObject().put("socketId", "s1")).toString());
        page.await("window.dgBridge.__fire(\"N2JS_MULTI_WebSocket_onClose_e1\", ");
    }

    @Test
    public void fileIsDownloadedAndUploaded() throws Exception {
        server.enqueue(new MockResponse().setBody("file-content"));
        JSONObject downloaded = page.call("downloadFile", new JSONObject()
                .put("url", server.url("/files/report.txt").toString()).toString()).getJSONObject("data");
        File file = new File(downloaded.getString("tempFilePath"));
        assertEquals("file-content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Takes the download's request off the server's queue so that the takeRequest below reads
        // the upload's request.
        server.takeRequest();

        File upload = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.txt");
        try (FileWriter writer = new FileWriter(upload)) {
            writer.write("pixels");
        }
        server.enqueue(new MockResponse().setBody("stored"));
        // The file goes out as a multipart part: the part's name comes from the name field and its
        // filename from the file's own name.
        JSONObject uploaded = page.call("uploadFile", new JSONObject().put("url", server.url("/upload").toString())
                .put("filePath", upload.getPath()).put("name", "photo").toString()).getJSONObject("data");
        assertEquals("stored", uploaded.getString("data"));
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("name=\"photo\"; filename=\"photo.txt\"") && body.contains("pixels"));
    }

    @Test
    public void aZipDownloadedWithoutAnExtensionIsSavedAsAZip() throws Exception {
        // The URL path archive has no extension, so the .zip ending expected below has to come
        // from the downloaded bytes.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{0x50, 0x4B, 0x03, 0x04, 0x0A, 0x00, 0x00, 0x00})));
        JSONObject downloaded = page.call("downloadFile", new JSONObject()
                .put("url", server.url("/files/archive").toString()).toString()).getJSONObject("data");
        assertTrue(downloaded.getString("tempFilePath"), downloaded.getString("tempFilePath").endsWith("archive.zip"));
    }

    @Test
    public void networkStateAndItsChangesReachThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no VPN and no proxy the type is 0. Adding a connected VPN network gives -2, and a
        // proxy set in the system properties gives -1 even with the VPN still there.
        assertEquals(0, page.call("checkNetworkState", "{}").getJSONObject("data").getInt("type"));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(-2, page.call("checkNetworkState", "{}").getJSONObject("data").getInt("type"));
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "8888");
        try {
            assertEquals(-1, page.call("checkNetworkState", "{}").getJSONObject("data").getInt("type"));
        } finally {
            // System properties are JVM-wide, so the proxy settings are cleared even when the
            // check fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        assertEquals("1", page.nativeEvent("{\"name\":\"onNetworkStatusChange\",\"action\":\"on\",\"id\":\"n\"}").getString("res"));
        // The active network becomes a disconnected Wi-Fi network, which the page must see as
        // networkType none.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // blankj's one receiver of the change broadcast, registered with the app of the test that first listened
        BroadcastReceiver receiver = ReflectionHelpers.callStaticMethod(NetworkUtils.NetworkChangedReceiver.class, "getInstance");
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Advances the main looper's clock by one second and runs what falls due. Work posted with
        // a delay of up to that long has then run before the event is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JSONObject status = page.await("window.dgBridge.__fire(\"n\", ").getJSONObject("eventData");
        assertEquals("none", status.getString("networkType"));
        // isVPNConnected stays true because the VPN network info set above is still in place.
        assertTrue(status.getBoolean("isVPNConnected"));
    }
}
