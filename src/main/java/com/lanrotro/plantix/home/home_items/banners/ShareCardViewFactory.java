/*
 * Supplies the share banner, which is inflated and wired on the first getView and reused
 * afterwards. Closing it marks the sharing prompt as shown and delays the rating prompt. Sharing
 * logs an event, creates and shares a home-banner deep link, delays rating, and marks the prompt
 * as shown two seconds later.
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
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.StandardDeepLink;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.RateUtils;
import com.lanrotro.plantix.util.ShareUtils;

public class ShareCardViewFactory implements BannerViewFactory {

    private BannerViewHolder bannerViewHolder;

    @Override
    public View getView(ViewGroup parent) {
        if (bannerViewHolder == null) {
            bannerViewHolder = new BannerViewHolder(parent);
            bannerViewHolder.bind();
        }
        return bannerViewHolder.get();
    }

    static class BannerViewHolder {
        private final View view;

        @BindView(R.id.home_card_share_banner_shareBtn)
        AppCompatButton shareBtn;
        @BindView(R.id.home_card_share_banner_close)
        AppCompatImageView close;

        BannerViewHolder(ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_share_banner, parent, false);
            ButterKnife.bind(this, view);
        }

        public View get() {
            return view;
        }

        public void bind() {
            close.setOnClickListener(v -> {
                ShareUtils.setAskForSharingShown();
                RateUtils.delayRating();
            });
            shareBtn.setOnClickListener(v -> {
                // Disabled at once, so repeated taps cannot start more than one share from this
                // view.
                shareBtn.setEnabled(false);
                UnifiedAnalytics.onHomeBannerShare();
                StandardDeepLink.createForBannerHome().createAndShare(new DeepLinkShareListener());
                RateUtils.delayRating();
                // The 2000 ms delay is posted on this view, so the sharing-shown flag is set after
                // the share has started rather than during the tap.
                v.postDelayed(ShareUtils::setAskForSharingShown, 2000);
            });
        }
    }
}
