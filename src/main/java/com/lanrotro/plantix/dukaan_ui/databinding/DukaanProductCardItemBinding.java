/*
 * Gathers the views of the product card layout into typed fields so callers can reach each child
 * without repeated lookups. inflate builds R.layout.dukaan_product_card_item and hands its root to
 * bind. bind finds eleven children by id and passes them, with the root, to the constructor. bind
 * casts the root to ProductCardItemView, so the layout's root element must be that type. If a
 * child is absent, bind throws a NullPointerException naming the first id it failed to find.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.ProductCardItemView;
import com.lanrotro.plantix.dukaan_ui.R;
import com.lanrotro.plantix.dukaan_ui.ShopCounterIndicator;
import com.lanrotro.plantix.ui.view.ThumbVoteView;

public final class DukaanProductCardItemBinding implements ViewBinding {
  /**
   * The card view itself, returned by getRoot; it is typed as ProductCardItemView because bind
   * casts the root to that class.
   */
  @NonNull
  public final ProductCardItemView rootView;

  /**
   * ConstraintLayout Barrier, a helper that takes the edge of the views it references and draws
   * nothing itself.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView productBrand;

  @NonNull
  public final ConstraintLayout productContent;

  @NonNull
  public final AppCompatTextView productHighlightPlantix;

  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final ThumbVoteView productLikes;

  @NonNull
  public final TextView productName;

  @NonNull
  public final AppCompatImageView qualityCheckedBadge;

  /**
   * ConstraintLayout Flow helper, which arranges the views it references instead of showing
   * content of its own.
   */
  @NonNull
  public final Flow shopCounterFlow;

  @NonNull
  public final ShopCounterIndicator shopCounterIndicator;

  @NonNull
  public final TextView shopCounterText;

  /**
   * Stores the views exactly as given, without checking them; only the bind path ensures that each
   * one was found.
   */
  public DukaanProductCardItemBinding(@NonNull ProductCardItemView rootView,
      @NonNull Barrier bottomBarrier, @NonNull TextView productBrand,
      @NonNull ConstraintLayout productContent,
      @NonNull AppCompatTextView productHighlightPlantix,
      @NonNull AppCompatImageView productImage, @NonNull ThumbVoteView productLikes,
      @NonNull TextView productName, @NonNull AppCompatImageView qualityCheckedBadge,
      @NonNull Flow shopCounterFlow, @NonNull ShopCounterIndicator shopCounterIndicator,
      @NonNull TextView shopCounterText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.productBrand = productBrand;
    this.productContent = productContent;
    this.productHighlightPlantix = productHighlightPlantix;
    this.productImage = productImage;
    this.productLikes = productLikes;
    this.productName = productName;
    this.qualityCheckedBadge = qualityCheckedBadge;
    this.shopCounterFlow = shopCounterFlow;
    this.shopCounterIndicator = shopCounterIndicator;
    this.shopCounterText = shopCounterText;
  }

  @Override
  @NonNull
  public ProductCardItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductCardItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout root rather than the parent;
    // attaching, when wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.dukaan_product_card_item, parent, false);
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductCardItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id it failed on,
    // which skips the return and reaches the error code below.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.product_brand;
      TextView productBrand = ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.product_content;
      ConstraintLayout productContent = ViewBindings.findChildViewById(rootView, id);
      if (productContent == null) {
        break missingId;
      }

      id = R.id.product_highlight_plantix;
      AppCompatTextView productHighlightPlantix = ViewBindings.findChildViewById(rootView, id);
      if (productHighlightPlantix == null) {
        break missingId;
      }

      id = R.id.product_image;
      AppCompatImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_likes;
      ThumbVoteView productLikes = ViewBindings.findChildViewById(rootView, id);
      if (productLikes == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.quality_checked_badge;
      AppCompatImageView qualityCheckedBadge = ViewBindings.findChildViewById(rootView, id);
      if (qualityCheckedBadge == null) {
        break missingId;
      }

      id = R.id.shop_counter_flow;
      Flow shopCounterFlow = ViewBindings.findChildViewById(rootView, id);
      if (shopCounterFlow == null) {
        break missingId;
      }

      id = R.id.shop_counter_indicator;
      ShopCounterIndicator shopCounterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shopCounterIndicator == null) {
        break missingId;
      }

      id = R.id.shop_counter_text;
      TextView shopCounterText = ViewBindings.findChildViewById(rootView, id);
      if (shopCounterText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ProductCardItemView, for example
      // when bind is given the root of a different layout.
      return new DukaanProductCardItemBinding((ProductCardItemView) rootView, bottomBarrier,
          productBrand, productContent, productHighlightPlantix, productImage, productLikes,
          productName, qualityCheckedBadge, shopCounterFlow, shopCounterIndicator,
          shopCounterText);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
