/*
 * Fills five fields of a DebugHomeScreenFragment, one static method each, by plain assignment into
 * the given instance with no checks, so the calls can come in any order.
 */
package com.lanrotro.plantix.debug.fragments;

import com.lanrotro.plantix.base.activities.MainStack.IntentBuilder;
import com.lanrotro.plantix.domain.community.CommunitySettings;
import com.lanrotro.plantix.domain.community.usecase.SetAccountPageBadgeActiveUseCase;
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanFeedbackSurveyUseCase;
import com.lanrotro.plantix.domain.settings.AppSettings;

import javax.inject.Provider;

public final class DebugHomeScreenFragment_MembersInjector {
  /**
   * A null instance makes the assignment throw a NullPointerException, while a null value is
   * simply stored.
   */
  public static void injectAppSettings(DebugHomeScreenFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCommunitySettings(DebugHomeScreenFragment instance,
      CommunitySettings communitySettings) {
    instance.communitySettings = communitySettings;
  }

  public static void injectGetDukaanFeedbackSurveyUseCase(DebugHomeScreenFragment instance,
      GetDukaanFeedbackSurveyUseCase getDukaanFeedbackSurveyUseCase) {
    instance.getDukaanFeedbackSurveyUseCase = getDukaanFeedbackSurveyUseCase;
  }

  public static void injectSetAccountPageBadgeActiveUseCase(DebugHomeScreenFragment instance,
      SetAccountPageBadgeActiveUseCase setAccountPageBadgeActiveUseCase) {
    instance.setAccountPageBadgeActiveUseCase = setAccountPageBadgeActiveUseCase;
  }

  /**
   * Stores the Provider itself rather than an IntentBuilder, so no builder is obtained here; the
   * fragment obtains one each time it calls get() on the stored provider.
   */
  public static void injectMainStackBuilder(DebugHomeScreenFragment instance,
      Provider<IntentBuilder> mainStackBuilder) {
    instance.mainStackBuilder = mainStackBuilder;
  }
}
