/*
 * Supplies the survey banner, inflating account_survey_banner once per factory instance. On bind
 * it reads the survey URL from remote config. Both buttons dismiss the banner and store that URL
 * as LAST_SURVEY_DONE_URL, and the open button then shows the URL in a custom tab. Banner.SURVEY
 * compares the same preference with the remote value to decide whether the banner shows again.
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
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.util.CustomTabsHelper;

public class SurveyCardViewFactory implements BannerViewFactory {

    private BannerViewHolder bannerViewHolder;

    @Override
    public View getView(ViewGroup parent, DismissListener dismissListener) {
        // Later calls return the first view and keep the first dismiss listener.
        if (bannerViewHolder == null) {
            bannerViewHolder = new BannerViewHolder(parent);
            bannerViewHolder.bind(dismissListener);
        }
        return bannerViewHolder.get();
    }

    static class BannerViewHolder {
        private final View view;
        @BindView(R.id.account_survey_banner_btn)
        AppCompatButton openBtn;
        @BindView(R.id.account_survey_banner_close)
        AppCompatImageView closeBtn;

        BannerViewHolder(ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_survey_banner, parent, false);
            ButterKnife.bind(this, view);
        }

        public View get() {
            return view;
        }

        public void bind(DismissListener dismissListener) {
            // Read once at bind time, so both clicks store and open the value current then, even
            // if remote config changes later.
            final String url = RemoteConfigValues.SHOW_HOME_SURVEY_CARD.getValue();
            openBtn.setOnClickListener(v -> {
                // Dismiss and setSeen both run before the tab opens.
                dismissListener.onDismiss();
                setSeen(url);
                CustomTabsHelper.openCustomTab(this.view.getContext(), url);
            });
            closeBtn.setOnClickListener(v -> {
                dismissListener.onDismiss();
                setSeen(url);
            });
        }

        private void setSeen(String url) {
            // Once this matches the remote URL, SURVEY.needsToBeShown returns false, and the
            // LiveData that Banner.SURVEY returns reflects the new value.
            PeatPreferences.LAST_SURVEY_DONE_URL.set(url);
        }
    }
}
