/*
 * Binds a shop summary row under a ConstraintLayout root: shop image, name, distance text, a
 * chevron icon and an included verified badge. bind resolves each child by id, wraps the badge
 * view in VerifiedBadgeBinding, and returns the binding only when every lookup succeeds; otherwise
 * it throws with the name of the first missing id. No inflate method exists here, so callers bind
 * a view inflated elsewhere.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class DukaanShopDetailsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VerifiedBadgeBinding badge;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final TextView distanceToShop;

  @NonNull
  public final RoundedCornerImageView shopImage;

  @NonNull
  public final TextView shopName;

  public DukaanShopDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerifiedBadgeBinding badge, @NonNull AppCompatImageView chevron,
      @NonNull TextView distanceToShop, @NonNull RoundedCornerImageView shopImage,
      @NonNull TextView shopName) {
    this.rootView = rootView;
    this.badge = badge;
    this.chevron = chevron;
    this.distanceToShop = distanceToShop;
    this.shopImage = shopImage;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is exited by break as soon as a lookup returns null; the code after it
    // runs only through that break, since the success path returns.
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // Binding the badge happens before chevron is looked up, so an exception from
      // VerifiedBadgeBinding.bind hides any later missing view.
      VerifiedBadgeBinding badgeBinding = VerifiedBadgeBinding.bind(badge);

      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.distance_to_shop;
      TextView distanceToShop = ViewBindings.findChildViewById(rootView, id);
      if (distanceToShop == null) {
        break missingId;
      }

      id = R.id.shop_image;
      RoundedCornerImageView shopImage = ViewBindings.findChildViewById(rootView, id);
      if (shopImage == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      return new DukaanShopDetailsLayoutBinding((ConstraintLayout) rootView, badgeBinding, chevron,
          distanceToShop, shopImage, shopName);
    }
    // For a missing chevron, for instance, id equals R.id.chevron here and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
