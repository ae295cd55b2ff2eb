/*
 * Uses ButterKnife helpers to fill the open button and close icon of
 * SurveyCardViewFactory.BannerViewHolder from the inflated survey layout, and unbind sets both
 * back to null. Both ids must exist with the matching widget types, or construction throws.
 */
package com.lanrotro.plantix.account.delegate.banners;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SurveyCardViewFactory$BannerViewHolder_ViewBinding implements Unbinder {
    private SurveyCardViewFactory.BannerViewHolder target;

    public SurveyCardViewFactory$BannerViewHolder_ViewBinding(SurveyCardViewFactory.BannerViewHolder target, View source) {
        this.target = target;

        // The open view must be an AppCompatButton and the close view an AppCompatImageView.
        target.openBtn = Utils.findRequiredViewAsType(source, R.id.account_survey_banner_btn, "field 'openBtn'", AppCompatButton.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.account_survey_banner_close, "field 'closeBtn'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        SurveyCardViewFactory.BannerViewHolder target = this.target;
        // Throws on a second unbind, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openBtn = null;
        target.closeBtn = null;
    }
}
