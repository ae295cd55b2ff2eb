/*
 * Reports when the app was first installed, as a user property pushed on each app start. The value
 * is the decimal string of the package's first install time in epoch milliseconds.
 */
package com.lanrotro.plantix.user_properties;

import android.content.pm.PackageManager;

import com.lanrotro.plantix.App;

/**
 * The time of the first install of the app, in milliseconds since the epoch.
 */
public class UserInstallTime implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        try {
            App app = App.get();
            return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, null is handed on as the value.
            return null;
        }
    }

    @Override
    public String getName() {
        return "UserInstallTime";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return true;
    }
}
