/*
 * Binds the partner promotion item: a constraint layout holding header and head texts, a message,
 * a card with its own background view and head text, learn-more and dismiss buttons, and a
 * barrier. inflate creates the tree from its layout. bind then looks up all nine children by id,
 * in the order the fields are declared, before building the binding. The first lookup that returns
 * null stops the search and leads to a NullPointerException carrying that view's resource name, so
 * no partly filled binding is returned.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.home.R;
import com.lanrotro.plantix.partner_dukaan.ui.PartnerItemBackground;

public final class PartnerPromotionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final MaterialCardView card;

  /**
   * The generic lookup below casts to this type. A view of another type under card_background
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PartnerItemBackground cardBackground;

  /**
   * This is typed as AppCompatTextView, unlike the plain TextView fields, so the
   * card_background-style cast rule applies to card_head too.
   */
  @NonNull
  public final AppCompatTextView cardHead;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final TextView head;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton learnMoreButton;

  @NonNull
  public final TextView message;

  public PartnerPromotionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull MaterialCardView card,
      @NonNull PartnerItemBackground cardBackground, @NonNull AppCompatTextView cardHead,
      @NonNull MaterialButton dismissButton, @NonNull TextView head, @NonNull TextView header,
      @NonNull MaterialButton learnMoreButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.card = card;
    this.cardBackground = cardBackground;
    this.cardHead = cardHead;
    this.dismissButton = dismissButton;
    this.head = head;
    this.header = header;
    this.learnMoreButton = learnMoreButton;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerPromotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. It is attached below only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.partner_promotion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerPromotionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break leaves this block with id set to the lookup that failed. For example, if
    // dismiss_button is missing, the four views before it are found, the remaining four are never
    // looked up, and the message names dismiss_button.
    missingId: {
      id = R.id.button_barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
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

      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.head;
      // head and header are separate ids that both resolve to TextView, so swapping them in the
      // layout would bind without error but fill the wrong fields.
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PartnerPromotionItemBinding((ConstraintLayout) rootView, buttonBarrier, card,
          cardBackground, cardHead, dismissButton, head, header, learnMoreButton, message);
    }
    // The resource name, rather than the raw integer id, is used so the exception identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
