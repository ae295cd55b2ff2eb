/*
 * Lets a fragment fire its analytics events when a caller invokes them.
 */
package com.lanrotro.plantix.ui.fragment;

public interface AnalyticsTrackableFragment {
    void invokeAnalyticEvents();
}
