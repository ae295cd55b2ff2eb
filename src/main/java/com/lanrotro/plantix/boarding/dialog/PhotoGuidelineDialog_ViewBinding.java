/*
 * Wires each of the dialog's view fields to its view in the inflated layout, and clears them again
 * on unbind.
 */
package com.lanrotro.plantix.boarding.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

public class PhotoGuidelineDialog_ViewBinding implements Unbinder {
  public PhotoGuidelineDialog target;

  @UiThread
  public PhotoGuidelineDialog_ViewBinding(PhotoGuidelineDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name is used in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_photo_guideline_title, "field 'titleTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.dialog_photo_guideline_text, "field 'textTv'", TextView.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.dialog_photo_guideline_viewPager, "field 'imagePager'", ImagePagerView.class);
    target.nextGotItButton = Utils.findRequiredViewAsType(source, R.id.dialog_photo_boarding_okBtn, "field 'nextGotItButton'", MaterialButton.class);
    // Only View is needed here, so no cast is done.
    target.dontShowBtn = Utils.findRequiredView(source, R.id.dialog_photo_boarding_dontShowBtn, "field 'dontShowBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGuidelineDialog target = this.target;
    // A second call to unbind fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.textTv = null;
    target.imagePager = null;
    target.nextGotItButton = null;
    target.dontShowBtn = null;
  }
}
