/*
 * Gives typed access to the title and button inside the browse-shops card, with the card itself as
 * root. inflate builds the card layout and calls bind, which finds title and then button by id.
 * bind throws with the name of the first missing one, and otherwise casts the root to
 * MaterialCardView.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the card that opens the list of all shops nearby.
 */
public final class DukaanHomeBrowseShopsItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton button;

  private DukaanHomeBrowseShopsItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView title, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.title = title;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanHomeBrowseShopsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanHomeBrowseShopsItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent can supply layout
    // parameters while the caller keeps control of attaching.
    View root = inflater.inflate(R.layout.dukaan_home_browse_shops_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanHomeBrowseShopsItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup returns null, the break skips the
    // constructor and id still holds that lookup's id.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView makes this cast throw.
      return new DukaanHomeBrowseShopsItemBinding((MaterialCardView) rootView, title, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
