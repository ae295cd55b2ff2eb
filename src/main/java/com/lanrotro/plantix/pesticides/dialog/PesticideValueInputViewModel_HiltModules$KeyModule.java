/*
 * Exposes a static provide method that always returns true, with no other logic.
 */
package com.lanrotro.plantix.pesticides.dialog;

public final class PesticideValueInputViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
