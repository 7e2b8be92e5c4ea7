/*
 * Typed view binding for auth_layout_dialog. inflate creates the view tree, and bind looks up the
 * five required TextViews under a LinearLayout root. If one is absent, bind throws with the
 * resource name of the first one not found. The fields are final and set only through bind, so a
 * binding always holds all five views.
 */
package com.bratetia.module.mm.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.mm.auth.R;

public final class AuthLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAuthorizedContent;

  @NonNull
  public final TextView tvCompany;

  private AuthLayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnReject, @NonNull TextView tvAppName,
      @NonNull TextView tvAuthorizedContent, @NonNull TextView tvCompany) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnReject = btnReject;
    this.tvAppName = tvAppName;
    this.tvAuthorizedContent = tvAuthorizedContent;
    this.tvCompany = tvCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards makes inflate return the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.auth_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLayoutDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // that was not found.
    int id;
    // The labeled block lets any missing view jump straight to the error path below. Lookups run
    // in field order, so when several views are missing only the first is reported.
    missingId: {
      id = R.id.btnAgree;
      TextView btnAgree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAuthorizedContent;
      TextView tvAuthorizedContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizedContent == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new AuthLayoutDialogBinding((LinearLayout) rootView, btnAgree, btnReject, tvAppName,
          tvAuthorizedContent, tvCompany);
    }
    // getResourceName gives the package-qualified name, such as pkg:id/tvCompany, so the message
    // names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
