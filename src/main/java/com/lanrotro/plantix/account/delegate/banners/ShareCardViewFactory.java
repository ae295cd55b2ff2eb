/*
 * Supplies the share-the-app banner, inflating account_share_banner once per factory instance and
 * reusing that view. Its one button dismisses the banner first, then logs the share event, starts
 * a deep-link share for the home banner and calls RateUtils.delayRating.
 */
package com.lanrotro.plantix.account.delegate.banners;

import androidx.appcompat.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.StandardDeepLink;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.RateUtils;

public class ShareCardViewFactory implements BannerViewFactory {

    private BannerViewHolder bannerViewHolder;

    @Override
    public View getView(ViewGroup parent, DismissListener dismissListener) {
        // Only the first call builds and wires the holder; later parent and listener arguments are
        // not used.
        if (bannerViewHolder == null) {
            bannerViewHolder = new BannerViewHolder(parent);
            bannerViewHolder.bind(dismissListener);
        }
        return bannerViewHolder.get();
    }

    static class BannerViewHolder {
        private final View view;
        @BindView(R.id.account_share_banner_shareBtn)
        AppCompatButton shareBtn;

        BannerViewHolder(ViewGroup parent) {
            // The view is not attached here; BannerItemDelegate adds it to its container.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_share_banner, parent, false);
            ButterKnife.bind(this, view);
        }

        public View get() {
            return view;
        }

        public void bind(DismissListener dismissListener) {
            shareBtn.setOnClickListener(v -> {
                // Runs before the share starts, so BannerItemDelegate's animateMove flag is
                // already false when the share flow begins.
                dismissListener.onDismiss();
                UnifiedAnalytics.onProfileShareApp();
                StandardDeepLink.createForBannerHome().createAndShare(new DeepLinkShareListener());
                RateUtils.delayRating();
            });
        }
    }
}
