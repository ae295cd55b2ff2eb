/*
 * Connects the advisory state holder to its layout. The constructor looks up six required views by
 * id (the button, two text views, a progress bar and two image views) and assigns them to the
 * holder's fields, and unbind clears all six references.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class HomeAdvisoryStateItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public HomeAdvisoryStateItemDelegate.ViewHolder target;

  public HomeAdvisoryStateItemDelegate$ViewHolder_ViewBinding(
      HomeAdvisoryStateItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // change shows up as soon as the holder is created.
    target.button = Utils.findRequiredViewAsType(source, R.id.home_teaser_advisory_item_button, "field 'button'", MaterialButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.home_teaser_advisory_item_title, "field 'titleTv'", TextView.class);
    target.textTV = Utils.findRequiredViewAsType(source, R.id.home_teaser_advisory_item_text, "field 'textTV'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.home_teaser_advisory_item_progress, "field 'progress'", ProgressBar.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.home_item_advisory_state_illustration, "field 'illustration'", AppCompatImageView.class);
    target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.home_item_advisory_state_backgroundImg, "field 'backgroundImg'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HomeAdvisoryStateItemDelegate.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.titleTv = null;
    target.textTV = null;
    target.progress = null;
    target.illustration = null;
    target.backgroundImg = null;
  }
}
