/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the entry of the ID and face check (its pages, camera and liveness engines). No check can be made here:
 * every launch is answered as cancelled by the user (10005) through core.AuthReporter's result broadcast, so the
 * screen itself (whose licence and ID check answers the AuthEntry* callbacks handle) is never started.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Context;

import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;

public class AuthEntryActivity extends Activity {
    public static final int CODE_CANCEL = 10005;

    public String authType;
    public AuthRequestContent authParams;
    public LvdtRequestContent certParams;

    public static AuthRequestContent getAuthParams(AuthEntryActivity activity) {
        return activity.authParams;
    }

    public static void addLicense(AuthEntryActivity activity, String lvdtType, Object license) {
    }

    public static void applyLicense(AuthEntryActivity activity, Object license) {
        wdoa(activity, activity.authParams);
        activity.finish();
    }

    public void startAuth() {
        wdoa(this, authParams);
        finish();
    }

    public static void launch(Context context, AuthRequestContent content) {
        wdoa(context, content);
    }

    public static void launchLvdt(Context context, LvdtRequestContent content) {
        wdoa(context, content);
    }

    public static void wdoa(Context context, AuthRequestContent content) {
        core.AuthReporter.reportError(content.getCertToken(), CODE_CANCEL, "用户主动退出，流程中断");
    }

    public static void wdoa(Context context, LvdtRequestContent content) {
        core.AuthReporter.reportError(content.getCertToken(), CODE_CANCEL, "用户主动退出，流程中断");
    }
}
