/*
 * Binds the product description item, a ConstraintLayout holding a hint InfoBox, description and
 * title texts, and an included quality-checked block. bind looks up four ids in order. The
 * included block is found as a plain View and passed to
 * DukaanProductDetailsQualityCheckedItemBinding.bind, so this binding exposes that nested binding
 * rather than the raw view.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.ui.view.InfoBox;

public final class DukaanProductDescriptionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InfoBox hint;

  @NonNull
  public final TextView productDescriptionText;

  /**
   * A nested binding, not a view; its rootView is the view found under quality_checked_info.
   */
  @NonNull
  public final DukaanProductDetailsQualityCheckedItemBinding qualityCheckedInfo;

  @NonNull
  public final TextView title;

  public DukaanProductDescriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoBox hint, @NonNull TextView productDescriptionText,
      @NonNull DukaanProductDetailsQualityCheckedItemBinding qualityCheckedInfo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.hint = hint;
    this.productDescriptionText = productDescriptionText;
    this.qualityCheckedInfo = qualityCheckedInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dukaan_product_description_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDescriptionItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.hint;
      InfoBox hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.product_description_text;
      TextView productDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionText == null) {
        break missingId;
      }

      id = R.id.quality_checked_info;
      View qualityCheckedInfo = ViewBindings.findChildViewById(rootView, id);
      if (qualityCheckedInfo == null) {
        break missingId;
      }
      // The nested bind runs before title is looked up. If the included layout lacks
      // quality_checked_badge or quality_checked_text, the exception names that inner id even when
      // title is also missing. The nested bind also casts the found view to ConstraintLayout.
      DukaanProductDetailsQualityCheckedItemBinding binding_qualityCheckedInfo = DukaanProductDetailsQualityCheckedItemBinding.bind(qualityCheckedInfo);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all four parts present; the root must be a ConstraintLayout for this
      // cast.
      return new DukaanProductDescriptionItemBinding((ConstraintLayout) rootView, hint,
          productDescriptionText, binding_qualityCheckedInfo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
