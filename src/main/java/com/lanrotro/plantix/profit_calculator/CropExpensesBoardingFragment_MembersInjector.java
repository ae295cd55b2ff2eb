/*
 * Assigns a ProfitCalculatorNavigation to a CropExpensesBoardingFragment by writing its navigation
 * field directly, which needs that field visible within this package.
 */
package com.lanrotro.plantix.profit_calculator;

import com.lanrotro.plantix.navigation.ProfitCalculatorNavigation;

public final class CropExpensesBoardingFragment_MembersInjector {
  public static void injectNavigation(CropExpensesBoardingFragment instance,
      ProfitCalculatorNavigation navigation) {
    instance.navigation = navigation;
  }
}
