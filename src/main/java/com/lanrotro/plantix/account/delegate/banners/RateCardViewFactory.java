/*
 * Supplies the rate-the-app banner: getView inflates account_rate_banner once per factory
 * instance, wires its three buttons and returns that same view on later calls. Each button records
 * through RateUtils that the rating prompt was shown, logs an analytics event and then calls the
 * dismiss listener. Only the rate button also sets the do-not-show-again flag and calls
 * goToPlayStore.
 */
package com.lanrotro.plantix.account.delegate.banners;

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

    /**
     * Null until the first getView call; later calls reuse it and ignore their new parent and
     * dismiss listener.
     */
    private BannerViewHolder bannerViewHolder;

    @Override
    public View getView(ViewGroup parent, DismissListener dismissListener) {
        if (bannerViewHolder == null) {
            bannerViewHolder = new BannerViewHolder(parent);
            bannerViewHolder.bind(dismissListener);
        }
        return bannerViewHolder.get();
    }

    static class BannerViewHolder {
        private final View view;
        @BindView(R.id.account_rate_banner_btnRight)
        AppCompatButton rateBtn;
        @BindView(R.id.account_rate_banner_btnLeft)
        AppCompatButton laterBtn;
        @BindView(R.id.account_rate_banner_close)
        AppCompatImageView close;

        BannerViewHolder(ViewGroup parent) {
            // attachToRoot is false, so the caller must add the view to a parent itself, as
            // BannerItemDelegate does.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_rate_banner, parent, false);
            // Fills the @BindView fields, which bind below needs to be non-null.
            ButterKnife.bind(this, view);
        }

        public View get() {
            return view;
        }

        public void bind(DismissListener dismissListener) {
            close.setOnClickListener(v -> {
                RateUtils.setAskForRatingShown();
                UnifiedAnalytics.onProfileCloseRate();
                dismissListener.onDismiss();
            });
            laterBtn.setOnClickListener(v -> {
                RateUtils.setAskForRatingShown();
                UnifiedAnalytics.onProfileRateLater();
                dismissListener.onDismiss();
            });
            rateBtn.setOnClickListener(v -> {
                // Here the analytics event is logged before the RateUtils writes, while the other
                // two buttons write first.
                UnifiedAnalytics.onProfileOpenRate();
                RateUtils.setAskForRatingShown();
                RateUtils.setNotShowAgain();
                RateUtils.goToPlayStore(view.getContext());
                // Dismiss comes last, after goToPlayStore has been called.
                dismissListener.onDismiss();
            });
        }
    }
}
