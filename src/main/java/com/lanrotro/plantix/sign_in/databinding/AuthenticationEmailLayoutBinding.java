/*
 * Finds the email input, its layout, the check icon, the progress bar and the submit button under
 * an EmailLayout root and exposes them as final fields. bind looks them up in field order,
 * stopping at the first absent id and throwing with its name; otherwise it builds the binding in
 * one step. The root appears twice, as rootView and as signUpEmailLayout. The class has no inflate
 * method, so callers pass a view that is already inflated.
 */
package com.lanrotro.plantix.sign_in.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanrotro.plantix.sign_in.R;
import com.lanrotro.plantix.sign_in.legacy.ui.EmailLayout;
import com.lanrotro.plantix.sign_in.legacy.ui.ErrorAwareTextInputLayout;

/**
 * Binding for a layout whose root view is an EmailLayout. All views are required.
 */
public final class AuthenticationEmailLayoutBinding implements ViewBinding {
  /**
   * Public, so callers can use it directly as well as through getRoot.
   */
  @NonNull
  public final EmailLayout rootView;

  @NonNull
  public final ImageView signUpEmailEmailCheckIcon;

  @NonNull
  public final TextInputEditText signUpEmailEmailInput;

  @NonNull
  public final ErrorAwareTextInputLayout signUpEmailEmailInputLayout;

  @NonNull
  public final ProgressBar signUpEmailEmailProgress;

  @NonNull
  public final MaterialButton signUpEmailEmailSubmitBtn;

  /**
   * Same object as rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final EmailLayout signUpEmailLayout;

  /**
   * A public constructor lets code assemble the binding from views it already holds, without
   * bind's checks.
   */
  public AuthenticationEmailLayoutBinding(@NonNull EmailLayout rootView,
      @NonNull ImageView signUpEmailEmailCheckIcon, @NonNull TextInputEditText signUpEmailEmailInput,
      @NonNull ErrorAwareTextInputLayout signUpEmailEmailInputLayout,
      @NonNull ProgressBar signUpEmailEmailProgress,
      @NonNull MaterialButton signUpEmailEmailSubmitBtn, @NonNull EmailLayout signUpEmailLayout) {
    this.rootView = rootView;
    this.signUpEmailEmailCheckIcon = signUpEmailEmailCheckIcon;
    this.signUpEmailEmailInput = signUpEmailEmailInput;
    this.signUpEmailEmailInputLayout = signUpEmailEmailInputLayout;
    this.signUpEmailEmailProgress = signUpEmailEmailProgress;
    this.signUpEmailEmailSubmitBtn = signUpEmailEmailSubmitBtn;
    this.signUpEmailLayout = signUpEmailLayout;
  }

  @Override
  @NonNull
  public EmailLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationEmailLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, which is the missing one.
    int id;
    missingId: {
      // Lookups search below rootView, one per required child, in field order.
      id = R.id.sign_up_email_emailCheckIcon;
      ImageView signUpEmailEmailCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailEmailCheckIcon == null) {
        break missingId;
      }

      id = R.id.sign_up_email_emailInput;
      TextInputEditText signUpEmailEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailEmailInput == null) {
        break missingId;
      }

      // The input layout must be an ErrorAwareTextInputLayout; the lookup's generic cast gives
      // this type, and a view of another type throws ClassCastException.
      id = R.id.sign_up_email_emailInputLayout;
      ErrorAwareTextInputLayout signUpEmailEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_email_emailProgress;
      ProgressBar signUpEmailEmailProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailEmailProgress == null) {
        break missingId;
      }

      id = R.id.sign_up_email_emailSubmitBtn;
      MaterialButton signUpEmailEmailSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailEmailSubmitBtn == null) {
        break missingId;
      }

      // A cast rather than a search, so this step never breaks out; a root of any other type
      // throws ClassCastException.
      EmailLayout signUpEmailLayout = (EmailLayout) rootView;

      // Reached only after all five child lookups found a view.
      return new AuthenticationEmailLayoutBinding((EmailLayout) rootView, signUpEmailEmailCheckIcon,
          signUpEmailEmailInput, signUpEmailEmailInputLayout, signUpEmailEmailProgress,
          signUpEmailEmailSubmitBtn, signUpEmailLayout);
    }
    // The resource name lets the NullPointerException say which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
