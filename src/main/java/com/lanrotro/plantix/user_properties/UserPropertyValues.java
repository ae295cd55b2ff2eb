package com.lanrotro.plantix.user_properties;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.user_segmentation.UserType;

/**
 * User properties that screens push to analytics at the moment their value changes; each constant
 * joins the property's name with the provider of its current value.
 */
public enum UserPropertyValues {
    USER_TYPE("UserType", () -> PeatPreferences.USER_TYPE_KEY.get(UserType.NOT_SEEN)),
    USER_HAS_LOCATION_ACCESS("UserHasLocationAccess", new UserHasLocationAccess());

    public final String key;
    public final ValueProvider provider;

    UserPropertyValues(String key, ValueProvider provider) {
        this.key = key;
        this.provider = provider;
    }

    /**
     * Sends the current value under this property's name.
     */
    public void push(Context context) {
        FirebaseAnalytics.getInstance(context).setUserProperty(key, provider.getValue());
    }

    public interface ValueProvider {
        String getValue();
    }
}
