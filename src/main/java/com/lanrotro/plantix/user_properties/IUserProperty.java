/*
 * Contract for a named user property that pushes its current value to an analytics sink,
 * optionally at app start.
 */
package com.lanrotro.plantix.user_properties;

public interface IUserProperty {

    void push(PropertyAnalytics analytics);
    String getValue();
    String getName();
    boolean shouldPushOnAppStart();

    interface PropertyAnalytics {
        void setUserProperty(String key, String value);
    }
}
