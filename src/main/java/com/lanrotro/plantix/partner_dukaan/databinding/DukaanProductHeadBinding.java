/*
 * Binds the product header: name, localized name, company and category texts, a like button taken
 * from an included layout, and a shop-counter group made of a Flow, a ShopCounterIndicator and a
 * text. bind checks eight ids in a fixed order. The like button is found as a plain View and
 * wrapped by LikeButtonBinding.bind before the remaining lookups. The first absent id stops
 * binding and is reported by name; otherwise the result is a set of final references tied to one
 * view tree.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.ShopCounterIndicator;
import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.ui.databinding.LikeButtonBinding;

public final class DukaanProductHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds what LikeButtonBinding.bind returned for the view under like_button, not that view
   * itself.
   */
  @NonNull
  public final LikeButtonBinding likeButton;

  @NonNull
  public final TextView productCategory;

  @NonNull
  public final TextView productCompany;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productNameLocalized;

  @NonNull
  public final Flow shopCounterFlow;

  @NonNull
  public final ShopCounterIndicator shopCounterIndicator;

  @NonNull
  public final TextView shopCounterText;

  public DukaanProductHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeButtonBinding likeButton, @NonNull TextView productCategory,
      @NonNull TextView productCompany, @NonNull TextView productName,
      @NonNull TextView productNameLocalized, @NonNull Flow shopCounterFlow,
      @NonNull ShopCounterIndicator shopCounterIndicator, @NonNull TextView shopCounterText) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.productCategory = productCategory;
    this.productCompany = productCompany;
    this.productName = productName;
    this.productNameLocalized = productNameLocalized;
    this.shopCounterFlow = shopCounterFlow;
    this.shopCounterIndicator = shopCounterIndicator;
    this.shopCounterText = shopCounterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductHeadBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached solely by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dukaan_product_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductHeadBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.like_button;
      // Looked up as a plain View and only then passed to LikeButtonBinding.bind; a null result
      // reports like_button before the nested bind is ever called.
      View likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method at once, so the seven lookups after
      // it are skipped.
      LikeButtonBinding binding_likeButton = LikeButtonBinding.bind(likeButton);

      id = R.id.product_category;
      TextView productCategory = ViewBindings.findChildViewById(rootView, id);
      if (productCategory == null) {
        break missingId;
      }

      id = R.id.product_company;
      TextView productCompany = ViewBindings.findChildViewById(rootView, id);
      if (productCompany == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_name_localized;
      TextView productNameLocalized = ViewBindings.findChildViewById(rootView, id);
      if (productNameLocalized == null) {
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

      // Reached only after all eight ids resolved; the root must be a ConstraintLayout for this
      // cast.
      return new DukaanProductHeadBinding((ConstraintLayout) rootView, binding_likeButton,
          productCategory, productCompany, productName, productNameLocalized, shopCounterFlow,
          shopCounterIndicator, shopCounterText);
    }
    // On a miss, for example when product_name_localized is absent, the views found earlier are
    // dropped and the message carries the full resource name of product_name_localized.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
