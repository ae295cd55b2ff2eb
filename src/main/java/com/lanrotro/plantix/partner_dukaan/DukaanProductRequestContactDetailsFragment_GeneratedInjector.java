/*
 * Declares a single method that takes a DukaanProductRequestContactDetailsFragment so an
 * implementing class can supply its dependencies. The interface holds no state of its own.
 */
package com.lanrotro.plantix.partner_dukaan;

public interface DukaanProductRequestContactDetailsFragment_GeneratedInjector {
  void injectDukaanProductRequestContactDetailsFragment(
      DukaanProductRequestContactDetailsFragment dukaanProductRequestContactDetailsFragment);
}
