/*
 * Finds the order success screen's views in a given root, assigns them to the activity, and wires
 * the got-it button to onBackPressed through a debouncing click listener. Unbind clears those
 * fields and the listener, and throws if called twice.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.sade.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  public OrderSuccessActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after the
   * target's fields are nulled.
   */
  public View gotItButtonView;

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.checkMarkTarget = Utils.findRequiredView(source, R.id.activity_order_success_checkMarkTarget, "field 'checkMarkTarget'");
    target.checkMark = Utils.findRequiredView(source, R.id.activity_order_success_checkMark, "field 'checkMark'");
    View view;
    view = Utils.findRequiredView(source, R.id.got_it_button, "field 'gotItButton' and method 'onBackPressed'");
    target.gotItButton = view;
    gotItButtonView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still pending,
    // so a quick double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.shareButton = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton'");
    target.contactText = Utils.findRequiredViewAsType(source, R.id.activity_order_success_contactText, "field 'contactText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.checkMarkTarget = null;
    target.checkMark = null;
    target.gotItButton = null;
    target.shareButton = null;
    target.contactText = null;

    // Removing the listener stops a late tap from calling into the activity after unbinding.
    gotItButtonView.setOnClickListener(null);
    gotItButtonView = null;
  }
}
