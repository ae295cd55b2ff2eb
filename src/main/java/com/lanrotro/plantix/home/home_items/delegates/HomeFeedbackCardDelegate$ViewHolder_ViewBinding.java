/*
 * Connects the feedback card ViewHolder to its inflated layout. The constructor finds five views
 * as typed TextView or AppCompatImageView fields and three button views as plain View fields.
 * unbind clears all eight, and it may be called at most once per instance.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeFeedbackCardDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HomeFeedbackCardDelegate.ViewHolder target;

  @UiThread
  public HomeFeedbackCardDelegate$ViewHolder_ViewBinding(
      HomeFeedbackCardDelegate.ViewHolder target, View source) {
    this.target = target;

    target.pathogenClassTitle = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_pathogenClassTitle, "field 'pathogenClassTitle'", TextView.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_pathogen, "field 'pathogenName'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_message, "field 'message'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_date, "field 'date'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_image, "field 'imageView'", AppCompatImageView.class);
    // The buttons are looked up without a type check, since any View with the id can take a click
    // listener.
    target.yesBtn = Utils.findRequiredView(source, R.id.home_card_feedback_yesBtn, "field 'yesBtn'");
    target.noBtn = Utils.findRequiredView(source, R.id.home_card_feedback_noBtn, "field 'noBtn'");
    target.closeBtn = Utils.findRequiredView(source, R.id.home_card_feedback_close, "field 'closeBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFeedbackCardDelegate.ViewHolder target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathogenClassTitle = null;
    target.pathogenName = null;
    target.message = null;
    target.date = null;
    target.imageView = null;
    target.yesBtn = null;
    target.noBtn = null;
    target.closeBtn = null;
  }
}
