/*
 * Binds the not-interested screen, whose root must be a CoordinatorLayout, to nine child views it
 * looks up by id. bind checks them in a fixed order and stops at the first one missing, naming
 * that id in a NullPointerException; only when all nine are found does it build the binding. The
 * fields are final and set once in the constructor, so a binding keeps referring to the views
 * present at bind time.
 */
package com.lanrotro.plantix.partner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner.R;

public final class FragmentNotInterestedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundFloor;

  @NonNull
  public final AppCompatImageView bottomImage;

  @NonNull
  public final AppCompatTextView partnerTitle;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the views without checks; callers that bypass bind must pass non-null views matching
   * the annotations themselves.
   */
  public FragmentNotInterestedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View background, @NonNull View backgroundFloor,
      @NonNull AppCompatImageView bottomImage, @NonNull AppCompatTextView partnerTitle,
      @NonNull MaterialButton shareButton, @NonNull TextView shareText,
      @NonNull TextView shareTitle, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundFloor = backgroundFloor;
    this.bottomImage = bottomImage;
    this.partnerTitle = partnerTitle;
    this.shareButton = shareButton;
    this.shareText = shareText;
    this.shareTitle = shareTitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the views below rootView, not rootView itself, so every id must belong to
   * a descendant.
   */
  @NonNull
  public static FragmentNotInterestedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; control leaves it
    // only by break, because its last statement returns.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_floor;
      View backgroundFloor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFloor == null) {
        break missingId;
      }

      id = R.id.bottom_image;
      AppCompatImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.partner_title;
      AppCompatTextView partnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (partnerTitle == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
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

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentNotInterestedBinding((CoordinatorLayout) rootView, background,
          backgroundFloor, bottomImage, partnerTitle, shareButton, shareText, shareTitle, title,
          toolbar);
    }
    // id holds whichever lookup failed first: if title and toolbar are both absent, the title
    // check breaks first, so the message names the title resource, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
