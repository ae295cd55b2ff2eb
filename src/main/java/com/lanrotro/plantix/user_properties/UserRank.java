package com.lanrotro.plantix.user_properties;

import com.lanrotro.plantix.PeatPreferences;

/**
 * The community rank stored for the user; pushed again whenever the rank is stored.
 */
public class UserRank implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        // An empty preference becomes null, which clears the property.
        final String value = PeatPreferences.USER_RANK.get("");
        return value.isEmpty() ? null : value;
    }

    @Override
    public String getName() {
        return "UserRank";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return false;
    }
}
