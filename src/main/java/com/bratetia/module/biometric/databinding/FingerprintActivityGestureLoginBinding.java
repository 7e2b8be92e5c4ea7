/*
 * Wraps the fingerprint_activity_gesture_login layout: a LinearLayout root holding a lock-pattern
 * indicator, a lock-pattern view, a message TextView, a DGNavigationBar and an other-way TextView,
 * each exposed as a public final field. inflate builds the view tree and passes it to bind, which
 * resolves the five children in a fixed order and stops at the first one missing.
 */
package com.bratetia.module.biometric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.biometric.R;
import com.bratetia.module.gesture.LockPatternIndicator;
import com.bratetia.module.gesture.LockPatternView;

import e5.ContactQuery;
import e5.ViewFinder;

import i.NonNull;
import i.Nullable;

public final class FingerprintActivityGestureLoginBinding implements ContactQuery {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LockPatternIndicator lockPatterIndicator;

  @NonNull
  public final LockPatternView lockPatternView;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final TextView tvOtherWay;

  private FingerprintActivityGestureLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LockPatternIndicator lockPatterIndicator, @NonNull LockPatternView lockPatternView,
      @NonNull TextView messageTv, @NonNull DGNavigationBar navBar,
      @NonNull TextView tvOtherWay) {
    this.rootView = rootView;
    this.lockPatterIndicator = lockPatterIndicator;
    this.lockPatternView = lockPatternView;
    this.messageTv = messageTv;
    this.navBar = navBar;
    this.tvOtherWay = tvOtherWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintActivityGestureLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintActivityGestureLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attachToParent true adds the root by hand
    // and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fingerprint_activity_gesture_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintActivityGestureLoginBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // The lookups run in field order, and the first null ends the block, so only the earliest
    // missing view is reported even if later ones are missing too.
    missingId: {
      id = R.id.lockPatterIndicator;
      LockPatternIndicator lockPatterIndicator = ViewFinder.findChild(rootView, id);
      if (lockPatterIndicator == null) {
        break missingId;
      }

      id = R.id.lockPatternView;
      LockPatternView lockPatternView = ViewFinder.findChild(rootView, id);
      if (lockPatternView == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewFinder.findChild(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      // The id resource is nav_bar while the field is navBar; the lookup goes by the resource id.
      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewFinder.findChild(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tvOtherWay;
      TextView tvOtherWay = ViewFinder.findChild(rootView, id);
      if (tvOtherWay == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FingerprintActivityGestureLoginBinding((LinearLayout) rootView,
          lockPatterIndicator, lockPatternView, messageTv, navBar, tvOtherWay);
    }
    // getResourceName turns the failing id into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
