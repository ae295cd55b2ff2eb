/*
 * Declares the one method through which an injector fills a CropExpensesBoardingFragment.
 */
package com.lanrotro.plantix.profit_calculator;

public interface CropExpensesBoardingFragment_GeneratedInjector {
  void injectCropExpensesBoardingFragment(CropExpensesBoardingFragment unused);
}
