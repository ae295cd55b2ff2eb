/*
 * Ties the dukaan_product_available_head_item layout to a typed object holding its root
 * ConstraintLayout and the head_title TextView. inflate builds the view tree and always finishes
 * in bind. bind looks up the child by ID and fails fast if it is absent, so a binding returned by
 * inflate or bind never has a null field.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductAvailableHeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headTitle;

  public DukaanProductAvailableHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headTitle) {
    this.rootView = rootView;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductAvailableHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root, not the parent, comes back; when
    // attachToParent is true the parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.dukaan_product_available_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductAvailableHeadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DukaanProductAvailableHeadItemBinding((ConstraintLayout) rootView, headTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
