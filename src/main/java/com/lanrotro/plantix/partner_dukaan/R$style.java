/*
 * Holds one int value in a mutable public static field. 2132083054 is below Integer.MAX_VALUE of
 * 2147483647, so it fits a signed int.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class R$style {
  public static int DukaanTeaserDialogFragmentTheme = 2132083054;
}
