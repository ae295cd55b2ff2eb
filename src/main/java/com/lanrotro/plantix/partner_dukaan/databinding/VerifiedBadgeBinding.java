/*
 * Wraps a layout whose root is itself the badge TextView, so there are no children to look up and
 * bind only checks for null and casts.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the verified partner badge: a single text view root.
 */
public final class VerifiedBadgeBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private VerifiedBadgeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifiedBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifiedBadgeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verified_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifiedBadgeBinding bind(@NonNull View rootView) {
    // The explicit check fails with a named NullPointerException here, because casting null would
    // succeed silently and build a holder around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new VerifiedBadgeBinding((TextView) rootView);
  }
}
