/*
 * Provides PartnerPromotionNavigation without any inputs: every create() call returns the same
 * factory, and each get() forwards to the NavigationModule singleton, with a null result rejected.
 */
package com.lanrotro.plantix.di;

import com.lanrotro.plantix.navigation.PartnerPromotionNavigation;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NavigationModule_ProvidePartnerPromotionNavigationFactory implements Provider<PartnerPromotionNavigation> {
  @Override
  public PartnerPromotionNavigation get() {
    return providePartnerPromotionNavigation();
  }

  public static NavigationModule_ProvidePartnerPromotionNavigationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PartnerPromotionNavigation providePartnerPromotionNavigation() {
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.providePartnerPromotionNavigation());
  }

  /**
   * Holding the instance in a nested class defers creating it until create() is first called.
   */
  private static final class InstanceHolder {
    private static final NavigationModule_ProvidePartnerPromotionNavigationFactory INSTANCE = new NavigationModule_ProvidePartnerPromotionNavigationFactory();
  }
}
