/*
 * Binds the privacy page layout, a RelativeLayout root holding a progress bar, a navigation bar
 * and a web view, to typed fields. Inflate loads the layout and passes the root to bind. Bind
 * checks the three children in that order and builds the binding only if all are found; otherwise
 * it throws an error naming the first one missing.
 */
package com.bratetia.module.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.library.uikit.DGProgressBar;
import com.bratetia.module.launcher.R;

public final class LauncherActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DGProgressBar dgProgressBar;

  @NonNull
  public final DGNavigationBar navBar;

  @NonNull
  public final WebView webView;

  private LauncherActivityPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull DGProgressBar dgProgressBar, @NonNull DGNavigationBar navBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.dgProgressBar = dgProgressBar;
    this.navBar = navBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when attachToParent is true, so parent must be
    // non-null in that case or addView fails.
    View root = inflater.inflate(R.layout.launcher_activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to the id that was not found and jumps past the return, so the
    // error below names the first missing view.
    missingId: {
      id = R.id.dg_progress_bar;
      DGProgressBar dgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dgProgressBar == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      DGNavigationBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of any other type throws ClassCastException here
      // even when all three children were found.
      return new LauncherActivityPrivacyBinding((RelativeLayout) rootView, dgProgressBar, navBar,
          webView);
    }
    // Resolves the numeric id to its resource entry name, so a missing web_view is reported by
    // that name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
