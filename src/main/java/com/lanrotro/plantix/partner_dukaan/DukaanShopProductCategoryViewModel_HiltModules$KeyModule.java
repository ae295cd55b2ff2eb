/*
 * Exposes one static method, provide, that takes no input and always returns true.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class DukaanShopProductCategoryViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
