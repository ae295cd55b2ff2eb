package com.lanrotro.plantix.debug.activities;

import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.data.api.GroundhogAPIService;

/**
 * Static setters that assign the injected fields of DebugSurveyUiActivity. Each call overwrites
 * the current value.
 */
public final class DebugSurveyUiActivity_MembersInjector {
  public static void injectApiService(DebugSurveyUiActivity instance,
      GroundhogAPIService apiService) {
    instance.apiService = apiService;
  }

  public static void injectBuildInformation(DebugSurveyUiActivity instance,
      BuildInformation buildInformation) {
    instance.buildInformation = buildInformation;
  }
}
