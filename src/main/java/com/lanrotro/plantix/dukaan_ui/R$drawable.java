/*
 * Holds int drawable resource ids for the dukaan_ui package. The fields are public, static and not
 * final, so they are read by name and any code could reassign them.
 */
package com.lanrotro.plantix.dukaan_ui;

public final class R$drawable {
  /**
   * Each product category (equipment, fertilizer, herbicides, other, pesticides, pgrs, seeds) has
   * a matching pair: a background and an icon background.
   */
  public static int dukaan_cat_equipment_background = 2131231097;

  public static int dukaan_cat_equipment_icon_background = 2131231098;

  public static int dukaan_cat_fertilizer_background = 2131231099;

  public static int dukaan_cat_fertilizer_icon_background = 2131231100;

  public static int dukaan_cat_herbicides_background = 2131231101;

  public static int dukaan_cat_herbicides_icon_background = 2131231102;

  public static int dukaan_cat_other_background = 2131231103;

  public static int dukaan_cat_other_icon_background = 2131231104;

  public static int dukaan_cat_pesticides_background = 2131231105;

  public static int dukaan_cat_pesticides_icon_background = 2131231106;

  public static int dukaan_cat_pgrs_background = 2131231107;

  public static int dukaan_cat_pgrs_icon_background = 2131231108;

  public static int dukaan_cat_seeds_background = 2131231109;

  public static int dukaan_cat_seeds_icon_background = 2131231110;

  public static int dukaan_product_image_placeholder = 2131231122;

  public static int dukaan_recently_viewed_background = 2131231127;
}
