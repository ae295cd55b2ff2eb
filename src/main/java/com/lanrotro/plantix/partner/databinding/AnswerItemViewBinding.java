/*
 * Binds a layout holding a single MaterialRadioButton, inflating it straight into a caller's
 * parent so that the parent itself becomes the binding's root.
 */
package com.lanrotro.plantix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.lanrotro.plantix.partner.R;

public final class AnswerItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialRadioButton radioButton;

  public AnswerItemViewBinding(@NonNull View rootView, @NonNull MaterialRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, two-argument inflate attaches the inflated views to it, so no
    // addView follows.
    inflater.inflate(R.layout.answer_item_view, parent);
    // Binds parent, not the inflated view, so the caller's container becomes the binding's root
    // and the radio button is searched below it.
    return bind(parent);
  }

  @NonNull
  public static AnswerItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.radio_button;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new AnswerItemViewBinding(rootView, radioButton);
    }
    // Reached only on a failed lookup; id still holds R.id.radio_button and getResourceName gives
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
