/*
 * Connects a RateCardViewFactory.BannerViewHolder to its two buttons and its close icon by id, and
 * clears those references in unbind.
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

public class RateCardViewFactory$BannerViewHolder_ViewBinding implements Unbinder {
  private RateCardViewFactory.BannerViewHolder target;

  @UiThread
  public RateCardViewFactory$BannerViewHolder_ViewBinding(
      RateCardViewFactory.BannerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an AppCompatButton. A
    // layout that switches to another widget type therefore fails here, at bind time.
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.home_card_banner_btnRight, "field 'rightBtn'", AppCompatButton.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.home_card_banner_btnLeft, "field 'leftBtn'", AppCompatButton.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.home_card_banner_close, "field 'close'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateCardViewFactory.BannerViewHolder target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.leftBtn = null;
    target.close = null;
  }
}
