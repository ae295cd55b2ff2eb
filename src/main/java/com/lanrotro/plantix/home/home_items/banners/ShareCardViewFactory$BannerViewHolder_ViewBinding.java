/*
 * Binds the share button and close icon of a ShareCardViewFactory.BannerViewHolder by id, checking
 * each view's type, and releases both in unbind.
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

public class ShareCardViewFactory$BannerViewHolder_ViewBinding implements Unbinder {
  private ShareCardViewFactory.BannerViewHolder target;

  @UiThread
  public ShareCardViewFactory$BannerViewHolder_ViewBinding(
      ShareCardViewFactory.BannerViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not an AppCompatButton, raises an exception naming shareBtn.
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.home_card_share_banner_shareBtn, "field 'shareBtn'", AppCompatButton.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.home_card_share_banner_close, "field 'close'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCardViewFactory.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled here, a repeated unbind fails at the check above.
    this.target = null;

    target.shareBtn = null;
    target.close = null;
  }
}
