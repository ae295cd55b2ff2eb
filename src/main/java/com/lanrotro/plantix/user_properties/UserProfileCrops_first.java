/*
 * Reports the crop stored as the profile's first place as the analytics user property
 * ProfileCropFirstPlace, pushed only when requested, not at app start.
 */
package com.lanrotro.plantix.user_properties;

import com.lanrotro.plantix.PeatPreferences;

public class UserProfileCrops_first implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        final String value = PeatPreferences.USER_PROP_PROFILE_CROP_FIRST_PLACE.get("");
        // An empty stored value, which is also the default when unset, becomes null.
        return value.isEmpty() ? null : value;
    }

    @Override
    public String getName() {
        return "ProfileCropFirstPlace";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return false;
    }
}
