/*
 * Binds an existing view tree with a ConstraintLayout root to a MaterialButton, message and title
 * TextViews and an AppCompatImageView, all found by ID. There is no inflate method here, so the
 * caller supplies the root. bind resolves button, message, success_illustration and title in that
 * order and throws on the first that is missing.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductsFinderSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatImageView successIllustration;

  @NonNull
  public final TextView title;

  public DukaanProductsFinderSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull TextView message,
      @NonNull AppCompatImageView successIllustration, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.message = message;
    this.successIllustration = successIllustration;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductsFinderSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor. For example, with button and
    // message present but success_illustration missing, id holds R.id.success_illustration at the
    // break.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.success_illustration;
      // Declared AppCompatImageView, so a view with this ID of an unrelated class fails with a
      // ClassCastException instead of the missing-view message.
      AppCompatImageView successIllustration = ViewBindings.findChildViewById(rootView, id);
      if (successIllustration == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new DukaanProductsFinderSuccessBinding((ConstraintLayout) rootView, button, message,
          successIllustration, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
