// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served by the registry here): the members the push client calls.
// There is no JPush server: init gives the device a registration id of its own (kept in this app's preferences),
// notifications are the app's own, and the badge number is kept for the launcher.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("rid")) {
            prefs.edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    /** The registration id, "" until init has registered the device (as the SDK answers). */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void setBadgeNumber(Context context, int num) {
        prefs(context).edit().putInt("badge", num).apply();
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
