/*
 * Gathers fixed SDK values, namely the host taken from AuthUrls and a version string, along with
 * deprecated helpers that start the auth activities and describe the broadcasts that carry
 * results. The launch methods put the request in a Bundle under getKeyRequest(). The receiver-side
 * keys and filters give the action and extra names that a caller listens for.
 */
package cn.obdavio.sdk.zallero.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;

import auth.AuthUrls;

public class WaUtils {
    /**
     * Read on each call, so it returns whatever AuthUrls.baseUrl holds at that moment.
     */
    public static String getWaHOST() {
        return AuthUrls.baseUrl;
    }

    public static String getWaSdkVersion() {
        return "6.0.0";
    }

    @Deprecated
    public static void launchAuth(Context context, AuthRequestContent content) {
        // NO_ANIMATION suppresses the transition animation when the entry activity opens.
        // launchDecode builds exactly the same intent with the same key and target.
        Bundle bundle = new Bundle();
        bundle.putParcelable(WaUtils.getKeyRequest(), content);
        Intent intent = new Intent(context, AuthEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Deprecated
    public static void launchDecode(Context context, AuthRequestContent content) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(WaUtils.getKeyRequest(), content);
        Intent intent = new Intent(context, AuthEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Deprecated
    public static void launchGaAuth(Context context, String gaAuthRequest) {
        Bundle bundle = new Bundle();
        // Unlike the other two launchers, the request here is a raw string rather than a
        // parcelable. It goes to the GA auth entry activity under the same key.
        bundle.putString(WaUtils.getKeyRequest(), gaAuthRequest);
        Intent intent = new Intent(context, AuthEntryGaAuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Deprecated
    public static String getWaReceiverAction() {
        return "cn.obdavio.sdk.android.ZALLERO";
    }

    @Deprecated
    public static String getWaNiaReceiverAction() {
        return "cn.obdavio.sdk.android.NIAWIIAUTH";
    }

    @Deprecated
    public static String getWaReceiverActionDecode() {
        return "cn.obdavio.sdk.android.ZALLERO_DECODE";
    }

    @Deprecated
    public static String getKeyRequest() {
        return "authRequestContent";
    }

    @Deprecated
    public static String getKeyResult() {
        return "authResultContent";
    }

    @Deprecated
    public static String getKeyDecodeResult() {
        return "decodeResult";
    }

    /**
     * One filter matches both the normal and the decode result actions, so a single receiver gets
     * both. The NIA action has its own filter below.
     */
    @Deprecated
    public static IntentFilter getWaIntentFilter() {
        IntentFilter result = new IntentFilter();
        result.addAction(getWaReceiverAction());
        result.addAction(getWaReceiverActionDecode());
        return result;
    }

    @Deprecated
    public static IntentFilter getWaNiaIntentFilter() {
        IntentFilter result = new IntentFilter();
        result.addAction(getWaNiaReceiverAction());
        return result;
    }
}
