/*
 * Builds DukaanNavigation from a provider of IntentBuilder; the constructor and create() only
 * store that provider.
 */
package com.lanrotro.plantix.di;

import com.lanrotro.plantix.base.activities.MainStack.IntentBuilder;
import com.lanrotro.plantix.navigation.DukaanNavigation;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NavigationModule_ProvideDukaanNavigationFactory implements Provider<DukaanNavigation> {
  private final Provider<IntentBuilder> mainStackBuilder;

  public NavigationModule_ProvideDukaanNavigationFactory(
      Provider<IntentBuilder> mainStackBuilder) {
    this.mainStackBuilder = mainStackBuilder;
  }

  @Override
  public DukaanNavigation get() {
    // Passes the provider itself rather than provider.get(), so the module decides when and how
    // often an IntentBuilder is obtained.
    return provideDukaanNavigation(mainStackBuilder);
  }

  public static NavigationModule_ProvideDukaanNavigationFactory create(
      Provider<IntentBuilder> mainStackBuilder) {
    return new NavigationModule_ProvideDukaanNavigationFactory(mainStackBuilder);
  }

  /**
   * The parameter is a javax.inject.Provider, and the dagger Provider field passed in get() is
   * accepted as one; a null result from the module throws a NullPointerException.
   */
  public static DukaanNavigation provideDukaanNavigation(
      javax.inject.Provider<IntentBuilder> mainStackBuilder) {
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.provideDukaanNavigation(mainStackBuilder));
  }
}
