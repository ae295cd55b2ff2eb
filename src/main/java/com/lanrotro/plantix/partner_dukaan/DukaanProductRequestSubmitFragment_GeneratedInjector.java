/*
 * Declares a single method that takes a DukaanProductRequestSubmitFragment so an implementing
 * class can supply its dependencies.
 */
package com.lanrotro.plantix.partner_dukaan;

public interface DukaanProductRequestSubmitFragment_GeneratedInjector {
  void injectDukaanProductRequestSubmitFragment(
      DukaanProductRequestSubmitFragment dukaanProductRequestSubmitFragment);
}
