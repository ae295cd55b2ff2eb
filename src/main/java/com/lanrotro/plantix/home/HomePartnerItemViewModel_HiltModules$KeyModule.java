/*
 * Has one static method, provide, which always returns true and holds no state.
 */
package com.lanrotro.plantix.home;

public final class HomePartnerItemViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
