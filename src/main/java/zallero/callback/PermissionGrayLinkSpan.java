/*
 * Clickable span for permission-screen text. A tap calls AuthPermissionActivity.switchAgreement.
 * The span draws in the wa_gray colour without an underline. updateDrawState lets the superclass
 * style the text first and only then replaces the colour and removes the underline, so that order
 * must be kept.
 */
package zallero.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.activities.AuthPermissionActivity;

import androidx.annotation.NonNull;
import res.ColorHelper;

public class PermissionGrayLinkSpan extends ClickableSpan {

    private final AuthPermissionActivity activity;

    public PermissionGrayLinkSpan(AuthPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        AuthPermissionActivity.switchAgreement(activity);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ColorHelper.getColor(activity, R.color.wa_gray));
        ds.setUnderlineText(false);
    }

}
