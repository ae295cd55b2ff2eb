package com.lanrotro.plantix.user_properties;

import com.lanrotro.plantix.PeatPreferences;

/**
 * The sub admin area (district) of the last known location, by its non-localized name.
 */
public class UserSubAdminArea implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        final String value = PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA.get("");
        return value.isEmpty() ? null : value;
    }

    @Override
    public String getName() {
        return "UserSubAdminArea";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return true;
    }
}
