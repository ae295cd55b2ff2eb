/*
 * Writes dependencies straight into a DukaanProductRequestContactDetailsFragment through two
 * static setters, one for its navigation field and one for its analyticsService field. Each call
 * assigns exactly one field and reads nothing else, so the two calls can run in either order. A
 * null argument is stored exactly as passed.
 */
package com.lanrotro.plantix.partner_dukaan;

import com.lanrotro.plantix.navigation.DukaanNavigation;
import com.lanrotro.plantix.tracking.AnalyticsService;

public final class DukaanProductRequestContactDetailsFragment_MembersInjector {
  public static void injectNavigation(
      DukaanProductRequestContactDetailsFragment instance, DukaanNavigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectAnalyticsService(
      DukaanProductRequestContactDetailsFragment instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
