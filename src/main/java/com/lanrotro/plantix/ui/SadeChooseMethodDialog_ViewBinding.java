/*
 * Connects three views in the dialog's layout to click actions on the dialog. Close only
 * dismisses; each choice dismisses and then calls the matching callback method. Views are looked
 * up once in the constructor, and unbind detaches their listeners.
 */
package com.lanrotro.plantix.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SadeChooseMethodDialog_ViewBinding implements Unbinder {
  public SadeChooseMethodDialog target;

  public View view7f0a03d6;

  public View view7f0a03dc;

  public View view7f0a03d8;

  public SadeChooseMethodDialog_ViewBinding(final SadeChooseMethodDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.sade_choose_method_close, "method 'onDismissClicked'");
    view7f0a03d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.sade_choose_method_wildCard, "method 'onWildCardClicked'");
    view7f0a03dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Dismiss runs before the callback, and target.callback must already be set by onAttach or
        // this throws.
        target.dismiss();
        target.callback.startSadeRetailerWildCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.sade_choose_method_userSelection, "method 'onUserSelectionClicked'");
    view7f0a03d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
        // Same order as above, but starts the retailer list instead.
        target.callback.startSadeRetailerList();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing listeners drops their references to the dialog, so these views stop holding it.
    view7f0a03d6.setOnClickListener(null);
    view7f0a03d6 = null;
    view7f0a03dc.setOnClickListener(null);
    view7f0a03dc = null;
    view7f0a03d8.setOnClickListener(null);
    view7f0a03d8 = null;
  }
}
