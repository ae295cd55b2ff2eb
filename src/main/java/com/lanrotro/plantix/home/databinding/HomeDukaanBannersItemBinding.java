/*
 * Binds a ConstraintLayout item holding a banner pager and a heading text view. The item is either
 * inflated by inflate or wrapped from an existing view by bind. inflate always passes through
 * bind, so both paths check the same two children and fail the same way when one is missing.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.DukaanBannerPagerView;
import com.lanrotro.plantix.home.R;

public final class HomeDukaanBannersItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DukaanBannerPagerView bannerPager;

  @NonNull
  public final TextView head;

  public HomeDukaanBannersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DukaanBannerPagerView bannerPager, @NonNull TextView head) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.head = head;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDukaanBannersItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets parent supply the root's layout params; addView below
    // attaches only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_dukaan_banners_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDukaanBannersItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that child's id.
    int id;
    missingId: {
      // banner_pager is checked before head, so if both are missing the error names banner_pager.
      id = R.id.banner_pager;
      DukaanBannerPagerView bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      return new HomeDukaanBannersItemBinding((ConstraintLayout) rootView, bannerPager, head);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
