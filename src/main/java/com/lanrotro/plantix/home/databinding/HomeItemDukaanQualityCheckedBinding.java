/*
 * Binds the Dukaan quality-checked home item: a constraint layout with a title text and an
 * included banner layout. bind finds the included banner's root by id and hands it to the banner's
 * own binding class. Callers therefore reach the banner's inner views through the nested binding
 * field rather than a raw view. A missing banner or title ends in a NullPointerException naming
 * that id.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.databinding.DukaanQualityCheckedBannerBinding;
import com.lanrotro.plantix.home.R;

public final class HomeItemDukaanQualityCheckedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a nested binding, not a view; its root is the view found under R.id.banner.
   */
  @NonNull
  public final DukaanQualityCheckedBannerBinding banner;

  @NonNull
  public final TextView title;

  public HomeItemDukaanQualityCheckedBinding(@NonNull ConstraintLayout rootView,
      @NonNull DukaanQualityCheckedBannerBinding banner, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemDukaanQualityCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; it must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.home_item_dukaan_quality_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemDukaanQualityCheckedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The nested bind runs before the title lookup, so any exception it raises comes ahead of
      // the check for a missing title.
      DukaanQualityCheckedBannerBinding bannerBinding = DukaanQualityCheckedBannerBinding.bind(banner);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root.
      return new HomeItemDukaanQualityCheckedBinding((ConstraintLayout) rootView, bannerBinding,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
