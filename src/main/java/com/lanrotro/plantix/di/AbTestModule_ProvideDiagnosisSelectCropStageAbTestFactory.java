/*
 * Provides a DiagnosisSelectCropStageAbTest. Each get() call pulls the current Application from
 * the injected provider and forwards it to AbTestModule.INSTANCE. The static method can be called
 * directly with an Application.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.DiagnosisSelectCropStageAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideDiagnosisSelectCropStageAbTestFactory implements Provider<DiagnosisSelectCropStageAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideDiagnosisSelectCropStageAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public DiagnosisSelectCropStageAbTest get() {
    return provideDiagnosisSelectCropStageAbTest(application.get());
  }

  public static DiagnosisSelectCropStageAbTest provideDiagnosisSelectCropStageAbTest(
      Application application) {
    // A null from the module raises an exception here instead of being handed to the code that
    // asked for the test.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideDiagnosisSelectCropStageAbTest(application));
  }
}
