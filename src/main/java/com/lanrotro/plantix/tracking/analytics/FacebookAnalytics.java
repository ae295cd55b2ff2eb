package com.lanrotro.plantix.tracking.analytics;

import com.facebook.appevents.AppEventsLogger;
import com.lanrotro.plantix.App;

/**
 * Facebook app events for the old tracking code; one shared instance, created on first use.
 */
public class FacebookAnalytics {

    public static FacebookAnalytics instance;

    public final AppEventsLogger logger = AppEventsLogger.newLogger(App.get());
}
