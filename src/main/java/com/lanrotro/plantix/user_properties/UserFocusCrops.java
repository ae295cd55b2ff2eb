package com.lanrotro.plantix.user_properties;

import com.lanrotro.plantix.PeatPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keys of the user's focus crops, sorted and joined by commas; pushed again whenever they
 * change.
 */
public class UserFocusCrops implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        // No stored crops becomes null, which clears the property.
        final List<String> keys = new ArrayList<>(PeatPreferences.USER_FOCUS_CROPS.get(Collections.emptySet()));
        if (keys.isEmpty()) {
            return null;
        }
        Collections.sort(keys);
        final StringBuilder value = new StringBuilder();
        for (String key : keys) {
            if (value.length() > 0) {
                value.append(',');
            }
            value.append(key);
        }
        return value.toString();
    }

    @Override
    public String getName() {
        return "UserFocusCrops";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return false;
    }
}
