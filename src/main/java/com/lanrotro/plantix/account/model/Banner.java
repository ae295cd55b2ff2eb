/*
 * Lists the banner kinds of the account screen. Each kind decides whether it should appear, makes
 * a new view factory on every getFactory call, and returns a LiveData whose changes signal a
 * dismissal. SURVEY shows while remote config holds a survey link that is not yet stored as done,
 * RATE defers to RateUtils.askForRating, and SHARE always shows and has no dismiss LiveData.
 */
package com.lanrotro.plantix.account.model;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.account.delegate.banners.BannerViewFactory;
import com.lanrotro.plantix.account.delegate.banners.RateCardViewFactory;
import com.lanrotro.plantix.account.delegate.banners.ShareCardViewFactory;
import com.lanrotro.plantix.account.delegate.banners.SurveyCardViewFactory;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.util.RateUtils;

public enum Banner{
    SURVEY {
        @Override
        public boolean needsToBeShown() {
            final String link = RemoteConfigValues.SHOW_HOME_SURVEY_CARD.value();
            final String lastTakenSurvey = PeatPreferences.LAST_SURVEY_DONE_URL.get("");
            // Example: remote link "a" with nothing stored gives true; after the survey factory
            // stores "a", it gives false until remote config returns a different non-empty link.
            // An empty remote value always hides the banner.
            return !link.isEmpty() && !lastTakenSurvey.equals(link);
        }

        @Override
        public BannerViewFactory getFactory() {
            return new SurveyCardViewFactory();
        }

        @Override
        public LiveData<?> getDismissLiveData() {
            // Backed by the same preference that needsToBeShown reads, with the same default.
            return PeatPreferences.LAST_SURVEY_DONE_URL.getLiveData("");
        }
    },
    RATE {
        @Override
        public boolean needsToBeShown() {
            return RateUtils.askForRating();
        }

        @Override
        public BannerViewFactory getFactory() {
            return new RateCardViewFactory();
        }

        @Override
        public LiveData<?> getDismissLiveData() {
            return RateUtils.getLastRatingSeenLiveData();
        }
    },
    SHARE {
        @Override
        public boolean needsToBeShown() {
            return true;
        }

        @Override
        public BannerViewFactory getFactory() {
            return new ShareCardViewFactory();
        }

        @Override
        public LiveData<?> getDismissLiveData() {
            // SHARE has no dismiss source, so callers of getDismissLiveData must handle null.
            return null;
        }
    };

    public abstract boolean needsToBeShown();

    public abstract BannerViewFactory getFactory();

    public abstract LiveData<?> getDismissLiveData();
}
