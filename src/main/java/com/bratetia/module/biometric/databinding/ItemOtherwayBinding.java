/*
 * Binds the item_otherway layout, a LinearLayout root holding one TextView, either through inflate
 * or by wrapping an existing view with bind.
 */
package com.bratetia.module.biometric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetia.module.biometric.R;

import e5.ContactQuery;
import e5.ViewFinder;

import i.NonNull;
import i.Nullable;

public final class ItemOtherwayBinding implements ContactQuery {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEventName;

  private ItemOtherwayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attachToParent true adds the root by
    // hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_otherway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherwayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // With a single lookup, id can only be R.id.tvEventName when the block is left early.
    missingId: {
      id = R.id.tvEventName;
      TextView tvEventName = ViewFinder.findChild(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // Casting assumes the root view is a LinearLayout.
      return new ItemOtherwayBinding((LinearLayout) rootView, tvEventName);
    }
    // A missing view surfaces as a NullPointerException naming the resource, not as a null
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
