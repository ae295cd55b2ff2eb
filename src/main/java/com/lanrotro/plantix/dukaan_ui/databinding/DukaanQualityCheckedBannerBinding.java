/*
 * Wraps the quality-checked banner layout: a ConstraintLayout root holding title and body text, a
 * badge image and a button. inflate builds R.layout.dukaan_quality_checked_banner and hands its
 * root to bind. bind looks up banner_text, banner_title, quality_checked_badge and
 * view_lab_test_products_button in that order. The first one not found makes bind throw a
 * NullPointerException naming it. Otherwise bind passes the four views, with the root, to the
 * constructor.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.dukaan_ui.R;

public final class DukaanQualityCheckedBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final AppCompatImageView qualityCheckedBadge;

  @NonNull
  public final MaterialButton viewLabTestProductsButton;

  /**
   * Stores the views as given without any checks; callers normally go through bind, which refuses
   * to build the object if a child is absent.
   */
  public DukaanQualityCheckedBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerText, @NonNull TextView bannerTitle,
      @NonNull AppCompatImageView qualityCheckedBadge,
      @NonNull MaterialButton viewLabTestProductsButton) {
    this.rootView = rootView;
    this.bannerText = bannerText;
    this.bannerTitle = bannerTitle;
    this.qualityCheckedBadge = qualityCheckedBadge;
    this.viewLabTestProductsButton = viewLabTestProductsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanQualityCheckedBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is the banner root rather than the parent;
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dukaan_quality_checked_banner, parent, false);
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanQualityCheckedBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block, keeping in id the id that was not found,
    // so control skips the return.
    missingId: {
      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.quality_checked_badge;
      AppCompatImageView qualityCheckedBadge = ViewBindings.findChildViewById(rootView, id);
      if (qualityCheckedBadge == null) {
        break missingId;
      }

      id = R.id.view_lab_test_products_button;
      MaterialButton viewLabTestProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewLabTestProductsButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DukaanQualityCheckedBannerBinding((ConstraintLayout) rootView, bannerText,
          bannerTitle, qualityCheckedBadge, viewLabTestProductsButton);
    }
    // Example: if banner_text is found but banner_title is not, id still holds R.id.banner_title
    // here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
