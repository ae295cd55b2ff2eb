/*
 * Provides a ProfitCalcAddExpenseAbTest. get() asks the Application provider for a value on every
 * call and hands it to AbTestModule.INSTANCE through the static method, which callers can also use
 * directly.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.ProfitCalcAddExpenseAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideProfitCalcAddExpenseAbTestFactory implements Provider<ProfitCalcAddExpenseAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideProfitCalcAddExpenseAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public ProfitCalcAddExpenseAbTest get() {
    return provideProfitCalcAddExpenseAbTest(application.get());
  }

  public static ProfitCalcAddExpenseAbTest provideProfitCalcAddExpenseAbTest(Application application)
       {
    // The module's result must not be null; checkNotNullFromProvides throws if it is.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideProfitCalcAddExpenseAbTest(application));
  }
}
