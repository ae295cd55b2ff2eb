/*
 * Binds the layout feedback_smiley_selection, whose root is a FeedbackSmileySelectionView with no
 * child views bound. Unlike the other bindings here, its constructor and rootView field are
 * public, so callers can wrap an existing view directly instead of going through bind.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanrotro.plantix.feedback_ui.FeedbackSmileySelectionView;
import com.lanrotro.plantix.feedback_ui.R;

/**
 * A view binding for the layout resource {@code feedback_smiley_selection}.
 */
@SuppressWarnings("unused")
public final class FeedbackSmileySelectionBinding implements ViewBinding {
  @NonNull
  public final FeedbackSmileySelectionView rootView;

  public FeedbackSmileySelectionBinding(@NonNull FeedbackSmileySelectionView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FeedbackSmileySelectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSmileySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSmileySelectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; addView attaches
    // it when attachToParent is true.
    View root = inflater.inflate(R.layout.feedback_smiley_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSmileySelectionBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView, before the cast; a
    // non-null view of another type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FeedbackSmileySelectionBinding((FeedbackSmileySelectionView) rootView);
  }
}
