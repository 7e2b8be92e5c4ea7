/*
 * Binds the launcher page layout to typed view fields. Inflate loads the layout and passes the
 * root to bind. Bind looks up each required child by id, in a fixed order, and either builds the
 * binding or throws an error that names the first id it could not find. The root view is stored
 * twice, as rootView and as flSplash.
 */
package com.bratetia.module.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.library.uikit.image.DGLottieView;
import com.bratetia.module.launcher.R;

public final class LauncherActivityPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DGLottieView dlvSplash;

  @NonNull
  public final FrameLayout flSkipped;

  @NonNull
  public final FrameLayout flSplash;

  @NonNull
  public final TextView tvSkipped;

  private LauncherActivityPageBinding(@NonNull FrameLayout rootView,
      @NonNull DGLottieView dlvSplash, @NonNull FrameLayout flSkipped,
      @NonNull FrameLayout flSplash, @NonNull TextView tvSkipped) {
    this.rootView = rootView;
    this.dlvSplash = dlvSplash;
    this.flSkipped = flSkipped;
    this.flSplash = flSplash;
    this.tvSkipped = tvSkipped;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the code then adds it by hand when asked, while passing
    // parent still applies its layout params; asking to attach with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.launcher_activity_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherActivityPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the code after the block can report that id.
    missingId: {
      id = R.id.dlv_splash;
      DGLottieView dlvSplash = ViewBindings.findChildViewById(rootView, id);
      if (dlvSplash == null) {
        break missingId;
      }

      id = R.id.fl_skipped;
      FrameLayout flSkipped = ViewBindings.findChildViewById(rootView, id);
      if (flSkipped == null) {
        break missingId;
      }

      // flSplash is the root cast to FrameLayout, not a child lookup, so it can never be missing;
      // a root of another type throws ClassCastException.
      FrameLayout flSplash = (FrameLayout) rootView;

      id = R.id.tv_skipped;
      TextView tvSkipped = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipped == null) {
        break missingId;
      }

      return new LauncherActivityPageBinding((FrameLayout) rootView, dlvSplash, flSkipped, flSplash,
          tvSkipped);
    }
    // Turns the numeric id into its resource name for the message, so a missing tv_skipped is
    // reported by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
