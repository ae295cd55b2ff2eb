/*
 * Holds typed references to the views of the verification-code layout, whose root is a
 * VerificationLayout. bind looks up each required child in a fixed order, casts the root and
 * passes everything to the constructor. A lookup that returns null leaves the block and throws a
 * NullPointerException naming the missing id. signUpVerificationCodeLayout and rootView refer to
 * the same root object.
 */
package com.lanrotro.plantix.sign_in.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanrotro.plantix.sign_in.R;
import com.lanrotro.plantix.sign_in.legacy.ui.ErrorAwareTextInputLayout;
import com.lanrotro.plantix.sign_in.legacy.ui.VerificationLayout;

public final class AuthenticationVerificationCodeLayoutBinding implements ViewBinding {
  @NonNull
  public final VerificationLayout rootView;

  @NonNull
  public final TextInputEditText signUpVerificationCodeInput;

  @NonNull
  public final ErrorAwareTextInputLayout signUpVerificationCodeInputLayout;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final VerificationLayout signUpVerificationCodeLayout;

  @NonNull
  public final ProgressBar signUpVerificationCodeProgress;

  @NonNull
  public final MaterialButton signUpVerificationCodeResendCode;

  @NonNull
  public final MaterialButton signUpVerificationCodeSubmitBtn;

  public AuthenticationVerificationCodeLayoutBinding(@NonNull VerificationLayout rootView,
      @NonNull TextInputEditText signUpVerificationCodeInput,
      @NonNull ErrorAwareTextInputLayout signUpVerificationCodeInputLayout,
      @NonNull VerificationLayout signUpVerificationCodeLayout,
      @NonNull ProgressBar signUpVerificationCodeProgress,
      @NonNull MaterialButton signUpVerificationCodeResendCode,
      @NonNull MaterialButton signUpVerificationCodeSubmitBtn) {
    this.rootView = rootView;
    this.signUpVerificationCodeInput = signUpVerificationCodeInput;
    this.signUpVerificationCodeInputLayout = signUpVerificationCodeInputLayout;
    this.signUpVerificationCodeLayout = signUpVerificationCodeLayout;
    this.signUpVerificationCodeProgress = signUpVerificationCodeProgress;
    this.signUpVerificationCodeResendCode = signUpVerificationCodeResendCode;
    this.signUpVerificationCodeSubmitBtn = signUpVerificationCodeSubmitBtn;
  }

  @Override
  @NonNull
  public VerificationLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a VerificationLayout. The cast runs after the input and input-layout lookups,
   * so a wrong root type only surfaces as ClassCastException once those two views are found.
   */
  @NonNull
  public static AuthenticationVerificationCodeLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the throw after the block reports the id that failed.
    int id;
    // A break from this labelled block skips the return and lands on the throw, so the method
    // either returns a fully populated binding or throws.
    missingId: {
      id = R.id.sign_up_verification_code_input;
      TextInputEditText signUpVerificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpVerificationCodeInput == null) {
        break missingId;
      }

      id = R.id.sign_up_verification_code_inputLayout;
      ErrorAwareTextInputLayout signUpVerificationCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpVerificationCodeInputLayout == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the verification layout itself.
      VerificationLayout signUpVerificationCodeLayout = (VerificationLayout) rootView;

      id = R.id.sign_up_verification_code_progress;
      ProgressBar signUpVerificationCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpVerificationCodeProgress == null) {
        break missingId;
      }

      id = R.id.sign_up_verification_code_resendCode;
      MaterialButton signUpVerificationCodeResendCode = ViewBindings.findChildViewById(rootView, id);
      if (signUpVerificationCodeResendCode == null) {
        break missingId;
      }

      id = R.id.sign_up_verification_code_submitBtn;
      MaterialButton signUpVerificationCodeSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpVerificationCodeSubmitBtn == null) {
        break missingId;
      }

      // Reached only after all five child lookups returned non-null views.
      return new AuthenticationVerificationCodeLayoutBinding((VerificationLayout) rootView,
          signUpVerificationCodeInput, signUpVerificationCodeInputLayout,
          signUpVerificationCodeLayout, signUpVerificationCodeProgress,
          signUpVerificationCodeResendCode, signUpVerificationCodeSubmitBtn);
    }
    // The numeric id is converted to its package:type/entry resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
