/*
 * Binds an existing contact-buttons layout, whose root is a ConstraintLayout, to typed fields for
 * a call button, a title text and a WhatsApp button. There is no inflate method here, so the
 * layout must already be inflated and its root passed to bind. bind either returns a fully
 * populated binding or throws.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanShopContactButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton callContactButton;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final MaterialButton whatsAppContactButton;

  public DukaanShopContactButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton callContactButton, @NonNull TextView contactTitle,
      @NonNull MaterialButton whatsAppContactButton) {
    this.rootView = rootView;
    this.callContactButton = callContactButton;
    this.contactTitle = contactTitle;
    this.whatsAppContactButton = whatsAppContactButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopContactButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_contact_button;
      MaterialButton callContactButton = ViewBindings.findChildViewById(rootView, id);
      if (callContactButton == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.whats_app_contact_button;
      MaterialButton whatsAppContactButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppContactButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; casting a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new DukaanShopContactButtonsBinding((ConstraintLayout) rootView, callContactButton,
          contactTitle, whatsAppContactButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
