/*
 * Gives typed access to the legal text and accept button of fragment_boarding_terms. inflate loads
 * the layout and calls bind, which looks up legal_text and then button_accept. It throws with the
 * name of the first one it cannot find, and it casts the root to LinearLayout.
 */
package com.lanrotro.plantix.boarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.R;

/**
 * Binds fragment_boarding_terms.
 */
public final class FragmentBoardingTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final Button buttonAccept;

  private FragmentBoardingTermsBinding(@NonNull LinearLayout rootView, @NonNull TextView legalText, @NonNull Button buttonAccept) {
    this.rootView = rootView;
    this.legalText = legalText;
    this.buttonAccept = buttonAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardingTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and it is added here only when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_boarding_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingTermsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared throw below. id still holds the id that failed, e.g.
    // button_accept when only the button is missing.
    missingId: {
      id = R.id.legal_text;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.button_accept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      // Only reached after both views were found, so the constructor never receives null.
      return new FragmentBoardingTermsBinding((LinearLayout) rootView, legalText, buttonAccept);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
