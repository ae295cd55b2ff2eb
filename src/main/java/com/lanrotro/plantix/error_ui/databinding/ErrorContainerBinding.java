/*
 * Wraps an inflated error container as a ViewBinding whose root is the ErrorContainer itself,
 * exposing no child views.
 */
package com.lanrotro.plantix.error_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.error_ui.ErrorContainer;
import com.lanrotro.plantix.res.R;

/**
 * Binding for error_container: the root is the {@link ErrorContainer} itself.
 */
public final class ErrorContainerBinding implements ViewBinding {
  @NonNull
  private final ErrorContainer rootView;

  private ErrorContainerBinding(@NonNull ErrorContainer rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ErrorContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.error_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorContainerBinding bind(@NonNull View rootView) {
    // Null is rejected with an exception named after the parameter before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be an ErrorContainer; any other view type fails this cast with a
    // ClassCastException.
    return new ErrorContainerBinding((ErrorContainer) rootView);
  }
}
