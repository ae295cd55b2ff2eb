/*
 * Binds library_diagnosis_item, a LinearLayout root holding one MaterialButton. The pathogen list
 * adapter uses this button, together with the card root, to open the camera. bind fails at once
 * when the button id is absent.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.library.R;

/**
 * Binding for library_diagnosis_item: the health check card and its button.
 */
public final class LibraryDiagnosisItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  private LibraryDiagnosisItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that parent's layout params apply. The attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.library_diagnosis_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryDiagnosisItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that child's id.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LibraryDiagnosisItemBinding((LinearLayout) rootView, button);
    }
    // Reached only when the button is missing. The message carries the button's full resource name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
