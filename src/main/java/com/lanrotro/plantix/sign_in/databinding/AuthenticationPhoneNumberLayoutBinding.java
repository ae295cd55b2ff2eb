/*
 * Holds typed references to the views of the phone-number sign-up layout, whose root is a
 * PhoneNumberLayout. The static bind method takes an already inflated root view, looks up each
 * required child by resource id and hands them all to the constructor. The first lookup that comes
 * back null stops binding and raises a NullPointerException that names that id. getRoot returns
 * the same root that bind received, and signUpPhoneNumberLayout points at that root as well.
 */
package com.lanrotro.plantix.sign_in.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanrotro.plantix.sign_in.R;
import com.lanrotro.plantix.sign_in.legacy.ui.ErrorAwareTextInputLayout;
import com.lanrotro.plantix.sign_in.legacy.ui.PhoneNumberLayout;

public final class AuthenticationPhoneNumberLayoutBinding implements ViewBinding {
  @NonNull
  public final PhoneNumberLayout rootView;

  @NonNull
  public final TextInputEditText signUpPhoneNumberInput;

  @NonNull
  public final ErrorAwareTextInputLayout signUpPhoneNumberInputLayout;

  /**
   * Same object as rootView: bind assigns the cast root to both fields instead of searching for it
   * among the children.
   */
  @NonNull
  public final PhoneNumberLayout signUpPhoneNumberLayout;

  @NonNull
  public final ProgressBar signUpPhoneNumberProgress;

  @NonNull
  public final TextView signUpPhoneNumberRatesTv;

  @NonNull
  public final MaterialButton signUpPhoneNumberSubmitBtn;

  @NonNull
  public final TextInputEditText signUpPhoneNumberUserNameInput;

  @NonNull
  public final ErrorAwareTextInputLayout signUpPhoneNumberUserNameInputLayout;

  @NonNull
  public final MaterialButton signUpPhoneNumberVerifyExistingCode;

  public AuthenticationPhoneNumberLayoutBinding(@NonNull PhoneNumberLayout rootView,
      @NonNull TextInputEditText signUpPhoneNumberInput,
      @NonNull ErrorAwareTextInputLayout signUpPhoneNumberInputLayout,
      @NonNull PhoneNumberLayout signUpPhoneNumberLayout,
      @NonNull ProgressBar signUpPhoneNumberProgress, @NonNull TextView signUpPhoneNumberRatesTv,
      @NonNull MaterialButton signUpPhoneNumberSubmitBtn,
      @NonNull TextInputEditText signUpPhoneNumberUserNameInput,
      @NonNull ErrorAwareTextInputLayout signUpPhoneNumberUserNameInputLayout,
      @NonNull MaterialButton signUpPhoneNumberVerifyExistingCode) {
    this.rootView = rootView;
    this.signUpPhoneNumberInput = signUpPhoneNumberInput;
    this.signUpPhoneNumberInputLayout = signUpPhoneNumberInputLayout;
    this.signUpPhoneNumberLayout = signUpPhoneNumberLayout;
    this.signUpPhoneNumberProgress = signUpPhoneNumberProgress;
    this.signUpPhoneNumberRatesTv = signUpPhoneNumberRatesTv;
    this.signUpPhoneNumberSubmitBtn = signUpPhoneNumberSubmitBtn;
    this.signUpPhoneNumberUserNameInput = signUpPhoneNumberUserNameInput;
    this.signUpPhoneNumberUserNameInputLayout = signUpPhoneNumberUserNameInputLayout;
    this.signUpPhoneNumberVerifyExistingCode = signUpPhoneNumberVerifyExistingCode;
  }

  @Override
  @NonNull
  public PhoneNumberLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of this layout. The root is cast to PhoneNumberLayout only after the first
   * two lookups succeed, so a wrong root type fails with ClassCastException, unless one of those
   * two ids is already missing, which fails first with NullPointerException.
   */
  @NonNull
  public static AuthenticationPhoneNumberLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up, so after a break the error message names the
    // exact view that was absent.
    int id;
    // Each null lookup breaks out of this labelled block, which skips the return and falls through
    // to the throw below. Lookups run in a fixed order, so when several views are missing only the
    // first one is reported.
    missingId: {
      id = R.id.sign_up_phone_number_input;
      TextInputEditText signUpPhoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberInput == null) {
        break missingId;
      }

      id = R.id.sign_up_phone_number_inputLayout;
      ErrorAwareTextInputLayout signUpPhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberInputLayout == null) {
        break missingId;
      }

      // The root itself serves as the phone-number layout, so no lookup is needed here and id
      // keeps its previous value.
      PhoneNumberLayout signUpPhoneNumberLayout = (PhoneNumberLayout) rootView;

      id = R.id.sign_up_phone_number_progress;
      ProgressBar signUpPhoneNumberProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberProgress == null) {
        break missingId;
      }

      id = R.id.sign_up_phone_number_rates_tv;
      TextView signUpPhoneNumberRatesTv = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberRatesTv == null) {
        break missingId;
      }

      id = R.id.sign_up_phone_number_submitBtn;
      MaterialButton signUpPhoneNumberSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberSubmitBtn == null) {
        break missingId;
      }

      id = R.id.sign_up_phone_number_userNameInput;
      TextInputEditText signUpPhoneNumberUserNameInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberUserNameInput == null) {
        break missingId;
      }

      id = R.id.sign_up_phone_number_userNameInputLayout;
      ErrorAwareTextInputLayout signUpPhoneNumberUserNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberUserNameInputLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_phone_number_verify_existing_code;
      MaterialButton signUpPhoneNumberVerifyExistingCode = ViewBindings.findChildViewById(rootView, id);
      if (signUpPhoneNumberVerifyExistingCode == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found their view, so every field passed to the
      // constructor is non-null.
      return new AuthenticationPhoneNumberLayoutBinding((PhoneNumberLayout) rootView,
          signUpPhoneNumberInput, signUpPhoneNumberInputLayout, signUpPhoneNumberLayout,
          signUpPhoneNumberProgress, signUpPhoneNumberRatesTv, signUpPhoneNumberSubmitBtn,
          signUpPhoneNumberUserNameInput, signUpPhoneNumberUserNameInputLayout,
          signUpPhoneNumberVerifyExistingCode);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
