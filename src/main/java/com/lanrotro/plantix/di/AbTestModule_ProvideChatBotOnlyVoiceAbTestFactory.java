/*
 * Supplies a ChatBotOnlyVoiceAbTest for injection. On every get() it takes the Application from
 * its provider and passes it to AbTestModule.INSTANCE. The static method builds the same object
 * without a provider.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.ChatBotOnlyVoiceAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideChatBotOnlyVoiceAbTestFactory implements Provider<ChatBotOnlyVoiceAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideChatBotOnlyVoiceAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public ChatBotOnlyVoiceAbTest get() {
    return provideChatBotOnlyVoiceAbTest(application.get());
  }

  public static ChatBotOnlyVoiceAbTest provideChatBotOnlyVoiceAbTest(Application application) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideChatBotOnlyVoiceAbTest(application));
  }
}
