/*
 * Holds the int resource id of the promoted product item height dimension.
 */
package com.lanrotro.plantix.dukaan_ui;

public final class R$dimen {
  public static int promoted_product_item_height = 2131166031;
}
