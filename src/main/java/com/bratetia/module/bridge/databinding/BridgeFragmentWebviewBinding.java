/*
 * Binds the bridge_fragment_webview layout, a RelativeLayout root holding a FrameLayout container
 * and a DGNavigationBar. inflate creates the tree and hands it to bind, which finds fl_web_view
 * then nav_bar with ViewBindings.findChildViewById and throws on the first one absent.
 */
package com.bratetia.module.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.bridge.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BridgeFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final DGNavigationBar navBar;

  private BridgeFragmentWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flWebView, @NonNull DGNavigationBar navBar) {
    this.rootView = rootView;
    this.flWebView = flWebView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attachToParent true adds the root by hand
    // afterwards and so needs a non-null parent.
    View root = inflater.inflate(R.layout.bridge_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeFragmentWebviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // id is reassigned before each lookup so that, on break, it names the view not found, for
    // example nav_bar when only the container exists.
    missingId: {
      id = R.id.fl_web_view;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout; otherwise it throws
      // ClassCastException.
      return new BridgeFragmentWebviewBinding((RelativeLayout) rootView, flWebView, navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
