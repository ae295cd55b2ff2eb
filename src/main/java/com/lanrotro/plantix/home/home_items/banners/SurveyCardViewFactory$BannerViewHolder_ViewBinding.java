/*
 * Looks up the open button and close icon of a SurveyCardViewFactory.BannerViewHolder by id and
 * type, and clears them in unbind.
 */
package com.lanrotro.plantix.home.home_items.banners;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SurveyCardViewFactory$BannerViewHolder_ViewBinding implements Unbinder {
  private SurveyCardViewFactory.BannerViewHolder target;

  @UiThread
  public SurveyCardViewFactory$BannerViewHolder_ViewBinding(
      SurveyCardViewFactory.BannerViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an AppCompatButton, so the holder
    // never gets a null openBtn.
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.home_card_survey_banner_btn, "field 'openBtn'", AppCompatButton.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.home_card_survey_close, "field 'closeBtn'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyCardViewFactory.BannerViewHolder target = this.target;
    // target is checked and nulled, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openBtn = null;
    target.closeBtn = null;
  }
}
