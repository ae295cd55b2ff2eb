/*
 * Provides the rate banner for the home list, inflating it on the first request and caching it.
 * Each of its three controls records that the rating prompt was shown and logs its own analytics
 * event. Only the right button also sets the not-show-again flag and opens the store page.
 */
package com.lanrotro.plantix.home.home_items.banners;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.RateUtils;

public class RateCardViewFactory implements BannerViewFactory {

    private BannerViewHolder bannerViewHolder;

    @Override
    public View getView(ViewGroup parent) {
        // Later calls reuse the holder, so the listeners are attached exactly once.
        if (bannerViewHolder == null) {
            bannerViewHolder = new BannerViewHolder(parent);
            bannerViewHolder.bind();
        }
        return bannerViewHolder.get();
    }

    static class BannerViewHolder {
        private final View view;
        @BindView(R.id.home_card_banner_btnRight)
        AppCompatButton rightBtn;
        @BindView(R.id.home_card_banner_btnLeft)
        AppCompatButton leftBtn;
        @BindView(R.id.home_card_banner_close)
        AppCompatImageView close;

        BannerViewHolder(ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_rate_banner, parent, false);
            ButterKnife.bind(this, view);
        }

        public View get() {
            return view;
        }

        public void bind() {
            // Close and the left button differ only in which analytics event they log.
            close.setOnClickListener(v -> {
                RateUtils.setAskForRatingShown();
                UnifiedAnalytics.onHomeCardRateClose();
            });
            leftBtn.setOnClickListener(v -> {
                RateUtils.setAskForRatingShown();
                UnifiedAnalytics.onHomeCardRateLater();
            });
            rightBtn.setOnClickListener(v -> {
                UnifiedAnalytics.onHomeCardRateOpenPlayStore();
                RateUtils.setAskForRatingShown();
                RateUtils.setNotShowAgain();
                // Uses the inflated view's context, which comes from the parent passed to the
                // first getView.
                RateUtils.goToPlayStore(view.getContext());
            });
        }
    }
}
