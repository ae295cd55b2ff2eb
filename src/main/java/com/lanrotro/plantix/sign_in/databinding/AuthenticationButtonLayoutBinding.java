/*
 * Finds the phone, email, Google and Facebook buttons and the two progress bars under a
 * ButtonLayout root and exposes them as final fields. bind checks each id in turn and either
 * builds the binding or throws, naming the first id not found. The root itself is exposed twice,
 * as rootView and as signUpButtonLayout. The class has no inflate method, so callers pass a view
 * that is already inflated.
 */
package com.lanrotro.plantix.sign_in.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.sign_in.R;
import com.lanrotro.plantix.sign_in.legacy.ui.ButtonLayout;

/**
 * Binding for a layout whose root view is a ButtonLayout. All views are required.
 */
public final class AuthenticationButtonLayoutBinding implements ViewBinding {
  /**
   * Public, unlike the private root in ActivityLanguageSettingsBinding, so callers can reach it
   * directly as well as through getRoot.
   */
  @NonNull
  public final ButtonLayout rootView;

  @NonNull
  public final MaterialButton signUpButtonEmail;

  @NonNull
  public final MaterialButton signUpButtonFacebook;

  @NonNull
  public final ProgressBar signUpButtonFacebookProgress;

  @NonNull
  public final MaterialButton signUpButtonGoogle;

  @NonNull
  public final ProgressBar signUpButtonGoogleProgress;

  /**
   * Same object as rootView: it comes from casting the root, not from a lookup.
   */
  @NonNull
  public final ButtonLayout signUpButtonLayout;

  @NonNull
  public final MaterialButton signUpButtonPhone;

  /**
   * A public constructor lets code build the binding from views it already holds, without the id
   * checks that bind performs.
   */
  public AuthenticationButtonLayoutBinding(@NonNull ButtonLayout rootView,
      @NonNull MaterialButton signUpButtonEmail, @NonNull MaterialButton signUpButtonFacebook,
      @NonNull ProgressBar signUpButtonFacebookProgress, @NonNull MaterialButton signUpButtonGoogle,
      @NonNull ProgressBar signUpButtonGoogleProgress, @NonNull ButtonLayout signUpButtonLayout,
      @NonNull MaterialButton signUpButtonPhone) {
    this.rootView = rootView;
    this.signUpButtonEmail = signUpButtonEmail;
    this.signUpButtonFacebook = signUpButtonFacebook;
    this.signUpButtonFacebookProgress = signUpButtonFacebookProgress;
    this.signUpButtonGoogle = signUpButtonGoogle;
    this.signUpButtonGoogleProgress = signUpButtonGoogleProgress;
    this.signUpButtonLayout = signUpButtonLayout;
    this.signUpButtonPhone = signUpButtonPhone;
  }

  @Override
  @NonNull
  public ButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationButtonLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, so it names the missing view.
    int id;
    missingId: {
      // Each lookup searches below rootView, in the same order as the fields.
      id = R.id.sign_up_button_email;
      MaterialButton signUpButtonEmail = ViewBindings.findChildViewById(rootView, id);
      if (signUpButtonEmail == null) {
        break missingId;
      }

      id = R.id.sign_up_button_facebook;
      MaterialButton signUpButtonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (signUpButtonFacebook == null) {
        break missingId;
      }

      // The progress bars are required just like the buttons; a layout without them fails to bind.
      id = R.id.sign_up_button_facebookProgress;
      ProgressBar signUpButtonFacebookProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpButtonFacebookProgress == null) {
        break missingId;
      }

      id = R.id.sign_up_button_google;
      MaterialButton signUpButtonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signUpButtonGoogle == null) {
        break missingId;
      }

      id = R.id.sign_up_button_googleProgress;
      ProgressBar signUpButtonGoogleProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpButtonGoogleProgress == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step never breaks out; a root that is
      // not a ButtonLayout throws ClassCastException instead.
      ButtonLayout signUpButtonLayout = (ButtonLayout) rootView;

      id = R.id.sign_up_button_phone;
      MaterialButton signUpButtonPhone = ViewBindings.findChildViewById(rootView, id);
      if (signUpButtonPhone == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new AuthenticationButtonLayoutBinding((ButtonLayout) rootView, signUpButtonEmail,
          signUpButtonFacebook, signUpButtonFacebookProgress, signUpButtonGoogle,
          signUpButtonGoogleProgress, signUpButtonLayout, signUpButtonPhone);
    }
    // The resource name, ending in an id such as sign_up_button_phone, makes the exception name
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
