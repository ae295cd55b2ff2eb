package com.lanrotro.plantix.user_properties;

import com.lanrotro.plantix.PeatPreferences;

/**
 * The ISO 639 code of the language the user chose; pushed again whenever it changes.
 */
public class UserSelectedLanguage implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        final String value = PeatPreferences.USER_LANG_ISO.get("");
        return value.isEmpty() ? null : value;
    }

    @Override
    public String getName() {
        return "UserSelectedLanguage";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return false;
    }
}
