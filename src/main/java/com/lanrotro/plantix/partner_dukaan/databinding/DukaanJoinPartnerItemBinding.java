/*
 * Holds typed references to the views of a join-partner card whose root is a MaterialCardView.
 * inflate builds the layout and hands it to bind, which looks up seven child ids in a fixed order
 * and passes them to the constructor. The fields are final and set once, so one binding always
 * refers to one view tree. The first lookup that finds nothing ends binding with an exception
 * naming that id.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.partner_dukaan.ui.PartnerItemBackground;

public final class DukaanJoinPartnerItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final PartnerItemBackground cardBackground;

  @NonNull
  public final AppCompatTextView cardHead;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton learnMoreButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton shareButton;

  public DukaanJoinPartnerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier buttonBarrier, @NonNull PartnerItemBackground cardBackground,
      @NonNull AppCompatTextView cardHead, @NonNull TextView header,
      @NonNull MaterialButton learnMoreButton, @NonNull TextView message,
      @NonNull MaterialButton shareButton) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.cardBackground = cardBackground;
    this.cardHead = cardHead;
    this.header = header;
    this.learnMoreButton = learnMoreButton;
    this.message = message;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanJoinPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent;
    // the optional addView then attaches it, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dukaan_join_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanJoinPartnerItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Each break leaves this labeled block with id still set to the failing lookup and skips the
    // later lookups and the constructor. For example, when card_head is absent, button_barrier and
    // card_background were already found, but the exception names only card_head.
    missingId: {
      id = R.id.button_barrier;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with the right id but another class throws ClassCastException instead of reaching the
      // null check.
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.card_background;
      PartnerItemBackground cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.card_head;
      AppCompatTextView cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      MaterialButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout's root is a
      // MaterialCardView.
      return new DukaanJoinPartnerItemBinding((MaterialCardView) rootView, buttonBarrier,
          cardBackground, cardHead, header, learnMoreButton, message, shareButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
