/*
 * Binds the views of a shop product details screen: a CoordinatorLayout root with a collapsing app
 * bar, a fading-edge scroll area and several included sections. bind looks up nineteen ids in a
 * fixed order. Six of them (contact, owner_details_content, product_description, product_head,
 * shop_content and shop_location_content) are wrapped right after being found by the bind methods
 * of their own binding classes. The first absent id stops the walk and is reported in a
 * NullPointerException. Otherwise the constructor stores all the references, and getRoot returns
 * the root.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.ui.FadingEdgeNestedScrollView;

public final class FragmentDukaanShopProductDetailsBinding implements ViewBinding {
  /**
   * The same object as coordinator; bind passes the cast root for both.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView appbarIllustration;

  /**
   * Held as a plain View, so the lookup accepts any widget type under
   * R.id.appbar_illustration_click_view. It is kept apart from appbarIllustration, which holds the
   * image view.
   */
  @NonNull
  public final View appbarIllustrationClickView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Nested binding built from the view under R.id.contact. contactContainer is the FrameLayout
   * found separately under R.id.contact_container.
   */
  @NonNull
  public final DukaanShopContactButtonsBinding contact;

  @NonNull
  public final FrameLayout contactContainer;

  @NonNull
  public final FadingEdgeNestedScrollView content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout details;

  /**
   * This field and productDescription, productHead, shopContent and shopLocationContent hold
   * binding objects rather than views. Each one is built in bind from the view found under the
   * matching id.
   */
  @NonNull
  public final DukaanShopOwnerDetailsBinding ownerDetailsContent;

  @NonNull
  public final MaterialDivider ownerDetailsContentDivider;

  @NonNull
  public final DukaanProductDescriptionItemBinding productDescription;

  @NonNull
  public final DukaanProductHeadBinding productHead;

  @NonNull
  public final MaterialDivider productHeadDivider;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final DukaanShopDetailsLayoutBinding shopContent;

  @NonNull
  public final MaterialDivider shopContentDivider;

  @NonNull
  public final TextView shopDetailsTitle;

  @NonNull
  public final DukaanShopLocationBinding shopLocationContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes twenty-one references in field order and assigns them without checks. bind always passes
   * non-null values, because every lookup is null-checked first.
   */
  public FragmentDukaanShopProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView appbarIllustration,
      @NonNull View appbarIllustrationClickView, @NonNull AppBarLayout appbarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull DukaanShopContactButtonsBinding contact, @NonNull FrameLayout contactContainer,
      @NonNull FadingEdgeNestedScrollView content, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout details,
      @NonNull DukaanShopOwnerDetailsBinding ownerDetailsContent,
      @NonNull MaterialDivider ownerDetailsContentDivider,
      @NonNull DukaanProductDescriptionItemBinding productDescription,
      @NonNull DukaanProductHeadBinding productHead, @NonNull MaterialDivider productHeadDivider,
      @NonNull CircularProgressIndicator progress,
      @NonNull DukaanShopDetailsLayoutBinding shopContent,
      @NonNull MaterialDivider shopContentDivider, @NonNull TextView shopDetailsTitle,
      @NonNull DukaanShopLocationBinding shopLocationContent,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbarIllustration = appbarIllustration;
    this.appbarIllustrationClickView = appbarIllustrationClickView;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.contact = contact;
    this.contactContainer = contactContainer;
    this.content = content;
    this.coordinator = coordinator;
    this.details = details;
    this.ownerDetailsContent = ownerDetailsContent;
    this.ownerDetailsContentDivider = ownerDetailsContentDivider;
    this.productDescription = productDescription;
    this.productHead = productHead;
    this.productHeadDivider = productHeadDivider;
    this.progress = progress;
    this.shopContent = shopContent;
    this.shopContentDivider = shopContentDivider;
    this.shopDetailsTitle = shopDetailsTitle;
    this.shopLocationContent = shopLocationContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups and nested binds are interleaved: each included view is wrapped as soon as it is
   * found. A failure inside a nested bind therefore surfaces before any later id is checked.
   */
  @NonNull
  public static FragmentDukaanShopProductDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appbar_illustration;
      AppCompatImageView appbarIllustration = ViewBindings.findChildViewById(rootView, id);
      if (appbarIllustration == null) {
        break missingId;
      }

      id = R.id.appbar_illustration_click_view;
      View appbarIllustrationClickView = ViewBindings.findChildViewById(rootView, id);
      if (appbarIllustrationClickView == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.contact;
      View contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }
      // Only the wrapper is passed on to the constructor; the raw contact view is dropped after
      // this call.
      DukaanShopContactButtonsBinding binding_contact = DukaanShopContactButtonsBinding.bind(contact);

      id = R.id.contact_container;
      FrameLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.content;
      // The assignment casts the found view to FadingEdgeNestedScrollView. A view of another class
      // under R.id.content throws ClassCastException here rather than being reported as missing.
      FadingEdgeNestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached after seven lookups have succeeded. A root that is not a CoordinatorLayout fails
      // this cast before details is looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.details;
      ConstraintLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.owner_details_content;
      View ownerDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (ownerDetailsContent == null) {
        break missingId;
      }
      // From here to shop_location_content, divider lookups alternate with nested binds. The
      // reported id is whichever one was assigned last before the null.
      DukaanShopOwnerDetailsBinding binding_ownerDetailsContent = DukaanShopOwnerDetailsBinding.bind(ownerDetailsContent);

      id = R.id.owner_details_content_divider;
      MaterialDivider ownerDetailsContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (ownerDetailsContentDivider == null) {
        break missingId;
      }

      id = R.id.product_description;
      View productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }
      DukaanProductDescriptionItemBinding binding_productDescription = DukaanProductDescriptionItemBinding.bind(productDescription);

      id = R.id.product_head;
      View productHead = ViewBindings.findChildViewById(rootView, id);
      if (productHead == null) {
        break missingId;
      }
      DukaanProductHeadBinding binding_productHead = DukaanProductHeadBinding.bind(productHead);

      id = R.id.product_head_divider;
      MaterialDivider productHeadDivider = ViewBindings.findChildViewById(rootView, id);
      if (productHeadDivider == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shop_content;
      View shopContent = ViewBindings.findChildViewById(rootView, id);
      if (shopContent == null) {
        break missingId;
      }
      DukaanShopDetailsLayoutBinding binding_shopContent = DukaanShopDetailsLayoutBinding.bind(shopContent);

      id = R.id.shop_content_divider;
      MaterialDivider shopContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (shopContentDivider == null) {
        break missingId;
      }

      id = R.id.shop_details_title;
      TextView shopDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailsTitle == null) {
        break missingId;
      }

      id = R.id.shop_location_content;
      View shopLocationContent = ViewBindings.findChildViewById(rootView, id);
      if (shopLocationContent == null) {
        break missingId;
      }
      // Last nested bind; only the toolbar lookup follows it.
      DukaanShopLocationBinding binding_shopLocationContent = DukaanShopLocationBinding.bind(shopLocationContent);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDukaanShopProductDetailsBinding((CoordinatorLayout) rootView,
          appbarIllustration, appbarIllustrationClickView, appbarLayout, collapsingToolbar,
          binding_contact, contactContainer, content, coordinator, details,
          binding_ownerDetailsContent, ownerDetailsContentDivider, binding_productDescription,
          binding_productHead, productHeadDivider, progress, binding_shopContent,
          shopContentDivider, shopDetailsTitle, binding_shopLocationContent, toolbar);
    }
    // With everything present up to shop_details_title but no shop_location_content, id holds
    // R.id.shop_location_content. Its resource name is appended to the message, and toolbar is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
