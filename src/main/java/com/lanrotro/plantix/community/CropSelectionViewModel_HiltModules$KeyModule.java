/*
 * Holds one static method, provide, which returns the constant true.
 */
package com.lanrotro.plantix.community;

public final class CropSelectionViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
