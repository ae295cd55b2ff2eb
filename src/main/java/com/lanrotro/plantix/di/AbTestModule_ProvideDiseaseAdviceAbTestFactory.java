/*
 * Supplies the disease-advice A/B test object: each get() call pulls the Application from its
 * wrapped provider and hands it to the module method, so this class keeps no result between calls.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.DiseaseAdviceAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideDiseaseAdviceAbTestFactory implements Provider<DiseaseAdviceAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideDiseaseAdviceAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public DiseaseAdviceAbTest get() {
    return provideDiseaseAdviceAbTest(application.get());
  }

  public static DiseaseAdviceAbTest provideDiseaseAdviceAbTest(Application application) {
    // If the module returns null, an exception is thrown instead of a null being returned.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideDiseaseAdviceAbTest(application));
  }
}
