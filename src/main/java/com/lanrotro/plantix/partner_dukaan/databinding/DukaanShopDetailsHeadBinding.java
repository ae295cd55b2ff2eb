/*
 * Binds the head section of a shop details screen: a shop name text, a bottom divider and an
 * included verified-badge layout, all under a ConstraintLayout root. The badge is found by id like
 * the other children and then wrapped in its own VerifiedBadgeBinding, so the caller gets nested
 * typed access to it.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanShopDetailsHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VerifiedBadgeBinding badge;

  @NonNull
  public final MaterialDivider bottomDivider;

  @NonNull
  public final TextView shopName;

  public DukaanShopDetailsHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerifiedBadgeBinding badge, @NonNull MaterialDivider bottomDivider,
      @NonNull TextView shopName) {
    this.rootView = rootView;
    this.badge = badge;
    this.bottomDivider = bottomDivider;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopDetailsHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // The found view is the included layout's root, handed to VerifiedBadgeBinding.bind; any
      // exception from that call is not caught here and leaves this method before bottom_divider
      // and shop_name are checked.
      VerifiedBadgeBinding badgeBinding = VerifiedBadgeBinding.bind(badge);

      id = R.id.bottom_divider;
      MaterialDivider bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      return new DukaanShopDetailsHeadBinding((ConstraintLayout) rootView, badgeBinding,
          bottomDivider, shopName);
    }
    // Only a missing badge, bottom_divider or shop_name view reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
