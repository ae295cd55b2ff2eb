/*
 * Holds typed references to the seventeen views of the fragment_crop_expense_boarding_variant_b
 * layout: a ConstraintLayout root, the title and text, the close and get-started controls, the
 * expense and income cards with their titles and values, and several icons. It has no inflate
 * method, so a caller inflates the layout itself and passes the root to bind. bind resolves each
 * child by ID in a fixed order. It either returns a fully populated instance or throws on the
 * first ID it cannot find.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource
 * {@code fragment_crop_expense_boarding_variant_b}. Use {@link #bind(View)} to bind an already
 * inflated view.
 */
@SuppressWarnings("unused")
public final class FragmentCropExpenseBoardingVariantBBinding implements ViewBinding {
  /**
   * This is the layout root. bind casts the view it is given to ConstraintLayout, so callers must
   * pass the layout's top-level view and not one of its children.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView boardingText;

  @NonNull
  public final TextView boardingTitle;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final MaterialCardView expenseItem;

  @NonNull
  public final TextView expenseItemTitle;

  @NonNull
  public final TextView expenseValue;

  @NonNull
  public final MaterialButton getStartedButton;

  @NonNull
  public final MaterialCardView incomeItem;

  @NonNull
  public final TextView incomeItemTitle;

  @NonNull
  public final TextView incomeValue;

  @NonNull
  public final AppCompatImageView negativePaymentIcon;

  @NonNull
  public final AppCompatImageView positivePaymentIcon;

  @NonNull
  public final AppCompatImageView profitCalcIcon;

  @NonNull
  public final AppCompatImageView vectorLeft;

  @NonNull
  public final AppCompatImageView vectorRight;

  /**
   * Stores each view as given, with no checks. Only bind verifies that none is null, so a caller
   * that uses this constructor directly must supply real views.
   */
  public FragmentCropExpenseBoardingVariantBBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView boardingText, @NonNull TextView boardingTitle,
      @NonNull FrameLayout buttonContainer, @NonNull AppCompatImageView closeButton,
      @NonNull MaterialCardView expenseItem, @NonNull TextView expenseItemTitle,
      @NonNull TextView expenseValue, @NonNull MaterialButton getStartedButton,
      @NonNull MaterialCardView incomeItem, @NonNull TextView incomeItemTitle,
      @NonNull TextView incomeValue, @NonNull AppCompatImageView negativePaymentIcon,
      @NonNull AppCompatImageView positivePaymentIcon, @NonNull AppCompatImageView profitCalcIcon,
      @NonNull AppCompatImageView vectorLeft, @NonNull AppCompatImageView vectorRight) {
    this.rootView = rootView;
    this.boardingText = boardingText;
    this.boardingTitle = boardingTitle;
    this.buttonContainer = buttonContainer;
    this.closeButton = closeButton;
    this.expenseItem = expenseItem;
    this.expenseItemTitle = expenseItemTitle;
    this.expenseValue = expenseValue;
    this.getStartedButton = getStartedButton;
    this.incomeItem = incomeItem;
    this.incomeItemTitle = incomeItemTitle;
    this.incomeValue = incomeValue;
    this.negativePaymentIcon = negativePaymentIcon;
    this.positivePaymentIcon = positivePaymentIcon;
    this.profitCalcIcon = profitCalcIcon;
    this.vectorLeft = vectorLeft;
    this.vectorRight = vectorRight;
  }

  /**
   * Returns the ConstraintLayout root and narrows the ViewBinding return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches below
   * rootView by ID. The order of lookups only decides which ID is reported when several are
   * absent.
   */
  @NonNull
  public static FragmentCropExpenseBoardingVariantBBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // A null lookup breaks out of this block, skipping the remaining lookups and the constructor
    // call, and falls through to the exception below.
    missingId: {
      // For example, if the layout has boarding_text but lacks boarding_title, id is
      // R.id.boarding_title when the break happens, and the exception names that resource.
      id = R.id.boarding_text;
      TextView boardingText = ViewBindings.findChildViewById(rootView, id);
      if (boardingText == null) {
        break missingId;
      }

      id = R.id.boarding_title;
      TextView boardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingTitle == null) {
        break missingId;
      }

      id = R.id.button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.expense_item;
      MaterialCardView expenseItem = ViewBindings.findChildViewById(rootView, id);
      if (expenseItem == null) {
        break missingId;
      }

      id = R.id.expense_item_title;
      TextView expenseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (expenseItemTitle == null) {
        break missingId;
      }

      id = R.id.expense_value;
      TextView expenseValue = ViewBindings.findChildViewById(rootView, id);
      if (expenseValue == null) {
        break missingId;
      }

      id = R.id.get_started_button;
      MaterialButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.income_item;
      MaterialCardView incomeItem = ViewBindings.findChildViewById(rootView, id);
      if (incomeItem == null) {
        break missingId;
      }

      id = R.id.income_item_title;
      TextView incomeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (incomeItemTitle == null) {
        break missingId;
      }

      id = R.id.income_value;
      TextView incomeValue = ViewBindings.findChildViewById(rootView, id);
      if (incomeValue == null) {
        break missingId;
      }

      id = R.id.negative_payment_icon;
      AppCompatImageView negativePaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (negativePaymentIcon == null) {
        break missingId;
      }

      id = R.id.positive_payment_icon;
      AppCompatImageView positivePaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (positivePaymentIcon == null) {
        break missingId;
      }

      id = R.id.profit_calc_icon;
      AppCompatImageView profitCalcIcon = ViewBindings.findChildViewById(rootView, id);
      if (profitCalcIcon == null) {
        break missingId;
      }

      id = R.id.vector_left;
      AppCompatImageView vectorLeft = ViewBindings.findChildViewById(rootView, id);
      if (vectorLeft == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the constructor only when vectorRight is also
      // found.
      id = R.id.vector_right;
      AppCompatImageView vectorRight = ViewBindings.findChildViewById(rootView, id);
      if (vectorRight == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails with
      // ClassCastException rather than with the missing-ID error.
      return new FragmentCropExpenseBoardingVariantBBinding((ConstraintLayout) rootView,
          boardingText, boardingTitle, buttonContainer, closeButton, expenseItem, expenseItemTitle,
          expenseValue, getStartedButton, incomeItem, incomeItemTitle, incomeValue,
          negativePaymentIcon, positivePaymentIcon, profitCalcIcon, vectorLeft, vectorRight);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout variant that lacks any required view fails here when it is bound, not later when
    // one of the fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
