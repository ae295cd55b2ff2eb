/*
 * Turns the product_application_instructions_head_item layout into a holder for its root, icon and
 * title views. inflate builds the view tree and passes its root to bind, which finds each child by
 * id and fails fast when one is absent. Callers use the public final fields, and getRoot gives the
 * ConstraintLayout root.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.pesticides.R;

public final class ProductApplicationInstructionsHeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final TextView headTitle;

  public ProductApplicationInstructionsHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headIcon, @NonNull TextView headTitle) {
    this.rootView = rootView;
    this.headIcon = headIcon;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductApplicationInstructionsHeadItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the layout for that parent
    // while returning the layout's own root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.product_application_instructions_head_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductApplicationInstructionsHeadItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.head_icon;
      AppCompatImageView headIcon = ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProductApplicationInstructionsHeadItemBinding((ConstraintLayout) rootView,
          headIcon, headTitle);
    }
    // If head_title is absent, id still holds R.id.head_title here, so the message names that id
    // in its package:id/name resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
