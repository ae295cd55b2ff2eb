/*
 * Provides a ProfitCalcBoardingAbTest. Each get() fetches the Application from its provider and
 * delegates to provideProfitCalcBoardingAbTestAbTest on AbTestModule.INSTANCE. The static method
 * exposes that same step for a caller-supplied Application.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.ProfitCalcBoardingAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideProfitCalcBoardingAbTestAbTestFactory implements Provider<ProfitCalcBoardingAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideProfitCalcBoardingAbTestAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public ProfitCalcBoardingAbTest get() {
    return provideProfitCalcBoardingAbTestAbTest(application.get());
  }

  public static ProfitCalcBoardingAbTest provideProfitCalcBoardingAbTestAbTest(
      Application application) {
    // The module method name carries the doubled AbTest suffix, and a null result throws here.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideProfitCalcBoardingAbTestAbTest(application));
  }
}
