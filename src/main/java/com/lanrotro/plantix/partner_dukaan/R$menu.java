/*
 * Maps three menu names to int values through mutable public static fields, in ascending order.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class R$menu {
  public static int menu_dukaan_home = 2131689481;

  public static int menu_product_details = 2131689490;

  public static int menu_shop_details = 2131689492;
}
