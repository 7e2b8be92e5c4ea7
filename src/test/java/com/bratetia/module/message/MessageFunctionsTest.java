/*
 * Robolectric tests that drive the message module only through page calls made with
 * FunctionTestSource. In the first test a local websocket delivers a message envelope, the client
 * must answer with a receipt, and the message must then be stored and found by msgId. The other
 * two tests cover deletes filtered by module and start time, and subscriptions that push stored
 * rows and then new ones. Stored rows are read back through a polling helper rather than at once.
 */
package com.bratetia.module.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.application.MessageModuleAppGenerated;
import com.bratetia.module.message.database.MessageEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The message module started from its module table, fed by a websocket on localhost, read by the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageFunctionsTest {

    /**
     * Only the websocket test starts this server; tearDown shuts it down after every test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // the framework as the app configures it before its modules start (the bridge module's tables need it)
        FrameworkFacade.INSTANCE.config(RuntimeEnvironment.getApplication(), new FrameworkConfig.Builder().build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Calls hxmmMsgQuery up to 100 times, sleeping 100 ms after each call, and stops once the
     * array length equals count. It returns the last array either way, so the caller's length
     * assertion reports a count that never settled. For example, if a row first shows on the third
     * call, it returns after three calls and about 300 ms.
     */
    private static JSONArray query(FunctionTestSource page, String param, int count) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < 100 && data.length() != count; i++) {
            // The rows sit under data.data of the function's response.
            data = page.call("hxmmMsgQuery", param).getJSONObject("data").getJSONArray("data");
            Thread.sleep(100);
        }
        return data;
    }

    @Test
    public void socketMessageIsAcknowledgedStoredAndQueried() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the module's generated application hook so its startup work is done before the page
        // opens a socket.
        new MessageModuleAppGenerated().onCreate(app);
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The server sends a plain "welcome" text before the JSON envelope, and the test expects
        // the first text the client sends back to be the receipt.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("welcome");
                webSocket.send("{\"msgTypeCode\":\"message\",\"data\":{\"msgId\":\"m1\",\"moduleCode\":\"order\",\"title\":\"paid\"}}");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        }));
        server.start();
        FunctionTestSource page = FunctionTestSource.create();
        // The connect action needs a ws: URL, so the server's http: URL has its scheme swapped; s1
        // is the socket's id.
        page.call("websocket", new JSONObject().put("action", "connect").put("data", new JSONObject()
                .put("socketId", "s1").put("url", server.url("/ws").toString().replace("http:", "ws:"))).toString());

        // If nothing arrives within 10 seconds, poll returns null and parsing it fails the test.
        JSONObject receipt = new JSONObject(received.poll(10, TimeUnit.SECONDS));
        assertEquals("receipt", receipt.getString("msgTypeCode"));
        assertEquals("m1", receipt.getJSONObject("data").getString("msgId"));
        JSONArray stored = query(page, "{\"msgId\":\"m1\"}", 1);
        assertEquals(1, stored.length());
        // The title given inside the envelope's data is read from the top level of the stored row.
        assertEquals("paid", stored.getJSONObject(0).getString("title"));
    }

    @Test
    public void deleteKeepsOtherModulesAndTimes() throws Exception {
        MessageManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        FunctionTestSource page = FunctionTestSource.create();
        // Clears rows left by earlier tests so the counts below start from zero.
        page.call("hxmmMsgDelete", "{\"isDeleteAll\":true}");
        MessageManager.INSTANCE.insertMessage(new MessageEntity("a1", "order", 0, "{\"n\":1}"));
        MessageManager.INSTANCE.insertMessage(new MessageEntity("b1", "news", 0, "{\"n\":2}"));
        assertEquals(2, query(page, "{}", 2).length());

        // One minute ahead, so the delete below keeps the order row and shows that the time filter
        // limits a module delete.
        long later = System.currentTimeMillis() + 60_000;
        page.call("hxmmMsgDelete", "{\"moduleCode\":\"order\",\"startTime\":" + later + "}");
        assertEquals(1, query(page, "{\"moduleCode\":\"order\"}", 1).length());
        // Without startTime every order row goes, and the news row with n = 2 must remain.
        page.call("hxmmMsgDelete", "{\"moduleCode\":\"order\"}");
        JSONArray left = query(page, "{}", 1);
        assertEquals(1, left.length());
        assertEquals(2, left.getJSONObject(0).getInt("n"));
    }

    @Test
    public void subscriptionSendsTheStoredMessagesThenEachNewOne() throws Exception {
        MessageManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        FunctionTestSource page = FunctionTestSource.create();
        page.call("hxmmMsgDelete", "{\"isDeleteAll\":true}");
        MessageManager.INSTANCE.insertMessage(new MessageEntity("a1", "order", 0, "{\"n\":1}"));
        // Waits until the stored row is visible before subscribing.
        query(page, "{}", 1);

        // Subscribing without a moduleCode answers errCode 10002 instead of subscribing.
        assertEquals(10002, page.call("hxmmMsgSubscribe", "{\"eventId\":\"e1\"}").getJSONObject("data").getInt("errCode"));
        assertEquals("1", page.call("hxmmMsgSubscribe", "{\"moduleCode\":\"order\",\"eventId\":\"e1\"}").getString("res"));
        // Prefix of the script the bridge runs on the page to fire the onMessage event for eventId
        // e1.
        String event = "window.dgBridge.__fire(\"N2JS_MULTI_hxmmMsgSubscribe_onMessage_e1\", ";
        assertEquals(1, page.await(event).getJSONArray("data").getJSONObject(0).getInt("n"));
        Thread.sleep(500);
        // The news row must not reach the order subscription, so the next event's first row is the
        // order row with n = 3.
        MessageManager.INSTANCE.insertMessage(new MessageEntity("b1", "news", 0, "{\"n\":2}"));
        MessageManager.INSTANCE.insertMessage(new MessageEntity("a2", "order", 0, "{\"n\":3}"));
        assertEquals(3, page.await(event).getJSONArray("data").getJSONObject(0).getInt("n"));
    }
}
