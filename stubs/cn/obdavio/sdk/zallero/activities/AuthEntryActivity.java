package cn.obdavio.sdk.zallero.activities;

import android.content.Context;

import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;

/**
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the entry of the ID and face check (its pages, camera and liveness engines). No check can be made here:
 * every launch is answered as cancelled by the user (10005) through core.AuthReporter's result broadcast.
 */
public final class AuthEntryActivity {
    public static final int CODE_CANCEL = 10005;

    private AuthEntryActivity() {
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
