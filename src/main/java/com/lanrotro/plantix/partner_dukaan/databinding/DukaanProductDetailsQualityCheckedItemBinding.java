/*
 * Binds the quality-checked block, a ConstraintLayout with a badge image and a text. It works on
 * its own through inflate and also as the nested part of the product description binding, which
 * calls bind on the view it finds. bind looks up the badge first, then the text, and throws naming
 * the first one that is absent.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductDetailsQualityCheckedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView qualityCheckedBadge;

  @NonNull
  public final TextView qualityCheckedText;

  public DukaanProductDetailsQualityCheckedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView qualityCheckedBadge, @NonNull TextView qualityCheckedText) {
    this.rootView = rootView;
    this.qualityCheckedBadge = qualityCheckedBadge;
    this.qualityCheckedText = qualityCheckedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsQualityCheckedItemBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; attaching happens through addView, which
    // fails if the parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dukaan_product_details_quality_checked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsQualityCheckedItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.quality_checked_badge;
      AppCompatImageView qualityCheckedBadge = ViewBindings.findChildViewById(rootView, id);
      // A missing badge ends the block here, so the text is never looked up and the message names
      // the badge id.
      if (qualityCheckedBadge == null) {
        break missingId;
      }

      id = R.id.quality_checked_text;
      TextView qualityCheckedText = ViewBindings.findChildViewById(rootView, id);
      if (qualityCheckedText == null) {
        break missingId;
      }

      // When this layout is used as an include, the cast requires the included layout's root to be
      // a ConstraintLayout.
      return new DukaanProductDetailsQualityCheckedItemBinding((ConstraintLayout) rootView,
          qualityCheckedBadge, qualityCheckedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
