/*
 * Wraps the promotion activity's layout, whose root is itself a FragmentContainerView, so one view
 * is held under two names. Both inflate overloads build the tree and pass its root to bind, which
 * casts it without any child lookup.
 */
package com.lanrotro.plantix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.partner.R;

public final class ActivityPartnerPromotionBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Same object as rootView, since bind passes the root for both arguments.
   */
  @NonNull
  public final FragmentContainerView mainNavHostFragment;

  public ActivityPartnerPromotionBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView mainNavHostFragment) {
    this.rootView = rootView;
    this.mainNavHostFragment = mainNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerPromotionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; attachToParent then adds
    // the view itself and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_partner_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerPromotionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException.
    FragmentContainerView mainNavHostFragment = (FragmentContainerView) rootView;

    return new ActivityPartnerPromotionBinding((FragmentContainerView) rootView,
        mainNavHostFragment);
  }
}
