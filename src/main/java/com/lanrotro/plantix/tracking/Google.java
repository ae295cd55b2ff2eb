/*
 * Sends Google Analytics events through one static tracker, which init creates when tracking is
 * allowed. Every sender checks the tracker for null first, so events are dropped without error
 * before init or after init with tracking disallowed. Categories and actions come either from
 * string resource ids resolved through the App context or from literal strings.
 * sendImageTakenEvent also reports to AdjustTracking.
 */
package com.lanrotro.plantix.tracking;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.util.BuildFlavor;

class Google {

    /**
     * Stays null until init runs with tracking allowed; every sender reads it.
     */
    private static Tracker gaTracker;

    static void init(boolean isTrackingAllowed) {
        int analyticsResourcesId;
        // PREVIEW is checked before ALPHA; any other flavor uses the production configuration.
        if (BuildFlavor.PREVIEW.isCurrent()) {
            analyticsResourcesId = R.xml.analytics_preview;
        } else if (BuildFlavor.ALPHA.isCurrent()) {
            analyticsResourcesId = R.xml.analytics_internal;
        } else {
            analyticsResourcesId = R.xml.analytics_production;
        }

        if (isTrackingAllowed) {
            GoogleAnalytics gai = GoogleAnalytics.getInstance(App.get());
            // The tracker is built from the chosen XML resource. Exception reporting and automatic
            // activity tracking are then turned off, while advertising-ID collection and IP
            // anonymization are turned on.
            gaTracker = gai.newTracker(analyticsResourcesId);
            gaTracker.enableExceptionReporting(false);
            gaTracker.enableAdvertisingIdCollection(true);
            gaTracker.enableAutoActivityTracking(false);
            gaTracker.setAnonymizeIp(true);
        } else {
            // Opts the whole app out of Analytics; gaTracker is not assigned in this branch.
            GoogleAnalytics.getInstance(App.get()).setAppOptOut(true);
        }
    }

    /**
     * Both arguments are string resource ids, resolved to text at send time.
     */
    static void sendEvent(int category, int action) {
        if(gaTracker != null) {
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(App.get().getString(category))
                    .setAction(App.get().getString(action))
                    .build());
        }
    }

    /**
     * Same as the resource-id form, but the action text is sent unchanged.
     */
    static void sendEvent(int category, String action) {
        if(gaTracker != null) {
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(App.get().getString(category))
                    .setAction(action)
                    .build());
        }
    }

    static void sendCalendarEventFeedback(String id, boolean isDone) {
        if(gaTracker != null) {
            // Labelled with the event id; a done event sends value 1 and any other sends 0.
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(App.get().getString(R.string.analytics_category_guide))
                    .setAction(App.get().getString(R.string.analytics_guide_action_event_feedback))
                    .setLabel(id)
                    .setValue(isDone ? 1L : 0)
                    .build());
        }
    }

    /**
     * @param pathogenId extra is pathogen ID
     */
    static void sendPathogenAlertSend(int pathogenId) {
        if(gaTracker != null) {
            // Category and action are literal strings rather than resources, so they read the same
            // in every locale.
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Pathogen Alert")
                    .setAction("Notification Send")
                    .setLabel(String.valueOf(pathogenId))
                    .build());
        }
    }

    /**
     * @param pathogenId extra is pathogen ID
     */
    static void sendPathogenAlertOpen(int pathogenId) {
        if(gaTracker != null) {
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Pathogen Alert")
                    .setAction("Notification Open")
                    .setLabel(String.valueOf(pathogenId))
                    .build());
        }
    }

    static void sendLatestArticle(String newsArticleName) {
        if(gaTracker != null) {
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(App.get().getString(R.string.analytics_category_home))
                    .setAction("home_card_latest_article")
                    .setLabel(newsArticleName)
                    .build());
        }
    }

    static void sendLatestBlog(String blogName) {
        if(gaTracker != null) {
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(App.get().getString(R.string.analytics_category_home))
                    .setAction("home_card_latest_blog")
                    .setLabel(blogName)
                    .build());
        }
    }

    static void sendImageTakenEvent() {
        // The AdjustTracking event is sent even when gaTracker is null, because only the Analytics
        // call is guarded.
        Google.sendEvent(R.string.analytics_category_detection, R.string.analytics_detection_image_captured);
        AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_IMAGE_TAKEN);
    }
}
