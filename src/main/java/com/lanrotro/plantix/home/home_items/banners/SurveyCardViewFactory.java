/*
 * Shows the survey banner, which is built once and cached like the other banner factories. Its
 * link comes from remote config. Opening or closing the card stores that link as the last survey
 * done, and opening also shows the link in a custom tab.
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
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.util.CustomTabsHelper;

public class SurveyCardViewFactory implements BannerViewFactory {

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
        @BindView(R.id.home_card_survey_banner_btn)
        AppCompatButton openBtn;
        @BindView(R.id.home_card_survey_close)
        AppCompatImageView closeBtn;

        BannerViewHolder(ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_survey_banner, parent, false);
            ButterKnife.bind(this, view);
        }

        public View get() {
            return view;
        }

        public void bind() {
            // Read once, when the listeners are attached, so a remote config change after the
            // first getView does not reach this card's buttons.
            String url = RemoteConfigValues.SHOW_HOME_SURVEY_CARD.getValue();
            openBtn.setOnClickListener(v -> {
                setSeen(url);
                CustomTabsHelper.openCustomTab(view.getContext(), url);
            });
            closeBtn.setOnClickListener(v -> {
                setSeen(url);
            });
        }

        /**
         * Both buttons pass the same captured url, so opening and closing leave the same stored
         * value.
         */
        private void setSeen(String url) {
            PeatPreferences.LAST_SURVEY_DONE_URL.set(url);
        }
    }
}
