/*
 * Wires a CCWeekSelectionView to its child views. The constructor looks up the left and right
 * buttons, their background views and the pager inside a source view, stores them in the target's
 * fields, and routes button clicks to the target's handlers through debouncing listeners. unbind
 * reverses this by nulling the fields and removing both listeners, and it may run only once per
 * binding.
 */
package com.lanrotro.plantix.crop_calendar.events.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.CustomViewPager;

public class CCWeekSelectionView_ViewBinding implements Unbinder {
  private CCWeekSelectionView target;

  private View leftBtnView;

  private View rightBtnView;

  /**
   * Uses the target itself as the root view in which the children are searched.
   */
  public CCWeekSelectionView_ViewBinding(CCWeekSelectionView target) {
    this(target, target);
  }

  public CCWeekSelectionView_ViewBinding(final CCWeekSelectionView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.week_selection_widget_left_button, "field 'leftBtn' and method 'onLeftBtnClicked'");
    target.leftBtn = view;
    // Kept so that unbind can still remove the click listener after the target's fields are
    // nulled.
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeftBtnClicked();
      }
    });
    target.leftBtnBg = Utils.findRequiredView(source, R.id.week_selection_widget_left_buttonBg, "field 'leftBtnBg'");
    view = Utils.findRequiredView(source, R.id.week_selection_widget_right_button, "field 'rightBtn' and method 'onRightBtnClicked'");
    target.rightBtn = view;
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRightBtnClicked();
      }
    });
    target.rightBtnBg = Utils.findRequiredView(source, R.id.week_selection_widget_right_buttonBg, "field 'rightBtnBg'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.week_selection_widget_viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    CCWeekSelectionView target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.leftBtnBg = null;
    target.rightBtn = null;
    target.rightBtnBg = null;
    target.viewPager = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
