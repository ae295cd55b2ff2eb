/*
 * Gives typed access to a form layout. bind resolves eight child views by id and passes them, with
 * the ConstraintLayout root, to the constructor: a barrier, nameInput and phoneNumberInput each
 * with its own input layout, a switch, a text view and an icon. Each field is final and set once,
 * and getRoot returns that root. A missing id ends the lookup at the first failure in bind's order
 * and throws a NullPointerException carrying that id's resource name, so callers never receive a
 * half-bound instance.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrotro.plantix.partner_dukaan.R;

public final class ProductRequestContactDetailsInputLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind only checks that the barrier exists, but it is part of the required set, so a layout
   * without it fails to bind.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * nameInput and nameInputLayout are looked up separately, so the edit text is held directly
   * rather than fetched through its layout.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final TextInputEditText phoneNumberInput;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  @NonNull
  public final MaterialSwitch rememberDetailsSwitch;

  @NonNull
  public final TextView requestText;

  @NonNull
  public final AppCompatImageView userIcon;

  public ProductRequestContactDetailsInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameInputLayout, @NonNull TextInputEditText phoneNumberInput,
      @NonNull TextInputLayout phoneNumberInputLayout,
      @NonNull MaterialSwitch rememberDetailsSwitch, @NonNull TextView requestText,
      @NonNull AppCompatImageView userIcon) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.rememberDetailsSwitch = rememberDetailsSwitch;
    this.requestText = requestText;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The checks run in this order: barrier, name_input, name_input_layout, phone_number_input,
   * phone_number_input_layout, remember_details_switch, request_text, user_icon. If only
   * phone_number_input and user_icon are absent, the error names phone_number_input.
   */
  @NonNull
  public static ProductRequestContactDetailsInputLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_input;
      TextInputEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.phone_number_input_layout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.remember_details_switch;
      MaterialSwitch rememberDetailsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberDetailsSwitch == null) {
        break missingId;
      }

      id = R.id.request_text;
      TextView requestText = ViewBindings.findChildViewById(rootView, id);
      if (requestText == null) {
        break missingId;
      }

      id = R.id.user_icon;
      AppCompatImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // All eight lookups have succeeded at this point; the root cast throws ClassCastException if
      // the bound view is not a ConstraintLayout.
      return new ProductRequestContactDetailsInputLayoutBinding((ConstraintLayout) rootView,
          barrier, nameInput, nameInputLayout, phoneNumberInput, phoneNumberInputLayout,
          rememberDetailsSwitch, requestText, userIcon);
    }
    // id still holds the lookup that failed, so its resource name identifies which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
