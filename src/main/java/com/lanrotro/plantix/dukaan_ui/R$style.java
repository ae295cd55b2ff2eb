/*
 * Holds the int resource id of the base product search theme style.
 */
package com.lanrotro.plantix.dukaan_ui;

public final class R$style {
  public static int Base_Theme_M3_ProductSearch = 2132082798;
}
