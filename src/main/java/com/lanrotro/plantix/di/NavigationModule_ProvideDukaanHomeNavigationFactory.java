/*
 * Provides DukaanHomeNavigation with no inputs: create() returns one shared factory, and each
 * get() calls the NavigationModule singleton and throws if it returns null.
 */
package com.lanrotro.plantix.di;

import com.lanrotro.plantix.navigation.DukaanHomeNavigation;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NavigationModule_ProvideDukaanHomeNavigationFactory implements Provider<DukaanHomeNavigation> {
  @Override
  public DukaanHomeNavigation get() {
    return provideDukaanHomeNavigation();
  }

  public static NavigationModule_ProvideDukaanHomeNavigationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DukaanHomeNavigation provideDukaanHomeNavigation() {
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.provideDukaanHomeNavigation());
  }

  /**
   * This holder class is initialized only when create() first reads INSTANCE, so the shared
   * factory is built lazily, once, and thread-safely by class initialization.
   */
  private static final class InstanceHolder {
    private static final NavigationModule_ProvideDukaanHomeNavigationFactory INSTANCE = new NavigationModule_ProvideDukaanHomeNavigationFactory();
  }
}
