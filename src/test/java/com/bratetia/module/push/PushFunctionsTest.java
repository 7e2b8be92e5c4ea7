/*
 * Tests the push and notification bridge actions. These cover JPush's registration id,
 * notification channels and their permission check, clearing notifications, setting the badge, and
 * opening the notification settings. One test follows a tapped push notification through
 * PushSchemeFilterActivity to the router. Tests that need JPush run
 * DGIMPushModuleProvider.onCreate on the application first. The tap test starts the framework and
 * registers the "bridge" router and interceptor modules, then unregisters them in finally so later
 * tests do not see them.
 */
package com.bratetia.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.content.Intent;
import android.os.Looper;

import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.DGRouterCenter;
import com.bratetia.library.router.impl.interceptor.DGInterceptorCenter;
import com.bratetia.module.bridge.view.BridgeContainerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushFunctionsTest {

    @Test
    public void registrationIdIsTheOneJPushGaveAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The module is started with the application before the page exists, since the id is
        // expected to be set by then.
        new DGIMPushModuleProvider().onCreate(app);
        FunctionTestSource page = FunctionTestSource.create();

        JSONObject answer = page.call("jpushGetRegistrationId", "{}");
        assertEquals("1", answer.getString("res"));
        String rid = answer.getJSONObject("data").getString("registrationId");
        // If JPush had no id, both sides of the equality below could be empty, so emptiness is
        // checked first.
        assertFalse(rid.isEmpty());
        assertEquals(JPushInterface.getRegistrationID(app), rid);
    }

    @Test
    public void notificationChannelIsCreatedQueriedAndNeedsAnId() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        // A create without channelId is refused with 10002.
        assertEquals(10002, page.call("notificationChannel", "{\"action\":\"create\",\"name\":\"n\"}")
                .getJSONObject("data").getInt("errCode"));
        assertEquals("1", page.call("notificationChannel",
                "{\"action\":\"create\",\"channelId\":\"c1\",\"name\":\"News\",\"description\":\"d\"}").getString("res"));
        JSONObject query = page.call("notificationChannel", "{\"action\":\"query\",\"channelId\":\"c1\"}");
        assertEquals(query.toString(), "1", query.getString("res"));
        // checkPermission takes a map from permission name to channel ids and answers for each
        // channel; c1 gives 1 once it has been created.
        assertEquals(1, page.call("checkPermission", "{\"dg.permission.NOTIFICATION\":[\"c1\"]}")
                .getJSONObject("data").getJSONObject("dg.permission.NOTIFICATION").getInt("c1"));
    }

    @Test
    public void tappedNotificationOpensItsOpenUrl() {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());
        // the framework has started (its module loader is not the subject here)
        FrameworkFacade.INSTANCE.setAppInitializer(null);
        FrameworkFacade.INSTANCE.init();
        DGRouterCenter.getInstance().register("bridge");
        DGInterceptorCenter.getInstance().register("bridge");
        try {
            // JMessageExtra carries the push payload as JSON; n_extras.open_url is the route the
            // tap should open.
            Intent tap = new Intent(app, PushSchemeFilterActivity.class).putExtra("JMessageExtra",
                    "{\"msg_id\":\"1\",\"n_extras\":{\"open_url\":\"router://bridge/activity_bridge\"}}");
            Robolectric.buildActivity(PushSchemeFilterActivity.class, tap).setup();
            // Two seconds of main-looper time lets any delayed routing run before the started
            // activities are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            Intent started;
            // Other activities may be started first, so started intents are drained until the
            // bridge container appears. If none appears, started ends up null and the next line
            // throws NullPointerException instead of failing an assertion.
            while ((started = shadowOf(app).getNextStartedActivity()) != null
                    && !BridgeContainerActivity.class.getName().equals(started.getComponent().getClassName())) {
            }
            assertEquals(BridgeContainerActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            DGRouterCenter.getInstance().unregister("bridge");
            DGInterceptorCenter.getInstance().unregister("bridge");
        }
    }

    @Test
    public void notificationsAreClearedAndTheBadgeSetOrReset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DGIMPushModuleProvider().onCreate(app);
        FunctionTestSource page = FunctionTestSource.create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts one notification so that the clear can be seen bringing the count to 0.
        manager.notify(1, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.stat_notify_chat).build());

        assertEquals("1", page.call("jpushRemoveAllNotification", "{}").getString("res"));
        assertEquals(0, shadowOf(manager).size());
        // the launcher's badge number, which JPush keeps
        android.content.SharedPreferences badge = app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        assertEquals("1", page.call("jpushSetBadge", "{\"badge\":5}").getString("res"));
        assertEquals(5, badge.getInt("badge", -1));
        // An empty param resets the badge to 0 rather than leaving it at 5.
        page.call("jpushSetBadge", "{}");
        assertEquals(0, badge.getInt("badge", -1));
    }

    @Test
    public void notificationSettingOpensTheChannelsPageOfAnExistingChannelElseTheAppsPage() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();

        // A channel that was never created answers 10001 and opens no page.
        assertEquals(10001, page.call("openNotificationSetting", "{\"channelId\":\"none\"}")
                .getJSONObject("data").getInt("errCode"));
        page.call("notificationChannel", "{\"action\":\"create\",\"channelId\":\"c2\",\"name\":\"News\",\"description\":\"d\"}");
        JSONObject open = page.call("openNotificationSetting", "{\"channelId\":\"c2\"}");
        assertEquals(open.toString(), "1", open.getString("res"));
        // The settings intent is started from the page's activity, so it is read from that
        // activity's shadow; EXTRA_CHANNEL_ID names the channel.
        Intent settings = shadowOf(page.activity.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("c2", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        // without a channel: the app's notification page
        page.call("openNotificationSetting", "{}");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(page.activity.get()).getNextStartedActivity().getAction());
    }
}
