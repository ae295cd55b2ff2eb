/*
 * Binds ConfirmMatchActivity's views and attaches click handlers to the contact and
 * change-retailer buttons. It keeps both clicked views so unbind can detach their listeners. The
 * contact handler logs which flow is active and opens ConfirmOrderActivity with a flow type. The
 * change handler logs a denial and, in the stored-retailer flow, opens RetailerListActivity before
 * finishing.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

public class ConfirmMatchActivity_ViewBinding implements Unbinder {
  public ConfirmMatchActivity target;

  public View contactRetailerView;

  public View changeRetailerView;

  @UiThread
  public ConfirmMatchActivity_ViewBinding(final ConfirmMatchActivity target, View source) {
    this.target = target;

    View view;
    target.retailerImage = Utils.findRequiredViewAsType(source, R.id.activity_confirm_match_image, "field 'retailerImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_confirm_match_head, "field 'title'", TextView.class);
    target.retailerNameTv = Utils.findRequiredViewAsType(source, R.id.activity_confirm_match_retailerName, "field 'retailerNameTv'", TextView.class);
    target.retailerPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_confirm_match_retailerPhoneNumber, "field 'retailerPhoneNumberTv'", TextView.class);
    target.retailerInitial = Utils.findRequiredViewAsType(source, R.id.activity_confirm_match_retailerInitial, "field 'retailerInitial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_confirm_match_contactBtn, "field 'contactRetailerButton' and method 'onConfirmClicked'");
    Utils.castView(view, R.id.activity_confirm_match_contactBtn, "field 'contactRetailerButton'", MaterialButton.class);
    contactRetailerView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap cannot start
    // ConfirmOrderActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The flag and the order details are read at click time from the activity, so they reflect
        // what onCreate set.
        if (target.isStartedForPreferredRetailer) {
          UnifiedAnalytics.onSadeConfirmRetailerPreviousSelection();
        } else {
          UnifiedAnalytics.onSadeConfirmRetailerMatch();
        }
        // Flow type: 1 for a preferred retailer, 2 after a match
        ConfirmOrderActivity.start(target, target.sadeOrderDetails, target.isStartedForPreferredRetailer ? 1 : 2);
        target.overridePendingTransition(2130772012, 2130772017);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_confirm_match_changeRetailerBtn, "field 'changeRetailerButton' and method 'onChangeRetailerClicked'");
    target.changeRetailerButton = Utils.castView(view, R.id.activity_confirm_match_changeRetailerBtn, "field 'changeRetailerButton'", MaterialButton.class);
    changeRetailerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UnifiedAnalytics.onSadeDenyRetailer();
        // In the match flow no new screen starts, so finishing just returns to the previous screen
        // on the back stack.
        if (target.isStartedForPreferredRetailer) {
          RetailerListActivity.start(target, target.sadeOrderDetails);
        }
        target.finish();
        target.overridePendingTransition(2130772013, 2130772018);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmMatchActivity target = this.target;
    // A second unbind throws here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retailerImage = null;
    target.title = null;
    target.retailerNameTv = null;
    target.retailerPhoneNumberTv = null;
    target.retailerInitial = null;
    target.changeRetailerButton = null;

    // The anonymous listeners capture the activity, so they are removed before the view references
    // are dropped.
    contactRetailerView.setOnClickListener(null);
    contactRetailerView = null;
    changeRetailerView.setOnClickListener(null);
    changeRetailerView = null;
  }
}
