/*
 * Binds the product-request item. It is a ConstraintLayout holding a title and text pair named for
 * the no-agri-shops case and another for the product request, a request button and icon, an inner
 * ConstraintLayout named product_request_content, and two Barriers. bind resolves nine ids in a
 * fixed order, all searched from the outer root, and returns a binding only when every one is
 * found; otherwise it throws naming the first missing id. The fields are final, so one binding
 * always refers to the same views.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductRequestProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView noAgriShopsText;

  @NonNull
  public final TextView noAgriShopsTitle;

  @NonNull
  public final MaterialButton productRequestButton;

  /**
   * An inner ConstraintLayout kept as its own field, separate from rootView, which is the outer
   * layout.
   */
  @NonNull
  public final ConstraintLayout productRequestContent;

  @NonNull
  public final AppCompatImageView productRequestIcon;

  @NonNull
  public final TextView productRequestText;

  @NonNull
  public final TextView productRequestTitle;

  /**
   * The barriers are held as fields like the visible views, so bind also fails when a barrier id
   * is absent from the layout.
   */
  @NonNull
  public final Barrier requestContentTitleBarrier;

  @NonNull
  public final Barrier titleBarrier;

  /**
   * Stores the arguments as given; a null passed here is not rejected, only bind checks for
   * missing views.
   */
  public DukaanProductRequestProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noAgriShopsText, @NonNull TextView noAgriShopsTitle,
      @NonNull MaterialButton productRequestButton,
      @NonNull ConstraintLayout productRequestContent,
      @NonNull AppCompatImageView productRequestIcon, @NonNull TextView productRequestText,
      @NonNull TextView productRequestTitle, @NonNull Barrier requestContentTitleBarrier,
      @NonNull Barrier titleBarrier) {
    this.rootView = rootView;
    this.noAgriShopsText = noAgriShopsText;
    this.noAgriShopsTitle = noAgriShopsTitle;
    this.productRequestButton = productRequestButton;
    this.productRequestContent = productRequestContent;
    this.productRequestIcon = productRequestIcon;
    this.productRequestText = productRequestText;
    this.productRequestTitle = productRequestTitle;
    this.requestContentTitleBarrier = requestContentTitleBarrier;
    this.titleBarrier = titleBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductRequestProductItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dukaan_product_request_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductRequestProductItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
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

      id = R.id.product_request_button;
      MaterialButton productRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (productRequestButton == null) {
        break missingId;
      }

      id = R.id.product_request_content;
      // Declared as ConstraintLayout, so a product_request_content of another class throws
      // ClassCastException on assignment rather than reaching the null check.
      ConstraintLayout productRequestContent = ViewBindings.findChildViewById(rootView, id);
      if (productRequestContent == null) {
        break missingId;
      }

      id = R.id.product_request_icon;
      AppCompatImageView productRequestIcon = ViewBindings.findChildViewById(rootView, id);
      if (productRequestIcon == null) {
        break missingId;
      }

      id = R.id.product_request_text;
      TextView productRequestText = ViewBindings.findChildViewById(rootView, id);
      if (productRequestText == null) {
        break missingId;
      }

      id = R.id.product_request_title;
      TextView productRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (productRequestTitle == null) {
        break missingId;
      }

      id = R.id.request_content_title_barrier;
      Barrier requestContentTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (requestContentTitleBarrier == null) {
        break missingId;
      }

      // This is the last lookup; if only title_barrier is missing, all eight earlier views were
      // found and then discarded, and the exception names title_barrier.
      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      // The arguments follow the constructor order: the cast root first, then the nine views in
      // field-name order, so adding a view means changing the fields, the constructor and this
      // call together.
      return new DukaanProductRequestProductItemBinding((ConstraintLayout) rootView,
          noAgriShopsText, noAgriShopsTitle, productRequestButton, productRequestContent,
          productRequestIcon, productRequestText, productRequestTitle, requestContentTitleBarrier,
          titleBarrier);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name; otherwise
    // it yields the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
