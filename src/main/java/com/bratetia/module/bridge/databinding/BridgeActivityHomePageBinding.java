/*
 * Binds the bridge_activity_home_page layout: a FrameLayout root with a DGTabBarMenuView and a
 * ViewPager2, exposed as fields once bind finds both by id. It uses the androidx ViewBindings
 * helper, and a missing child ends in a NullPointerException naming its resource.
 */
package com.bratetia.module.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.bratetia.library.uikit.tabbar.DGTabBarMenuView;
import com.bratetia.module.bridge.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BridgeActivityHomePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DGTabBarMenuView tabMenuView;

  @NonNull
  public final ViewPager2 viewPager;

  private BridgeActivityHomePageBinding(@NonNull FrameLayout rootView,
      @NonNull DGTabBarMenuView tabMenuView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabMenuView = tabMenuView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it;
    // attachToParent true then adds the root by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.bridge_activity_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeActivityHomePageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // tab_menu_view is checked before view_pager, so if both are missing the error names
    // tab_menu_view.
    missingId: {
      id = R.id.tab_menu_view;
      DGTabBarMenuView tabMenuView = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new BridgeActivityHomePageBinding((FrameLayout) rootView, tabMenuView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat appends the resource name, so a missing pager gives a message ending in its
    // view_pager resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
