/*
 * Reports the stored admin area under the name UserAdminArea, pushed at each app start.
 */
package com.lanrotro.plantix.user_properties;

import com.lanrotro.plantix.PeatPreferences;

/**
 * The admin area (state) of the last known location, by its non-localized name.
 */
public class UserAdminArea implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        final String value = PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA.get("");
        // An empty stored value, which is also the default when nothing is stored, becomes null.
        return value.isEmpty() ? null : value;
    }

    @Override
    public String getName() {
        return "UserAdminArea";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return true;
    }
}
