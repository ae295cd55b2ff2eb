/*
 * Wraps a shop-item card layout whose root is a MaterialCardView and exposes its seven required
 * child views as typed public fields. Callers either call inflate, which hands the new root to
 * bind, or call bind on a view already in the tree. bind checks every child in turn and builds the
 * object only when all are present, so an instance built by bind holds no null view.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class DukaanProductShopItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Barrier badgeBarrier;

  @NonNull
  public final MaterialButton contactButton;

  @NonNull
  public final TextView distanceToShop;

  @NonNull
  public final TextView newlyAddedBadge;

  @NonNull
  public final TextView productInStockText;

  @NonNull
  public final RoundedCornerImageView shopImage;

  @NonNull
  public final TextView shopName;

  public DukaanProductShopItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier badgeBarrier, @NonNull MaterialButton contactButton,
      @NonNull TextView distanceToShop, @NonNull TextView newlyAddedBadge,
      @NonNull TextView productInStockText, @NonNull RoundedCornerImageView shopImage,
      @NonNull TextView shopName) {
    this.rootView = rootView;
    this.badgeBarrier = badgeBarrier;
    this.contactButton = contactButton;
    this.distanceToShop = distanceToShop;
    this.newlyAddedBadge = newlyAddedBadge;
    this.productInStockText = productInStockText;
    this.shopImage = shopImage;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductShopItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dukaan_product_shop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductShopItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the break leaves it at that failing id
    // for the message below.
    int id;
    missingId: {
      id = R.id.badge_barrier;
      // Lookups run in field order, so only the first absent view is reported; for example, if
      // badge_barrier is found but contact_button is not, id still equals R.id.contact_button when
      // the block is left.
      Barrier badgeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (badgeBarrier == null) {
        break missingId;
      }

      id = R.id.contact_button;
      MaterialButton contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.distance_to_shop;
      TextView distanceToShop = ViewBindings.findChildViewById(rootView, id);
      if (distanceToShop == null) {
        break missingId;
      }

      id = R.id.newly_added_badge;
      TextView newlyAddedBadge = ViewBindings.findChildViewById(rootView, id);
      if (newlyAddedBadge == null) {
        break missingId;
      }

      id = R.id.product_in_stock_text;
      TextView productInStockText = ViewBindings.findChildViewById(rootView, id);
      if (productInStockText == null) {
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

      // The cast throws ClassCastException if the given root is not a MaterialCardView.
      return new DukaanProductShopItemBinding((MaterialCardView) rootView, badgeBarrier,
          contactButton, distanceToShop, newlyAddedBadge, productInStockText, shopImage, shopName);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
