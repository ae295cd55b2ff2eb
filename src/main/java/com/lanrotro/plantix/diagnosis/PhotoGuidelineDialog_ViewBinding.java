/*
 * Looks up the dialog's root view, its three tip number views and its button in the inflated
 * layout, assigns them to the dialog's fields and wires the button to dismissDialog.
 * ButterKnife.bind in onCreateView creates it, and onDestroyView calls unbind, which clears those
 * fields and the click listener again.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class PhotoGuidelineDialog_ViewBinding implements Unbinder {
  public PhotoGuidelineDialog target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  public View view7d05004e;

  @UiThread
  public PhotoGuidelineDialog_ViewBinding(PhotoGuidelineDialog target, View source) {
    this.target = target;

    View view;
    target.dialogRoot = Utils.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
    target.listNrTip1 = Utils.findRequiredViewAsType(source, R.id.dialog_photo_guideline_number_tip1, "field 'listNrTip1'", TextView.class);
    target.listNrTip2 = Utils.findRequiredViewAsType(source, R.id.dialog_photo_guideline_number_tip2, "field 'listNrTip2'", TextView.class);
    target.listNrTip3 = Utils.findRequiredViewAsType(source, R.id.dialog_photo_guideline_number_tip3, "field 'listNrTip3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_photo_guideline_btn, "method 'dismiss'");
    view7d05004e = view;
    // The debouncing listener drops rapid repeat clicks and calls dismissDialog directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGuidelineDialog target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogRoot = null;
    target.listNrTip1 = null;
    target.listNrTip2 = null;
    target.listNrTip3 = null;

    view7d05004e.setOnClickListener(null);
    view7d05004e = null;
  }
}
