/*
 * Maps the dukaan_product_products_finder_item layout onto thirteen typed child fields plus its
 * root ConstraintLayout. inflate creates the tree without attaching it, optionally adds it to the
 * parent, then calls bind, which resolves every child by ID in a fixed order. Among the children
 * are two ConstraintLayout sections, product_finder_content and no_agri_shops_content, each with
 * an icon, title and text. There are also a shared title, a Flow, a Barrier, a button and a plain
 * View. All must be present or bind throws.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductProductsFinderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier and Flow are ConstraintLayout helper views; they are bound like any other child, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier bottomContentBarrier;

  @NonNull
  public final Flow finderTitleFlow;

  @NonNull
  public final ConstraintLayout noAgriShopsContent;

  @NonNull
  public final AppCompatImageView noAgriShopsIcon;

  @NonNull
  public final TextView noAgriShopsText;

  @NonNull
  public final TextView noAgriShopsTitle;

  @NonNull
  public final MaterialButton productFinderButton;

  @NonNull
  public final ConstraintLayout productFinderContent;

  @NonNull
  public final AppCompatImageView productFinderIcon;

  @NonNull
  public final TextView productFinderText;

  @NonNull
  public final TextView productFinderTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Typed only as View, so any view class with this ID satisfies bind.
   */
  @NonNull
  public final View variantBShadowCast;

  /**
   * Stores the given views as they are; unlike bind it checks nothing, so a caller using it
   * directly must supply the matching non-null views itself.
   */
  public DukaanProductProductsFinderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomContentBarrier, @NonNull Flow finderTitleFlow,
      @NonNull ConstraintLayout noAgriShopsContent, @NonNull AppCompatImageView noAgriShopsIcon,
      @NonNull TextView noAgriShopsText, @NonNull TextView noAgriShopsTitle,
      @NonNull MaterialButton productFinderButton, @NonNull ConstraintLayout productFinderContent,
      @NonNull AppCompatImageView productFinderIcon, @NonNull TextView productFinderText,
      @NonNull TextView productFinderTitle, @NonNull AppCompatTextView title,
      @NonNull View variantBShadowCast) {
    this.rootView = rootView;
    this.bottomContentBarrier = bottomContentBarrier;
    this.finderTitleFlow = finderTitleFlow;
    this.noAgriShopsContent = noAgriShopsContent;
    this.noAgriShopsIcon = noAgriShopsIcon;
    this.noAgriShopsText = noAgriShopsText;
    this.noAgriShopsTitle = noAgriShopsTitle;
    this.productFinderButton = productFinderButton;
    this.productFinderContent = productFinderContent;
    this.productFinderIcon = productFinderIcon;
    this.productFinderText = productFinderText;
    this.productFinderTitle = productFinderTitle;
    this.title = title;
    this.variantBShadowCast = variantBShadowCast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductProductsFinderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dukaan_product_products_finder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductProductsFinderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first child that
    // is missing. For example, if the barrier and flow are found but no_agri_shops_content is not,
    // the third break fires with id equal to R.id.no_agri_shops_content, and the later lookups
    // never run.
    missingId: {
      id = R.id.bottom_content_barrier;
      // findChildViewById is generic, so the cast happens at this assignment; a view with this ID
      // but another class causes a ClassCastException here rather than the missing-ID error.
      Barrier bottomContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentBarrier == null) {
        break missingId;
      }

      id = R.id.finder_title_flow;
      Flow finderTitleFlow = ViewBindings.findChildViewById(rootView, id);
      if (finderTitleFlow == null) {
        break missingId;
      }

      id = R.id.no_agri_shops_content;
      ConstraintLayout noAgriShopsContent = ViewBindings.findChildViewById(rootView, id);
      if (noAgriShopsContent == null) {
        break missingId;
      }

      id = R.id.no_agri_shops_icon;
      AppCompatImageView noAgriShopsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noAgriShopsIcon == null) {
        break missingId;
      }

      id = R.id.no_agri_shops_text;
      TextView noAgriShopsText = ViewBindings.findChildViewById(rootView, id);
      if (noAgriShopsText == null) {
        break missingId;
      }

      id = R.id.no_agri_shops_title;
      TextView noAgriShopsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noAgriShopsTitle == null) {
        break missingId;
      }

      id = R.id.product_finder_button;
      MaterialButton productFinderButton = ViewBindings.findChildViewById(rootView, id);
      if (productFinderButton == null) {
        break missingId;
      }

      id = R.id.product_finder_content;
      ConstraintLayout productFinderContent = ViewBindings.findChildViewById(rootView, id);
      if (productFinderContent == null) {
        break missingId;
      }

      id = R.id.product_finder_icon;
      AppCompatImageView productFinderIcon = ViewBindings.findChildViewById(rootView, id);
      if (productFinderIcon == null) {
        break missingId;
      }

      id = R.id.product_finder_text;
      TextView productFinderText = ViewBindings.findChildViewById(rootView, id);
      if (productFinderText == null) {
        break missingId;
      }

      id = R.id.product_finder_title;
      TextView productFinderTitle = ViewBindings.findChildViewById(rootView, id);
      if (productFinderTitle == null) {
        break missingId;
      }

      // Unlike the other text children, title is typed as AppCompatTextView, so the view with this
      // ID must be that class or a subclass.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.variant_b_shadow_cast;
      View variantBShadowCast = ViewBindings.findChildViewById(rootView, id);
      if (variantBShadowCast == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another ViewGroup would fail
      // here after all lookups succeed.
      return new DukaanProductProductsFinderItemBinding((ConstraintLayout) rootView,
          bottomContentBarrier, finderTitleFlow, noAgriShopsContent, noAgriShopsIcon,
          noAgriShopsText, noAgriShopsTitle, productFinderButton, productFinderContent,
          productFinderIcon, productFinderText, productFinderTitle, title, variantBShadowCast);
    }
    // Only reached through a break; builds the message from the resource name of whichever ID was
    // last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
