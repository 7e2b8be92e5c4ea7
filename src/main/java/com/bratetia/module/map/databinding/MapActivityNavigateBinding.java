/*
 * Binds the views of the map_activity_navigate layout to typed fields. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up each required child by id in a
 * fixed order. It either returns a binding holding the root and all nine children, or throws a
 * NullPointerException naming the first id it could not find. All fields are final and set only
 * through the private constructor, so a binding never holds a partial set of views.
 */
package com.bratetia.module.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.map.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public final class MapActivityNavigateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivControlBack;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivNavigation;

  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every child lookup has returned non-null.
   */
  private MapActivityNavigateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivControlBack, @NonNull AppCompatImageView ivLocation,
      @NonNull AppCompatImageView ivNavigation, @NonNull LinearLayout llNavigation,
      @NonNull MapView mapView, @NonNull LinearLayout navBar, @NonNull TextView tvAddress,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivControlBack = ivControlBack;
    this.ivLocation = ivLocation;
    this.ivNavigation = ivNavigation;
    this.llNavigation = llNavigation;
    this.mapView = mapView;
    this.navBar = navBar;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapActivityNavigateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapActivityNavigateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always disabled here and done by hand below, so the view passed to bind is the
    // layout's own root and not the parent; when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.map_activity_navigate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapActivityNavigateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Any break leaves this block and skips the return, reaching the throw with id still set to
    // the lookup that failed; if tv_name is absent, the lookups up to tv_address succeeded and the
    // message names tv_name.
    missingId: {
      id = R.id.iv_control_back;
      ImageView ivControlBack = ViewBindings.findChildViewById(rootView, id);
      if (ivControlBack == null) {
        break missingId;
      }

      id = R.id.iv_location;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      AppCompatImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.ll_navigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even when all children were found.
      return new MapActivityNavigateBinding((RelativeLayout) rootView, ivControlBack, ivLocation,
          ivNavigation, llNavigation, mapView, navBar, tvAddress, tvName, tvTitle);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
