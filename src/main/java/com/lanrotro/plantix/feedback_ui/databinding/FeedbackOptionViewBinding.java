/*
 * Binds the layout feedback_option_view, whose root is itself a Material Chip, so the binding
 * holds only that view and getRoot returns it typed as a Chip. The inflate overloads create the
 * view and then pass it to bind.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.feedback_ui.R;

public final class FeedbackOptionViewBinding implements ViewBinding {

  @NonNull
  private final Chip rootView;

  private FeedbackOptionViewBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackOptionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while attaching is left
    // to addView and happens only when asked.
    View root = inflater.inflate(R.layout.feedback_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackOptionViewBinding bind(@NonNull View rootView) {
    // A root that is not a Chip fails here with ClassCastException.
    return new FeedbackOptionViewBinding((Chip) rootView);
  }
}
