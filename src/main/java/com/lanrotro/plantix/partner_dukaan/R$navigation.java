/*
 * Holds one int value, dukaan_navigation, in a mutable public static field.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class R$navigation {
  public static int dukaan_navigation = 2131820549;
}
