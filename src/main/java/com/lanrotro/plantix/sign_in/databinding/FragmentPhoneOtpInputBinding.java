/*
 * Holds the four views of the phone code screen after checking that each exists under the given
 * root. bind looks them up in field order and throws, naming the first missing id. The constructor
 * is private, so bind is the only way to get an instance.
 */
package com.lanrotro.plantix.sign_in.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.sign_in.R;
import com.lanrotro.plantix.sign_in.ui.OtpInputView;

/**
 * Binding of fragment_phone_otp_input: the phone number, the code input, Next and its progress.
 */
public final class FragmentPhoneOtpInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final OtpInputView otpInput;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Private, so every instance has passed bind's checks.
   */
  private FragmentPhoneOtpInputBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar buttonProgress, @NonNull Button nextButton,
      @NonNull OtpInputView otpInput, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.buttonProgress = buttonProgress;
    this.nextButton = nextButton;
    this.otpInput = otpInput;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneOtpInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the missing view.
      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The lookup's generic cast gives OtpInputView; a view of another type with this id throws
      // ClassCastException.
      id = R.id.otp_input;
      OtpInputView otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires a LinearLayout root.
      return new FragmentPhoneOtpInputBinding((LinearLayout) rootView, buttonProgress, nextButton,
          otpInput, phoneNumber);
    }
    // The resource name turns the failure into a message naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
