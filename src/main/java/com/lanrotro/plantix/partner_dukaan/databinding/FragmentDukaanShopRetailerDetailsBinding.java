/*
 * Builds a typed holder for a retailer-details screen from a view tree that has already been
 * inflated. bind looks up seven child views by id, wraps four of them in their own nested
 * bindings, and passes everything to the constructor. The instance only stores these references,
 * and getRoot returns the scroll view the tree was bound from. If any id is absent, bind stops at
 * the first one in its fixed lookup order and throws a NullPointerException naming that resource,
 * so a partly filled instance is never returned.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.ui.FadingEdgeNestedScrollView;

public final class FragmentDukaanShopRetailerDetailsBinding implements ViewBinding {
  @NonNull
  public final FadingEdgeNestedScrollView rootView;

  /**
   * contactContainer, ownerDetailsContent, productsNavButton and shopLocationContent hold nested
   * bindings rather than views, so their children are reached through those objects; the three
   * dividers are plain views.
   */
  @NonNull
  public final DukaanShopContactButtonsBinding contactContainer;

  @NonNull
  public final DukaanShopOwnerDetailsBinding ownerDetailsContent;

  @NonNull
  public final MaterialDivider ownerDetailsContentDivider;

  @NonNull
  public final DukaanShopNavButtonBinding productsNavButton;

  @NonNull
  public final MaterialDivider productsNavButtonDivider;

  @NonNull
  public final DukaanShopLocationBinding shopLocationContent;

  @NonNull
  public final MaterialDivider shopLocationContentDivider;

  public FragmentDukaanShopRetailerDetailsBinding(@NonNull FadingEdgeNestedScrollView rootView,
      @NonNull DukaanShopContactButtonsBinding contactContainer,
      @NonNull DukaanShopOwnerDetailsBinding ownerDetailsContent,
      @NonNull MaterialDivider ownerDetailsContentDivider,
      @NonNull DukaanShopNavButtonBinding productsNavButton,
      @NonNull MaterialDivider productsNavButtonDivider,
      @NonNull DukaanShopLocationBinding shopLocationContent,
      @NonNull MaterialDivider shopLocationContentDivider) {
    this.rootView = rootView;
    this.contactContainer = contactContainer;
    this.ownerDetailsContent = ownerDetailsContent;
    this.ownerDetailsContentDivider = ownerDetailsContentDivider;
    this.productsNavButton = productsNavButton;
    this.productsNavButtonDivider = productsNavButtonDivider;
    this.shopLocationContent = shopLocationContent;
    this.shopLocationContentDivider = shopLocationContentDivider;
  }

  @Override
  @NonNull
  public FadingEdgeNestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The order of the lookups decides which id is reported: if both owner_details_content and
   * shop_location_content are missing, the message names owner_details_content because its check
   * comes first.
   */
  @NonNull
  public static FragmentDukaanShopRetailerDetailsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contact_container;
      View contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }
      // Each nested binding is bound right after its view is found, so if that bind call throws,
      // the ids after it are never checked.
      DukaanShopContactButtonsBinding binding_contactContainer = DukaanShopContactButtonsBinding.bind(contactContainer);

      id = R.id.owner_details_content;
      View ownerDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (ownerDetailsContent == null) {
        break missingId;
      }
      DukaanShopOwnerDetailsBinding binding_ownerDetailsContent = DukaanShopOwnerDetailsBinding.bind(ownerDetailsContent);

      id = R.id.owner_details_content_divider;
      MaterialDivider ownerDetailsContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (ownerDetailsContentDivider == null) {
        break missingId;
      }

      id = R.id.products_nav_button;
      View productsNavButton = ViewBindings.findChildViewById(rootView, id);
      if (productsNavButton == null) {
        break missingId;
      }
      DukaanShopNavButtonBinding binding_productsNavButton = DukaanShopNavButtonBinding.bind(productsNavButton);

      id = R.id.products_nav_button_divider;
      MaterialDivider productsNavButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (productsNavButtonDivider == null) {
        break missingId;
      }

      id = R.id.shop_location_content;
      View shopLocationContent = ViewBindings.findChildViewById(rootView, id);
      if (shopLocationContent == null) {
        break missingId;
      }
      DukaanShopLocationBinding binding_shopLocationContent = DukaanShopLocationBinding.bind(shopLocationContent);

      id = R.id.shop_location_content_divider;
      MaterialDivider shopLocationContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (shopLocationContentDivider == null) {
        break missingId;
      }

      // The cast assumes the root itself is a FadingEdgeNestedScrollView; a root of any other type
      // throws ClassCastException here, after every child has already been found.
      return new FragmentDukaanShopRetailerDetailsBinding((FadingEdgeNestedScrollView) rootView,
          binding_contactContainer, binding_ownerDetailsContent, ownerDetailsContentDivider,
          binding_productsNavButton, productsNavButtonDivider, binding_shopLocationContent,
          shopLocationContentDivider);
    }
    // id still holds the value whose lookup failed, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
