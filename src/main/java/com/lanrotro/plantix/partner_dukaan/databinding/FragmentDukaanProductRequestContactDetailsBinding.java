/*
 * Binds the contact-details form screen of a product request: a toolbar, title and body texts, a
 * scrolling area, an included input layout and a button area with skip and submit buttons, all
 * under a ConstraintLayout root. bind resolves the eight children by id in a fixed order and wraps
 * the included input layout in its own ProductRequestContactDetailsInputLayoutBinding. It then
 * returns a complete binding or throws naming the first missing id. There is no inflate method, so
 * the layout must already be inflated.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

public final class FragmentDukaanProductRequestContactDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContent;

  /**
   * Nested binding for the included input layout, giving typed access to its own children through
   * this field.
   */
  @NonNull
  public final ProductRequestContactDetailsInputLayoutBinding inputLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentDukaanProductRequestContactDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContent,
      @NonNull ProductRequestContactDetailsInputLayoutBinding inputLayout,
      @NonNull NestedScrollView scrollContent, @NonNull MaterialButton skipButton,
      @NonNull MaterialButton submitButton, @NonNull TextView text, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonContent = buttonContent;
    this.inputLayout = inputLayout;
    this.scrollContent = scrollContent;
    this.skipButton = skipButton;
    this.submitButton = submitButton;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukaanProductRequestContactDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_content;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.input_layout;
      View inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      // The included view's own children are checked by that binding's bind; anything it throws
      // passes straight out, so later ids such as scroll_content are then not checked at all.
      ProductRequestContactDetailsInputLayoutBinding inputLayoutBinding = ProductRequestContactDetailsInputLayoutBinding.bind(inputLayout);

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new FragmentDukaanProductRequestContactDetailsBinding((ConstraintLayout) rootView,
          buttonContent, inputLayoutBinding, scrollContent, skipButton, submitButton, text, title,
          toolbar);
    }
    // Example: with submit_button missing, the earlier lookups succeed, id is R.id.submit_button,
    // and the message reads Missing required view with ID: followed by package:id/submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
