/*
 * Lists the home-screen banner cards. Each constant decides from stored preferences, remote config
 * or the share and rate helpers whether it should appear. Each also supplies a new view factory
 * and exposes a LiveData to observe for dismissal. getNext walks the constants in declaration
 * order and returns the first one that wants to be shown, so the order of the constants is their
 * priority.
 */
package com.lanrotro.plantix.home.home_items.items;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.home.home_items.banners.BannerViewFactory;
import com.lanrotro.plantix.home.home_items.banners.CropCalendarCardFactory;
import com.lanrotro.plantix.home.home_items.banners.RateCardViewFactory;
import com.lanrotro.plantix.home.home_items.banners.ShareCardViewFactory;
import com.lanrotro.plantix.home.home_items.banners.SurveyCardViewFactory;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.util.RateUtils;
import com.lanrotro.plantix.util.ShareUtils;

public enum HomeCardBanner {
    CROP_CALENDAR {
        @Override
        boolean needsToBeShown() {
            // Shown only while the card is not dismissed and the crop-guide remote flag is on. The
            // false default means an unset preference counts as not dismissed.
            boolean cropCalDismissed = PeatPreferences.CROP_CALENDAR_HOME_CARD_DISMISSED.get(false);
            boolean hideCropCal = !RemoteConfigValues.SHOW_FEATURE_CROP_GUIDE.value();
            return !cropCalDismissed && !hideCropCal;
        }

        @Override
        BannerViewFactory getFactory() {
            return new CropCalendarCardFactory();
        }

        @Override
        public LiveData<?> getDismissLiveData() {
            return PeatPreferences.CROP_CALENDAR_HOME_CARD_DISMISSED.getLiveData(false);
        }
    },
    SURVEY {
        @Override
        boolean needsToBeShown() {
            // The remote value holds a survey URL, and an empty value turns the card off. Once the
            // stored last-done URL equals the current one, the card stays hidden until a different
            // URL is configured.
            String surveyUrl = RemoteConfigValues.SHOW_HOME_SURVEY_CARD.value();
            String lastDone = PeatPreferences.LAST_SURVEY_DONE_URL.get("");
            return !surveyUrl.isEmpty() && !lastDone.equals(surveyUrl);
        }

        @Override
        BannerViewFactory getFactory() {
            return new SurveyCardViewFactory();
        }

        @Override
        public LiveData<?> getDismissLiveData() {
            return PeatPreferences.LAST_SURVEY_DONE_URL.getLiveData("");
        }
    },
    SHARE {
        @Override
        boolean needsToBeShown() {
            return ShareUtils.askForShare();
        }

        @Override
        ShareCardViewFactory getFactory() {
            return new ShareCardViewFactory();
        }

        @Override
        public LiveData<?> getDismissLiveData() {
            return ShareUtils.isShownLiveData();
        }
    },
    RATE {
        @Override
        boolean needsToBeShown() {
            // Rating is asked for only after ShareUtils reports the share card shown. SHARE is
            // declared earlier, so it wins while both conditions could hold.
            return ShareUtils.isShareShown() && RateUtils.askForRating();
        }

        @Override
        RateCardViewFactory getFactory() {
            return new RateCardViewFactory();
        }

        @Override
        public LiveData<?> getDismissLiveData() {
            return RateUtils.getLastRatingSeenLiveData();
        }
    };

    abstract boolean needsToBeShown();
    abstract BannerViewFactory getFactory();
    /**
     * Typed as LiveData<?> so each constant can return a differently typed source, and callers can
     * only react to it emitting.
     */
    public abstract LiveData<?> getDismissLiveData();

    /**
     * Checks the conditions in declaration order on every call and stops at the first true one.
     * Returns null when no banner qualifies, so callers must handle null.
     */
    public static HomeCardBanner getNext() {
        for (HomeCardBanner banner : values()) {
            if (banner.needsToBeShown()) {
                Budgie.v("Will show banner: " + banner);
                return banner;
            }
        }
        return null;
    }


}
