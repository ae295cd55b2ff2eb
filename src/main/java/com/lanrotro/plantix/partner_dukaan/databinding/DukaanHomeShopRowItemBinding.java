/*
 * Holds typed references to the views of one shop card, so callers avoid repeated lookups. The
 * layout is inflated detached, optionally added to a parent, and then handed to bind. bind finds
 * each required child by id in a fixed order and builds the binding only when all six are present.
 * The badge child is wrapped in its own VerifiedBadgeBinding, so its inner views are reached
 * through that nested object. A missing child ends the lookup with a NullPointerException naming
 * the resource id that failed.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.partner_dukaan.ui.ShopCardRowItemView;

/**
 * Binds a shop card of the shops row: image, name, verified badge, distance and village.
 */
public final class DukaanHomeShopRowItemBinding implements ViewBinding {
  /**
   * Typed as the custom ShopCardRowItemView because bind casts the inflated root to it; a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  public final ShopCardRowItemView rootView;

  @NonNull
  public final ConstraintLayout shopContent;

  @NonNull
  public final ImageView shopImage;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final VerifiedBadgeBinding badge;

  @NonNull
  public final TextView distanceToShop;

  @NonNull
  public final TextView shopVillage;

  private DukaanHomeShopRowItemBinding(@NonNull ShopCardRowItemView rootView, @NonNull ConstraintLayout shopContent, @NonNull ImageView shopImage, @NonNull TextView shopName, @NonNull VerifiedBadgeBinding badge, @NonNull TextView distanceToShop, @NonNull TextView shopVillage) {
    this.rootView = rootView;
    this.shopContent = shopContent;
    this.shopImage = shopImage;
    this.shopName = shopName;
    this.badge = badge;
    this.distanceToShop = distanceToShop;
    this.shopVillage = shopVillage;
  }

  @Override
  @NonNull
  public ShopCardRowItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanHomeShopRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanHomeShopRowItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params. The view is added
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dukaan_home_shop_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanHomeShopRowItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.shop_content;
      ConstraintLayout shopContent = ViewBindings.findChildViewById(rootView, id);
      if (shopContent == null) {
        break missingId;
      }

      id = R.id.shop_image;
      ImageView shopImage = ViewBindings.findChildViewById(rootView, id);
      if (shopImage == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // The badge's own children are resolved inside VerifiedBadgeBinding.bind, before the
      // remaining text views are checked.
      VerifiedBadgeBinding badgeBinding = VerifiedBadgeBinding.bind(badge);

      id = R.id.distance_to_shop;
      TextView distanceToShop = ViewBindings.findChildViewById(rootView, id);
      if (distanceToShop == null) {
        break missingId;
      }

      id = R.id.shop_village;
      TextView shopVillage = ViewBindings.findChildViewById(rootView, id);
      if (shopVillage == null) {
        break missingId;
      }

      return new DukaanHomeShopRowItemBinding((ShopCardRowItemView) rootView, shopContent, shopImage, shopName, badgeBinding, distanceToShop, shopVillage);
    }
    // Lookups run in declaration order and stop at the first gap, so with both shop_name and
    // shop_village absent the message reports shop_name only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
