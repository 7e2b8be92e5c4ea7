/*
 * Binds the biometric tip dialog layout by inflating it or taking an existing root. It looks up
 * the cancel button, icon, subtitle and title by ID and keeps them as final fields for direct
 * access. Both inflate overloads end in bind, which throws with the resource name of the first
 * view it cannot find. The root view must be a LinearLayout, since bind casts it.
 */
package com.bratetia.library.biometric.system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetia.library.biometric.system.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import annotation.NonNull;
import annotation.Nullable;

public final class DialogBiometricTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBiometricCancel;

  @NonNull
  public final ImageView icBiometric;

  @NonNull
  public final TextView tvBiometricSubTitle;

  @NonNull
  public final TextView tvBiometricTitle;

  private DialogBiometricTipBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBiometricCancel, @NonNull ImageView icBiometric,
      @NonNull TextView tvBiometricSubTitle, @NonNull TextView tvBiometricTitle) {
    this.rootView = rootView;
    this.btnBiometricCancel = btnBiometricCancel;
    this.icBiometric = icBiometric;
    this.tvBiometricSubTitle = tvBiometricSubTitle;
    this.tvBiometricTitle = tvBiometricTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBiometricTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout params are not resolved against any container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBiometricTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added by hand so the returned binding wraps the
    // layout's own root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_biometric_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBiometricTipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // Views are checked in a fixed order: cancel, icon, subtitle, title. The first missing one
    // breaks out of the block, skipping the constructor. For example, if the subtitle is absent,
    // id stays R.id.tv_biometric_subTitle and the title is never looked up.
    missingId: {
      id = R.id.btn_biometric_cancel;
      Button btnBiometricCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBiometricCancel == null) {
        break missingId;
      }

      id = R.id.ic_biometric;
      ImageView icBiometric = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icBiometric == null) {
        break missingId;
      }

      id = R.id.tv_biometric_subTitle;
      TextView tvBiometricSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_biometric_title;
      TextView tvBiometricTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricTitle == null) {
        break missingId;
      }

      return new DialogBiometricTipBinding((LinearLayout) rootView, btnBiometricCancel, icBiometric,
          tvBiometricSubTitle, tvBiometricTitle);
    }
    // getResourceName gives the full package:type/entry name for the ID, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
