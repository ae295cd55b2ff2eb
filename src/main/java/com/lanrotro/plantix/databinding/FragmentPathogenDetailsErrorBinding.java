/*
 * Binds the views of the pathogen-details error layout to typed fields. Either call inflate, which
 * inflates the layout and then calls bind, or pass an already inflated root straight to bind. bind
 * looks up each child by id and fails with the resource name of the first one it cannot find, so a
 * binding it returns holds only non-null views.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.R;

public final class FragmentPathogenDetailsErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentPathogenDetailsErrorBackArrow;

  @NonNull
  public final MaterialButton fragmentPathogenDetailsErrorButton;

  @NonNull
  public final TextView fragmentPathogenDetailsErrorMessage;

  public FragmentPathogenDetailsErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fragmentPathogenDetailsErrorBackArrow,
      @NonNull MaterialButton fragmentPathogenDetailsErrorButton,
      @NonNull AppCompatImageView fragmentPathogenDetailsErrorImage,
      @NonNull TextView fragmentPathogenDetailsErrorMessage) {
    this.rootView = rootView;
    this.fragmentPathogenDetailsErrorBackArrow = fragmentPathogenDetailsErrorBackArrow;
    this.fragmentPathogenDetailsErrorButton = fragmentPathogenDetailsErrorButton;
    this.fragmentPathogenDetailsErrorMessage = fragmentPathogenDetailsErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPathogenDetailsErrorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards, so root is the
    // layout's own root rather than the parent. parent may be null only when attachToParent is
    // false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.fragment_pathogen_details_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPathogenDetailsErrorBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a lookup returns null and the labeled block
    // is left by break, the code after it reports exactly that view's resource name.
    int id;
    missingId: {
      id = R.id.fragment_pathogen_details_error_back_arrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.fragment_pathogen_details_error_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fragment_pathogen_details_error_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.fragment_pathogen_details_error_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new FragmentPathogenDetailsErrorBinding((ConstraintLayout) rootView, backArrow, button, image, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
