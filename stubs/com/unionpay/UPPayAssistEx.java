/*
 * Stand-in for UnionPay's UPPayAssistEx (the UPPay plugin jar, not served by Maven Central). It opens the stand-in
 * payment control for a result, as the real one does; that control pays nothing and answers "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", tn).putExtra("mode", mode), 10);
        return PLUGIN_VALID;
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String tn, String mode, String seType) {
        return startPay(activity, spId, sysProvider, tn, mode);
    }
}
