/*
 * Wraps the shop contact layout, rooted in a FrameLayout. It exposes the close image, progress
 * bar, content column, divider, the call and WhatsApp buttons, and two nested bindings for the
 * shop and owner sections. Only the three-argument inflate exists here, so callers always choose
 * the parent and whether to attach. bind looks up each child in a fixed order. For the two
 * included sections it finds the section's root view and hands it to that section's own bind, so
 * those fields hold binding objects rather than plain views. The first child not found ends
 * binding with an exception naming its resource.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the shop contact sheet: close button, progress, and the content with the shop, its owner
 * and the WhatsApp and call buttons.
 */
public final class FragmentShopContactBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton callContactButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  /**
   * Holds the owner section's binding, built from the view found under owner_content, so the
   * section's own children are reached through this object.
   */
  @NonNull
  public final DukaanShopOwnerDetailsBinding ownerContent;

  @NonNull
  public final MaterialDivider ownerContentDivider;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final DukaanShopDetailsLayoutBinding shopContent;

  @NonNull
  public final MaterialButton whatsAppContactButton;

  public FragmentShopContactBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton callContactButton, @NonNull ImageView close,
      @NonNull LinearLayout content, @NonNull DukaanShopOwnerDetailsBinding ownerContent,
      @NonNull MaterialDivider ownerContentDivider, @NonNull ProgressBar progress,
      @NonNull DukaanShopDetailsLayoutBinding shopContent,
      @NonNull MaterialButton whatsAppContactButton) {
    this.rootView = rootView;
    this.callContactButton = callContactButton;
    this.close = close;
    this.content = content;
    this.ownerContent = ownerContent;
    this.ownerContentDivider = ownerContentDivider;
    this.progress = progress;
    this.shopContent = shopContent;
    this.whatsAppContactButton = whatsAppContactButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so inflate returns this layout's own root for bind. With attachToParent
    // true the view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_shop_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopContactBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the first absent child. The order
    // is call button, close, content, owner section, divider, progress, shop section, WhatsApp
    // button.
    missingId: {
      id = R.id.call_contact_button;
      MaterialButton callContactButton = ViewBindings.findChildViewById(rootView, id);
      if (callContactButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.owner_content;
      View ownerContent = ViewBindings.findChildViewById(rootView, id);
      if (ownerContent == null) {
        break missingId;
      }
      // The nested binding is created only after the null check above, so it is always given a
      // view that was actually found.
      DukaanShopOwnerDetailsBinding binding_ownerContent = DukaanShopOwnerDetailsBinding.bind(ownerContent);

      id = R.id.owner_content_divider;
      MaterialDivider ownerContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (ownerContentDivider == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shop_content;
      View shopContent = ViewBindings.findChildViewById(rootView, id);
      if (shopContent == null) {
        break missingId;
      }
      DukaanShopDetailsLayoutBinding binding_shopContent = DukaanShopDetailsLayoutBinding.bind(shopContent);

      id = R.id.whats_app_contact_button;
      MaterialButton whatsAppContactButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppContactButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; passing a view of another type to bind fails here.
      return new FragmentShopContactBinding((FrameLayout) rootView, callContactButton, close,
          content, binding_ownerContent, ownerContentDivider, progress, binding_shopContent,
          whatsAppContactButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
