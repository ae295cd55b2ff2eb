package com.lanrotro.plantix.util;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrotro.plantix.PeatPreferences;

/**
 * When to ask the user to share the app: once a diagnosis made them eligible, and only until the
 * ask has been shown once.
 */
public final class ShareUtils {

    private static final String KEY_ELIGIBLE = "share_user_eligible";
    private static final String KEY_SHOWN = "share_ask_shown";

    private static final MutableLiveData<Boolean> shown = new MutableLiveData<>();

    private ShareUtils() {
    }

    private static SharedPreferences preferences() {
        return PeatPreferences.getPreferences();
    }

    public static void setUserEligibleForShare() {
        preferences().edit().putBoolean(KEY_ELIGIBLE, true).apply();
    }

    public static boolean askForShare() {
        return preferences().getBoolean(KEY_ELIGIBLE, false) && !isShareShown();
    }

    public static boolean isShareShown() {
        return preferences().getBoolean(KEY_SHOWN, false);
    }

    public static void setAskForSharingShown() {
        preferences().edit().putBoolean(KEY_SHOWN, true).apply();
        shown.postValue(true);
    }

    /** Emits true once the ask has been shown. */
    public static LiveData<Boolean> isShownLiveData() {
        return shown;
    }
}
