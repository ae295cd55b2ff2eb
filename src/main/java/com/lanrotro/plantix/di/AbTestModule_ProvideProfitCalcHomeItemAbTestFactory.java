/*
 * Provides a ProfitCalcHomeItemWordingAbTest through the module's provideProfitCalcHomeItemAbTest
 * method. On each get(), the Application from the provider is passed there. The static method
 * allows the same call without a provider.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.ProfitCalcHomeItemWordingAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideProfitCalcHomeItemAbTestFactory implements Provider<ProfitCalcHomeItemWordingAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideProfitCalcHomeItemAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public ProfitCalcHomeItemWordingAbTest get() {
    return provideProfitCalcHomeItemAbTest(application.get());
  }

  public static ProfitCalcHomeItemWordingAbTest provideProfitCalcHomeItemAbTest(
      Application application) {
    // checkNotNullFromProvides throws if the module gives back null.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideProfitCalcHomeItemAbTest(application));
  }
}
