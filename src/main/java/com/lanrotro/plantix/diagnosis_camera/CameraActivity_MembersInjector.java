/*
 * Writes dependencies into a CameraActivity one field at a time. Each static method assigns its
 * argument to the matching field of the given instance and does nothing else. The methods may
 * therefore run in any order, but all of them must run before the activity reads those fields.
 * Nothing is checked, so a null argument is stored as null.
 */
package com.lanrotro.plantix.diagnosis_camera;

import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.diagnosis_camera.debug.CameraDebugDrawerMenu;
import com.lanrotro.plantix.location.LocationService;
import com.lanrotro.plantix.navigation.CameraNavigation;
import com.lanrotro.plantix.tracking.AnalyticsService;
import com.lanrotro.plantix.uxcam.UXCamTracking;

import dagger.Lazy;

public final class CameraActivity_MembersInjector {
    public static void injectNavigation(CameraActivity instance, CameraNavigation navigation) {
        instance.navigation = navigation;
    }

    public static void injectUxCam(CameraActivity instance, UXCamTracking uxCam) {
        instance.uxCam = uxCam;
    }

    public static void injectAnalyticsService(CameraActivity instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    /**
     * The menu arrives as a dagger Lazy, so the CameraDebugDrawerMenu itself is only built when
     * the activity first calls get() on it.
     */
    public static void injectDebugDrawerMenu(CameraActivity instance,
                                             Lazy<CameraDebugDrawerMenu> debugDrawerMenu) {
        instance.debugDrawerMenu = debugDrawerMenu;
    }

    public static void injectBuildInformation(CameraActivity instance,
                                              BuildInformation buildInformation) {
        instance.buildInformation = buildInformation;
    }

    public static void injectLocationService(CameraActivity instance,
                                             LocationService locationService) {
        instance.locationService = locationService;
    }
}
