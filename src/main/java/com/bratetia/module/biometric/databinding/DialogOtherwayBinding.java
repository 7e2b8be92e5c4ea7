/*
 * Inflates or wraps the dialog_otherway layout and holds typed references to its LinearLayout
 * root, its RecyclerView and its cancel TextView. Both inflate overloads funnel into bind, which
 * looks up each child by id and throws with the missing view's resource name if either is absent.
 */
package com.bratetia.module.biometric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.module.biometric.R;

import e5.ContactQuery;
import e5.ViewFinder;

import i.NonNull;
import i.Nullable;

public final class DialogOtherwayBinding implements ContactQuery {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOtherWay;

  @NonNull
  public final TextView tvCancel;

  private DialogOtherwayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOtherWay,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvOtherWay = rvOtherWay;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtherwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtherwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_otherway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtherwayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id still set to that view: a found rvOtherWay but no
    // tvCancel leaves id at R.id.tvCancel for the message below.
    missingId: {
      id = R.id.rvOtherWay;
      RecyclerView rvOtherWay = ViewFinder.findChild(rootView, id);
      if (rvOtherWay == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewFinder.findChild(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogOtherwayBinding((LinearLayout) rootView, rvOtherWay, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
