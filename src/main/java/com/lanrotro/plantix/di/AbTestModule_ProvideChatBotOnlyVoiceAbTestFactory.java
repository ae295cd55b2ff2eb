package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.ChatBotOnlyVoiceAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideChatBotOnlyVoiceAbTestFactory implements Provider {

  public static ChatBotOnlyVoiceAbTest provideChatBotOnlyVoiceAbTest(Application application) {
    // Throws if the module returns null; the provider is declared as never returning null.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideChatBotOnlyVoiceAbTest(application));
  }
}
