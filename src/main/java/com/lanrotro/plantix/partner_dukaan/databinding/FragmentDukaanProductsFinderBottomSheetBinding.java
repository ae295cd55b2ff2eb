/*
 * Binds a bottom-sheet view whose NestedScrollView root holds a ConstraintLayout content area and
 * three ViewStubs for error, progress and success states. Only bind is offered, so the caller
 * provides the inflated root; bind resolves the content area and then the three stubs in field
 * order and throws naming the first id it cannot find. The stubs come back uninflated, and this
 * class never inflates them.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

public final class FragmentDukaanProductsFinderBottomSheetBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Once a ViewStub is inflated it removes itself from its parent, so after that this field points
   * at a detached stub and the new layout must be reached through what inflate returns.
   */
  @NonNull
  public final ViewStub errorContent;

  @NonNull
  public final ViewStub progressContent;

  @NonNull
  public final ViewStub successContent;

  public FragmentDukaanProductsFinderBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout content, @NonNull ViewStub errorContent,
      @NonNull ViewStub progressContent, @NonNull ViewStub successContent) {
    this.rootView = rootView;
    this.content = content;
    this.errorContent = errorContent;
    this.progressContent = progressContent;
    this.successContent = successContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukaanProductsFinderBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's id for the error message.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so bind has to run while the stubs are
      // still in the tree; an inflated stub is gone from it and its id is found only if the
      // replacement carries the same id.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_content;
      ViewStub errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      id = R.id.progress_content;
      ViewStub progressContent = ViewBindings.findChildViewById(rootView, id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.success_content;
      ViewStub successContent = ViewBindings.findChildViewById(rootView, id);
      if (successContent == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or the cast throws ClassCastException.
      return new FragmentDukaanProductsFinderBottomSheetBinding((NestedScrollView) rootView,
          content, errorContent, progressContent, successContent);
    }
    // With error_content missing, the message ends in ":id/error_content" and the two later stubs
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
