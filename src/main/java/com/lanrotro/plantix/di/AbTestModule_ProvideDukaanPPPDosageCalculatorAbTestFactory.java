/*
 * Supplies DukaanPPPDosageCalculatorAbTest objects through the Dagger Provider interface. get()
 * pulls the Application from the stored provider and passes it to the static provide method, which
 * delegates to the AbTestModule singleton. create() and the constructor only store the provider,
 * so no Application is fetched before get() runs.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.DukaanPPPDosageCalculatorAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideDukaanPPPDosageCalculatorAbTestFactory implements Provider<DukaanPPPDosageCalculatorAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideDukaanPPPDosageCalculatorAbTestFactory(
      Provider<Application> application) {
    this.application = application;
  }

  @Override
  public DukaanPPPDosageCalculatorAbTest get() {
    return provideDukaanPPPDosageCalculatorAbTest(application.get());
  }

  public static AbTestModule_ProvideDukaanPPPDosageCalculatorAbTestFactory create(
      Provider<Application> application) {
    return new AbTestModule_ProvideDukaanPPPDosageCalculatorAbTestFactory(application);
  }

  public static DukaanPPPDosageCalculatorAbTest provideDukaanPPPDosageCalculatorAbTest(
      Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // method returns a non-null test object or throws.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideDukaanPPPDosageCalculatorAbTest(application));
  }
}
