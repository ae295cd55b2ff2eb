/*
 * Holds typed references to the views of a product-request-submit screen whose root is a
 * ConstraintLayout. The static bind method looks up seven child views by resource id in a fixed
 * order and stops at the first one that is absent. It then either builds an instance from all
 * seven or throws a NullPointerException naming the missing id. The constructor only stores
 * references, and getRoot hands back the same root view that bind was given.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

public final class FragmentDukaanProductRequestSubmitBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns this exact object, and bind fills it by casting the view
   * it received.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout buttonContent;

  @NonNull
  public final AppCompatImageView illustration;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores each argument as it is, with no lookup or check, so every reference passed here must
   * already belong to the same inflated layout.
   */
  public FragmentDukaanProductRequestSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull ConstraintLayout buttonContent,
      @NonNull AppCompatImageView illustration, @NonNull NestedScrollView scrollContent,
      @NonNull TextView text, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.buttonContent = buttonContent;
    this.illustration = illustration;
    this.scrollContent = scrollContent;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. Any other type makes the cast in the return statement
   * throw ClassCastException, even when all seven children are found.
   */
  @NonNull
  public static FragmentDukaanProductRequestSubmitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_content;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.illustration;
      AppCompatImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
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

      // Reached only when all seven lookups returned non-null views.
      return new FragmentDukaanProductRequestSubmitBinding((ConstraintLayout) rootView, button,
          buttonContent, illustration, scrollContent, text, title, toolbar);
    }
    // id still holds the last id tried. If illustration is missing, for example, the message ends
    // in the resource name of R.id.illustration, and scroll_content, text, title and toolbar are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
