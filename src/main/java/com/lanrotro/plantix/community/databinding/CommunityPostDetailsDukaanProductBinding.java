/*
 * Holds typed references to the views of the product card on the post details screen, so callers
 * can reach them without repeated id lookups. Both inflate overloads go through bind, which looks
 * up each required child by id in a fixed order. If every child is found, bind returns a binding;
 * at the first child that is absent, it stops and throws with that view's resource name. The root
 * view is expected to be a FrameLayout and also serves as productContent.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.community.R;

/**
 * Binding for the product a post links to, on the post details screen.
 */
public final class CommunityPostDetailsDukaanProductBinding implements ViewBinding {
  /**
   * Same object as productContent, since bind passes the cast root for both; getRoot and
   * productContent therefore return one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout productContent;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ProgressBar productLoadProgress;

  private CommunityPostDetailsDukaanProductBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout productContent,
      @NonNull LinearLayout contentGroup,
      @NonNull ImageView productImage,
      @NonNull TextView productName,
      @NonNull TextView productDescription,
      @NonNull ProgressBar productLoadProgress) {
    this.rootView = rootView;
    this.productContent = productContent;
    this.contentGroup = contentGroup;
    this.productImage = productImage;
    this.productName = productName;
    this.productDescription = productDescription;
    this.productLoadProgress = productLoadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostDetailsDukaanProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostDetailsDukaanProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent can supply layout params
    // without the view being added yet; it is added afterwards only when requested, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.community_post_details_dukaan_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostDetailsDukaanProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used as productContent instead of being looked up, because
      // ViewBindings.findChildViewById searches only the children of rootView and would never
      // return the root. A root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout productContent = (FrameLayout) rootView;

      // The id is stored before each lookup so that, after a break, it still names the child that
      // was missing; for example, if product_name is absent, id holds R.id.product_name when the
      // block exits.
      id = R.id.content_group;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_load_progress;
      ProgressBar productLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (productLoadProgress == null) {
        break missingId;
      }

      return new CommunityPostDetailsDukaanProductBinding((FrameLayout) rootView, productContent, contentGroup, productImage, productName, productDescription, productLoadProgress);
    }
    // Reached only through a break, so id is the first missing child and the message carries its
    // full resource name rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
