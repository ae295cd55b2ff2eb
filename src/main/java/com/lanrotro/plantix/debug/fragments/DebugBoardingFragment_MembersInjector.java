/*
 * Sets the dependencies of a DebugBoardingFragment from outside, one static method per field, each
 * writing the given object straight into the matching field of the instance. The methods share no
 * state, and none reads what another wrote, so they can be called in any order and for any subset
 * of fields. A field that is never set keeps whatever value it already had. No argument is
 * checked, so a null value is stored as given.
 */
package com.lanrotro.plantix.debug.fragments;

import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.field_scouting.FieldScoutingSettings;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings;
import com.lanrotro.plantix.domain.profit_calculator.usecase.HasUserVisitedProfitCalculatorUseCase;
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsProfitCalculatorEnabledUseCase;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.domain.settings.UserSettingsRepository;
import com.lanrotro.plantix.navigation.TopicsNavigation;
import com.lanrotro.plantix.topics.TopicMessageHandler;

/**
 * Holds no state of its own; every method takes the target fragment as its first argument, and a
 * null instance makes the field write throw a NullPointerException.
 */
public final class DebugBoardingFragment_MembersInjector {
  /**
   * Calling this again on the same instance replaces the earlier handler rather than adding a
   * second one.
   */
  public static void injectTopicMessageHandler(DebugBoardingFragment instance,
      TopicMessageHandler topicMessageHandler) {
    instance.topicMessageHandler = topicMessageHandler;
  }

  public static void injectAppSettings(DebugBoardingFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectDiagnosisImageRepository(DebugBoardingFragment instance,
      DiagnosisImageRepository diagnosisImageRepository) {
    instance.diagnosisImageRepository = diagnosisImageRepository;
  }

  public static void injectFocusCropRepository(DebugBoardingFragment instance,
      FocusCropRepository focusCropRepository) {
    instance.focusCropRepository = focusCropRepository;
  }

  public static void injectUserSettingsRepository(DebugBoardingFragment instance,
      UserSettingsRepository userSettingsRepository) {
    instance.userSettingsRepository = userSettingsRepository;
  }

  public static void injectProfitCalculatorSettings(DebugBoardingFragment instance,
      ProfitCalculatorSettings profitCalculatorSettings) {
    instance.profitCalculatorSettings = profitCalculatorSettings;
  }

  public static void injectFieldScoutingSettings(DebugBoardingFragment instance,
      FieldScoutingSettings fieldScoutingSettings) {
    instance.fieldScoutingSettings = fieldScoutingSettings;
  }

  public static void injectTopicsNavigation(DebugBoardingFragment instance,
      TopicsNavigation topicsNavigation) {
    instance.topicsNavigation = topicsNavigation;
  }

  /**
   * The fragment keeps a reference to the very object passed in, so later changes to that object
   * are visible through the field.
   */
  public static void injectBuildInformation(DebugBoardingFragment instance,
      BuildInformation buildInformation) {
    instance.buildInformation = buildInformation;
  }

  /**
   * The two profit calculator use cases are set by separate methods, so setting one leaves the
   * other field untouched.
   */
  public static void injectHasUserVisitedProfitCalculator(DebugBoardingFragment instance,
      HasUserVisitedProfitCalculatorUseCase hasUserVisitedProfitCalculator) {
    instance.hasUserVisitedProfitCalculator = hasUserVisitedProfitCalculator;
  }

  public static void injectIsProfitCalculatorEnabled(DebugBoardingFragment instance,
      IsProfitCalculatorEnabledUseCase isProfitCalculatorEnabled) {
    instance.isProfitCalculatorEnabled = isProfitCalculatorEnabled;
  }
}
