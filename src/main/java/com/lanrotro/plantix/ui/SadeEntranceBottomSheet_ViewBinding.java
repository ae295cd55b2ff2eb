/*
 * Wires the two buttons of the SADE entrance sheet layout. Each click dismisses the sheet and then
 * reports the choice through the sheet's callback, and unbind detaches both listeners.
 * DebouncingOnClickListener ignores a click that comes right after another, so a quick double tap
 * reports only once.
 */
package com.lanrotro.plantix.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SadeEntranceBottomSheet_ViewBinding implements Unbinder {
  public SadeEntranceBottomSheet target;

  /**
   * The button references are kept only so that unbind can remove their listeners.
   */
  public View view7f0a03e4;

  public View view7f0a03e3;

  @UiThread
  public SadeEntranceBottomSheet_ViewBinding(final SadeEntranceBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sade_entrance_selectRetailerBtn, "method 'onSelectRetailerClicked'");
    view7f0a03e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Dismiss runs before the callback, so the sheet is already closing when the callback
        // handles the choice.
        target.dismiss();
        target.callback.onSadeEntranceOpenSadeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sade_entrance_noThanksBtn, "method 'onNoThanksClicked'");
    view7f0a03e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
        target.callback.onSadeEntranceNoThanksClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws because target is cleared first. Each button's listener is then
    // removed so the views no longer hold the sheet.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a03e4.setOnClickListener(null);
    view7f0a03e4 = null;
    view7f0a03e3.setOnClickListener(null);
    view7f0a03e3 = null;
  }
}
