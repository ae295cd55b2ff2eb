/*
 * Supplies DukaanProductDetailsTextAbTest objects. Each get() call fetches the Application anew
 * from the stored provider and hands it to the static method, which asks the AbTestModule
 * singleton to build the test. Building the factory through create() or the constructor fetches
 * nothing.
 */
package com.lanrotro.plantix.di;

import android.app.Application;

import com.lanrotro.plantix.ab_test.impl.DukaanProductDetailsTextAbTest;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestModule_ProvideDukaanProductDetailsTextAbTestFactory implements Provider<DukaanProductDetailsTextAbTest> {
  private final Provider<Application> application;

  public AbTestModule_ProvideDukaanProductDetailsTextAbTestFactory(
      Provider<Application> application) {
    this.application = application;
  }

  @Override
  public DukaanProductDetailsTextAbTest get() {
    return provideDukaanProductDetailsTextAbTest(application.get());
  }

  public static AbTestModule_ProvideDukaanProductDetailsTextAbTestFactory create(
      Provider<Application> application) {
    return new AbTestModule_ProvideDukaanProductDetailsTextAbTestFactory(application);
  }

  /**
   * Callers that already hold an Application can call this directly and skip the provider; a null
   * result from the module becomes a NullPointerException.
   */
  public static DukaanProductDetailsTextAbTest provideDukaanProductDetailsTextAbTest(
      Application application) {
    return Preconditions.checkNotNullFromProvides(AbTestModule.INSTANCE.provideDukaanProductDetailsTextAbTest(application));
  }
}
