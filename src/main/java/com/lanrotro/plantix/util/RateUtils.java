package com.lanrotro.plantix.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrotro.plantix.PeatPreferences;

/**
 * When to ask the user to rate the app: once a diagnosis made them eligible, not again within
 * {@link #RATING_INTERVAL_MS} of the last ask or postponement, and never after "don't ask again".
 */
public final class RateUtils {

    static final long RATING_INTERVAL_MS = 3L * 24 * 60 * 60 * 1000;
    private static final String KEY_ELIGIBLE = "rate_user_eligible";
    private static final String KEY_NOT_AGAIN = "rate_not_show_again";
    private static final String KEY_LAST_SEEN = "rate_last_seen";
    private static final String KEY_DELAYED = "rate_delayed_at";

    private static final MutableLiveData<Long> lastRatingSeen = new MutableLiveData<>();

    private RateUtils() {
    }

    private static SharedPreferences preferences() {
        return PeatPreferences.getPreferences();
    }

    public static void setUserEligibleForRating() {
        preferences().edit().putBoolean(KEY_ELIGIBLE, true).apply();
    }

    public static boolean askForRating() {
        SharedPreferences preferences = preferences();
        if (!preferences.getBoolean(KEY_ELIGIBLE, false) || preferences.getBoolean(KEY_NOT_AGAIN, false)) {
            return false;
        }
        long last = Math.max(preferences.getLong(KEY_LAST_SEEN, 0L), preferences.getLong(KEY_DELAYED, 0L));
        return System.currentTimeMillis() - last >= RATING_INTERVAL_MS;
    }

    public static void setAskForRatingShown() {
        long now = System.currentTimeMillis();
        preferences().edit().putLong(KEY_LAST_SEEN, now).apply();
        lastRatingSeen.postValue(now);
    }

    public static void setNotShowAgain() {
        preferences().edit().putBoolean(KEY_NOT_AGAIN, true).apply();
    }

    /** Postpones the next ask by {@link #RATING_INTERVAL_MS}. */
    public static void delayRating() {
        preferences().edit().putLong(KEY_DELAYED, System.currentTimeMillis()).apply();
    }

    /** Emits the time of each ask shown from now on. */
    public static LiveData<Long> getLastRatingSeenLiveData() {
        return lastRatingSeen;
    }

    @NonNull
    public static Intent getGoToPlayStoreIntent(@NonNull Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the app's store page, in the browser when no store app is there. */
    public static void goToPlayStore(@NonNull Context context) {
        try {
            context.startActivity(getGoToPlayStoreIntent(context));
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
