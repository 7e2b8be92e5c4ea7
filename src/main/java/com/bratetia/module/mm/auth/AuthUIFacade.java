/*
 * Builds, but does not show, a non-cancelable bottom-sheet consent dialog from auth_layout_dialog.
 * It fills in the app name, an optional company line and the authorization text. It then wires
 * agree and reject buttons that dismiss the dialog before calling the caller's listener. The
 * caller must call show() on the returned dialog.
 */
package com.bratetia.module.mm.auth;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AuthUIFacade {

    public static Dialog getShareDialog(Context context, String appName, String appCompany, String content, View.OnClickListener authClick, View.OnClickListener quitClick) {

        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        dialog.setContentView(R.layout.auth_layout_dialog);

        // design_bottom_sheet is the Material container that wraps the content; clearing its
        // background lets the layout's own background and shape show through.
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }


        TextView tvAppName = dialog.findViewById(R.id.tvAppName);
        if (tvAppName != null) {
            tvAppName.setText(appName);
        }

        TextView tvCompany = dialog.findViewById(R.id.tvCompany);
        if (tvCompany != null) {
            // A null or empty company hides the line entirely, rather than showing the
            // auth_company format with a blank value.
            if (TextUtils.isEmpty(appCompany)) {
                tvCompany.setVisibility(View.GONE);
            } else {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(context.getString(R.string.auth_company, appCompany));
            }
        }

        TextView tvAuthContent = dialog.findViewById(R.id.tvAuthorizedContent);
        if (tvAuthContent != null) {
            tvAuthContent.setText(content);
        }


        TextView btnAgree = dialog.findViewById(R.id.btnAgree);
        if (btnAgree != null) {
            btnAgree.setOnClickListener(v -> {
                // The dismiss happens before the listener runs, so the listener always sees the
                // dialog already closed.
                dialog.dismiss();
                authClick.onClick(v);
            });
        }

        TextView btnReject = dialog.findViewById(R.id.btnReject);
        if (btnReject != null) {
            btnReject.setOnClickListener(v -> {
                dialog.dismiss();
                quitClick.onClick(v);
            });
        }

        // With both flags off, back presses and outside taps are ignored, so only the two buttons
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

}
