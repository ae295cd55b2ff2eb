/*
 * Uses ButterKnife helpers to fill the rate, later and close fields of
 * RateCardViewFactory.BannerViewHolder from the inflated layout, and unbind sets them back to
 * null. The source view must contain all three ids with the matching widget types.
 */
package com.lanrotro.plantix.account.delegate.banners;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class RateCardViewFactory$BannerViewHolder_ViewBinding implements Unbinder {
    private RateCardViewFactory.BannerViewHolder target;

    public RateCardViewFactory$BannerViewHolder_ViewBinding(RateCardViewFactory.BannerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and the quoted
        // text names the field in that error.
        target.rateBtn = Utils.findRequiredViewAsType(source, R.id.account_rate_banner_btnRight, "field 'rateBtn'", AppCompatButton.class);
        target.laterBtn = Utils.findRequiredViewAsType(source, R.id.account_rate_banner_btnLeft, "field 'laterBtn'", AppCompatButton.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.account_rate_banner_close, "field 'close'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        RateCardViewFactory.BannerViewHolder target = this.target;
        // Because target is set to null just below, a second unbind fails here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rateBtn = null;
        target.laterBtn = null;
        target.close = null;
    }
}
