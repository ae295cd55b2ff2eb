/*
 * Provides a DukaanProductRequestTextAbTest. Every get() resolves the Application provider and
 * passes the result through the static method to AbTestModule.INSTANCE. That static method is
 * usable on its own when an Application is already at hand.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.DukaanProductRequestTextAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideDukaanProductRequestTextAbTestFactory implements Provider<DukaanProductRequestTextAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideDukaanProductRequestTextAbTestFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public DukaanProductRequestTextAbTest get() {
    return provideDukaanProductRequestTextAbTest(application.get());
  }

  public static DukaanProductRequestTextAbTest provideDukaanProductRequestTextAbTest(
      Application application) {
    // If the module returns null, checkNotNullFromProvides throws, so injection fails at this
    // point.
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideDukaanProductRequestTextAbTest(application));
  }
}
