/*
 * Provides a DukaanTabAbTest by taking the Application from its provider on each get() and passing
 * it to AbTestModule.INSTANCE. The static method does the same work for an Application that the
 * caller supplies.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.DukaanTabAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideDukaanTabAbTestFactory implements Provider<DukaanTabAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideDukaanTabAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public DukaanTabAbTest get() {
    return provideDukaanTabAbTest(application.get());
  }

  public static DukaanTabAbTest provideDukaanTabAbTest(Application application) {
    // A null from the module makes this call throw instead of returning.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideDukaanTabAbTest(application));
  }
}
